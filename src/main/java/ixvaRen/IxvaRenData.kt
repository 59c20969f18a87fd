/*
 * Parcelable feed item carrying a game's media URLs, token, order, terms-and-conditions text and
 * link, and a slider list of ints.
 */
package ixvaRen

import android.os.Parcelable
import com.calbeza.component.feeds.BaseFeedData
import kotlinx.parcelize.Parcelize

/**
 * Most fields default to empty values, but the terms fields default to null.
 */
@Parcelize
data class IxvaRenData(
    val backgroundImageUrl: String? = "",
    val backgroundVideoUrl: String? = "",
    val order: Int? = 0,
    val gameToken: String? = "",
    val gameLiveStreamUrl: String? = "",
    val gameBackgroundUrl: String? = "",
    var termsAndConditionsText: String? = null,
    var termsAndConditionsLinkUrl: String? = null,
    var termsAndConditionsLinkText: String? = null,
    var sliderGameList: List<Int>? = emptyList()
) : BaseFeedData(), Parcelable
