/*
 * Lists the members-menu view types, each holding the Int that getValue returns through
 * ValueHolder. The values run from 0 to 19 in declaration order, and no value is used twice.
 */
package com.calbeza.component.components.members_menu

import com.calbeza.component.adapter_framework.ValueHolder

enum class MembersMenuViewType(private val viewType: Int) : ValueHolder {
    MY_OFFERS_ERRORED(0),
    MY_OFFERS_EMPTY(1),
    MY_OFFERS_UNCLAIMED(2),
    MY_OFFERS_CLAIMED(3),
    MY_OFFERS_COMPLETED(4),
    MY_OFFERS_EXPIRED(5),
    MY_OFFERS_DIVIDER(6),
    VIEW_TYPE_MEMBERS_USER_DATA(7),
    VIEW_TYPE_MEMBERS_TABS(8),
    VIEW_TYPE_MEMBERS_MESSAGES(9),
    VIEW_TYPE_ACCOUNT_GRID(10),
    VIEW_TYPE_ACCOUNT_GRID_CELL(11),
    VIEW_TYPE_ACCOUNT_LINKS(12),
    VIEW_TYPE_ALT_LOGIN(13),
    VIEW_TYPE_MENU_LINKS_GROUP(14),
    VIEW_TYPE_MENU_SHOW_BALANCE(15),
    VIEW_TYPE_LOGOUT(16),
    VIEW_TYPE_REGULATORY_LINKS(17),
    VIEW_TYPE_REGULATORY_LINKS_CELL(18),
    VIEW_TYPE_MEMBERS_BASIC(19);

    /**
     * Returns the value passed to the constructor, not the ordinal, so reordering entries leaves
     * their ids unchanged.
     */
    override fun getValue(): Int = viewType
}
