/*
 * Wraps a list of promotion pods as one row item.
 */
package com.calbeza.component.components.promo_header

import com.calbeza.component.adapter_framework.AdapterItem

data class PromoHeaderDisplayableItem(
	val promotionsPagePodList: List<PromotionsPagePod>
) : AdapterItem
