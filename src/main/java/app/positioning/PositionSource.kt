package app.positioning

/**
 * Each label equals its constant's name, so label and name give the same text.
 */
enum class PositionSource(val label: String) {
    CellTower("CellTower"),
    WiFi("WiFi"),
    GPS("GPS");

    /** The source as the geo services payload names it. */
    fun payloadValue(): String = label
}
