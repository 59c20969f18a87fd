package com.calbeza.component.adapter_framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.calbeza.component.components.members_menu.LogoutMenuAdapter;
import com.calbeza.component.components.members_menu.MembersMenuAdapter;
import com.calbeza.component.components.members_menu.MembersMenuDataSource;
import com.calbeza.component.components.members_menu.MembersMenuViewType;
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabOffer;
import com.calbeza.component.components.members_menu.myoffers_tab.MyOffersTabPromotionState;
import com.calbeza.component.components.members_menu.myoffers_tab.adapter_delegate.ParcelableDelegateItem;
import com.calbeza.component.enums.LinkPosition;
import com.calbeza.component.enums.LinkType;
import com.calbeza.component.feeds.MenuGroup;
import com.calbeza.component.feeds.MenuLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The members menu adapter asks its delegates in ascending view type order, so a row goes to the
 * first delegate that claims it (the catch-all link delegate has the highest view type), the view
 * holder comes from the delegate of that view type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DelegatesManagerViewTypeTest {

    private static MenuLink link(LinkType type) {
        return new MenuLink("", null, type, LinkPosition.LINK_POSITION_UNKNOWN, null, null);
    }

    private static MenuGroup group(int type) {
        MenuGroup group = new MenuGroup();
        group.setType(type);
        return group;
    }

    private static MembersMenuAdapter adapter(List<AdapterItem> rows) {
        MembersMenuAdapter adapter = new MembersMenuAdapter(new MembersMenuDataSource() {
            @Override
            public <T> List<AdapterItem> getDataSet() {
                return rows;
            }

            @Override
            public int getMyOffersAvailableCount() {
                return 0;
            }

            @Override
            public int getUnreadMessageCount() {
                return 0;
            }
        }, null, null);
        adapter.notifyDataSetChanged();
        return adapter;
    }

    @Test
    public void membersMenuRowsGoToTheFirstDelegateThatClaimsThem() {
        MyOffersTabOffer claimed = new MyOffersTabOffer();
        claimed.setPromotionState(MyOffersTabPromotionState.CLAIMED.getState());
        List<AdapterItem> rows = new ArrayList<>(List.of(
                link(LinkType.LINK_TYPE_USER_DATA), link(LinkType.LINK_TYPE_MENU_TABS), group(0), group(1),
                link(LinkType.LINK_TYPE_SHOW_BALANCE), link(LinkType.LINK_TYPE_LOGOUT), group(2),
                link(LinkType.LINK_TYPE_HELP), claimed, new ParcelableDelegateItem()));
        MembersMenuAdapter adapter = adapter(rows);

        MembersMenuViewType[] expected = {
                MembersMenuViewType.VIEW_TYPE_MEMBERS_USER_DATA, MembersMenuViewType.VIEW_TYPE_MEMBERS_TABS,
                MembersMenuViewType.VIEW_TYPE_ACCOUNT_GRID, MembersMenuViewType.VIEW_TYPE_ACCOUNT_LINKS,
                MembersMenuViewType.VIEW_TYPE_MENU_SHOW_BALANCE, MembersMenuViewType.VIEW_TYPE_LOGOUT,
                MembersMenuViewType.VIEW_TYPE_REGULATORY_LINKS, MembersMenuViewType.VIEW_TYPE_MEMBERS_BASIC,
                MembersMenuViewType.MY_OFFERS_CLAIMED, MembersMenuViewType.MY_OFFERS_DIVIDER};
        int[] expectedTypes = new int[expected.length];
        int[] actualTypes = new int[adapter.getItemCount()];
        for (int i = 0; i < expected.length; i++) {
            expectedTypes[i] = expected[i].getValue();
        }
        for (int i = 0; i < actualTypes.length; i++) {
            actualTypes[i] = adapter.getItemViewType(i);
        }
        assertArrayEquals(expectedTypes, actualTypes);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertTrue(adapter.onCreateViewHolder(parent, adapter.getItemViewType(5)) instanceof LogoutMenuAdapter.LogoutViewHolder);
    }
}
