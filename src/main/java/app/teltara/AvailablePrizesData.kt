/*
 * Pairs a prize title with its value, both kept as strings.
 */
package app.teltara

data class AvailablePrizesData(
    val title: String,
    val value: String
)
