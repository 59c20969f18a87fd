/*
 * Holds the footer's text lines and its lists of regulatory, placeholder link and social items,
 * each nullable and null by default, parcelable through @Parcelize.
 */
package app.footer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NativeFooter(
    internal var footerLine1: String? = null,
    internal var copyrightLine: String? = null,
    var regulatoryItemDictionaryElements: List<RegulatoryItemDictionary>? = null,
    internal var footerPlaceholderLinksDictionaryElements: List<FooterPlaceholderLinks>? = null,
    internal var socialItemDictionaryElements: List<SocialItemDictionary>? = null
) : Parcelable
