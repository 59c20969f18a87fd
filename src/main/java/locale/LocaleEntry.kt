/*
 * Wraps a platform locale so that equality, hashing and string form depend only on its language
 * tag. Two entries with the same tag therefore match in sets and maps.
 */
package locale

class LocaleEntry(platformLocale: JavaLocale) {

    val platformLocale: PlatformLocale = platformLocale

    override fun equals(other: Any?): Boolean {
        return if (other == null || other !is LocaleEntry) false else if (this === other) true else platformLocale.languageTag == other.platformLocale.languageTag
    }

    override fun hashCode(): Int {
        return platformLocale.languageTag.hashCode()
    }

    override fun toString(): String {
        return platformLocale.languageTag
    }

    companion object
}
