/*
 * One social footer entry: image URL, link URL and text, each nullable and parcelable.
 */
package app.footer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SocialItemDictionary (
    internal var footerItemImageURL: String? = null,
    internal var footerURL: String? = null,
    internal var footerText: String? = null

) : Parcelable
