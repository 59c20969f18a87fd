package app.teltara

import com.calbeza.component.adapter_framework.OrderedAdapterItem
import com.calbeza.component.components.gamepod.GameDictionary

/**
 * Every property has a default, so an instance can be built empty and filled in one field at a
 * time.
 */
data class PrizeDropsBannerDisplayableItem(
    var itemVisible: Boolean = false, // Whether the item is visible
    var endsInText: String? = "", // Ends in text label
    var expiresIn: Long? = 0L, // Expires in
    var hoursText: String? = "", // Hours unit label
    var minutesText: String? = "", // Minutes unit label
    var secondsText: String? = "", // Seconds unit label
    var teltaRaId: Int? = 0, // Prize drop id
    var order: Int? = 0, // Display order
    var title: String? = "", // Title text
    var subtitle: String? = "", // Subtitle text
    var prizesTitle: String? = "", // Prizes text
    var amount: Int? = 0, // Prize amount
    var gamesGridTitle: String? = "", // Games grid title text
    var gamesSliderList: List<GameDictionary>? = emptyList(),
    var availablePrizeGameIdList: List<Int>? = emptyList(),
    var termsAndConditions: PrizeDropsTermsAndConditionsUiData? = PrizeDropsTermsAndConditionsUiData("", "", "")

) : OrderedAdapterItem {
    /**
     * A null order sorts the same as an explicit 0.
     */
    override val displayOrder: Int get() = order ?: 0
}
