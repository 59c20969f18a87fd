/*
 * Maps promotion states to integer codes and back, with lookups by code, by case-insensitive name
 * and by lowercase status string.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

enum class MyOffersTabPromotionState(var state: Int) {
    ERRORED(-1),
    EMPTY(0),
    UNCLAIMED(1),
    CLAIMED(2),
    COMPLETED(3),
    EXPIRED(4),
    CANCELLED(5);

    companion object{
        @JvmStatic
        fun getByValue(state: Int): MyOffersTabPromotionState {
            // An unknown code such as 7 gives ERRORED, not null.
            return MyOffersTabPromotionState.entries.find { it.state == state } ?: ERRORED
        }

        @JvmStatic
        fun getByName(name: String?): MyOffersTabPromotionState? {
            return MyOffersTabPromotionState.entries.find { it.name.equals(name, true) }
        }

        fun fromStatus(status: String?): Int? {
            // Only an already lowercase status matches: "claimed" returns 2, "Claimed" returns
            // null.
            return MyOffersTabPromotionState.entries.find { it.name.lowercase() == status }?.state
        }
    }
}
