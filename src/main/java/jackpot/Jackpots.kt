/*
 * Holds the optional entry list; the slider property builds a fresh list on every access, with one
 * wrapper of all entries, or empty when null.
 */
package jackpot

data class Jackpots(
    val jackpotDictionaries: List<JackpotElementDictionary>? = null
) {
    val jackpots
        get() = jackpotDictionaries

    val jackpotsOfSlidersDictionaryList: List<JackpotElementDictionaryList>
        get() = mutableListOf<JackpotElementDictionaryList>().apply {
            jackpotDictionaries?.let {
                add(JackpotElementDictionaryList(it))
            }
        }
}
