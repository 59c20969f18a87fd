/*
 * Adapter data source for the members menu that also reports the available offer count and the
 * unread message count.
 */
package com.calbeza.component.components.members_menu;

import com.calbeza.component.adapter_framework.AdapterDataSource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MembersMenuDataSource extends AdapterDataSource {
    int getMyOffersAvailableCount();

    int getUnreadMessageCount();
}
