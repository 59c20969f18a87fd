/*
 * One regulatory footer entry: image URL, link URL and accessibility label, each nullable and
 * parcelable.
 */
package app.footer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RegulatoryItemDictionary (
    internal var footerItemImageURL: String? = null,
    internal var footerURL: String? = null,
    internal var accessibilityLabel: String? = null

) : Parcelable
