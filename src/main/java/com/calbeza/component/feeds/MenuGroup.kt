package com.calbeza.component.feeds

import com.calbeza.component.adapter_framework.OrderedAdapterItem
import java.io.Serializable

/**
 * A group of members menu links shown as one row; type tells the grid (0), the list (1) and the
 * regulatory links (2) apart.
 */
class MenuGroup : OrderedAdapterItem, Serializable {
    var order: Int = 0
    var type: Int = 0
    var menuLinks: ArrayList<MenuLink>? = null

    override val displayOrder: Int
        get() = order
}

/** One type with [MenuGroup]. */
typealias MenuLinksGroupDictionary = MenuGroup
