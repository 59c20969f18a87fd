/*
 * Maps numeric banner types to banners, and unknown numbers fall back to BannerStandard.
 */
package com.calbeza.component.components.free_spins

enum class BannerType(val type: Int) {
    BannerStandard(1),
    NewPlayerOfferBanner(2);

    companion object {
        fun getByType(type: Int): BannerType = values().firstOrNull { it.type == type } ?: BannerStandard
    }
}
