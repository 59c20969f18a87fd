/*
 * Helpers for a TabLayout whose tabs are marked with tags and drawn with a custom label view.
 */
package com.calbeza.component.components.members_menu

import androidx.annotation.StringRes
import app.ui.binding.MembersMenuTabLabelBinding
import com.calbeza.component.LayoutResourceIds
import com.google.android.material.tabs.TabLayout

/**
 * Returns the first tab whose tag equals the given one, comparing with equals. A null TabLayout,
 * no tabs, or no match gives null.
 */
fun TabLayout?.getTabByTag(tag: Any?): TabLayout.Tab? {
    val tabCount = this?.tabCount ?: 0

    for (i in 0 until tabCount) {
        val tab = this?.getTabAt(i)
        if (tag == tab?.tag) {
            return tab
        }
    }
    return null
}

/**
 * Adds the tab to tabLayout only if the custom view inflates. If customView is null, the tab stays
 * untagged and unlabelled and is never added.
 */
fun TabLayout.Tab.setupTab(tabLayout: TabLayout, tag: Any, @StringRes resId: Int) {
    val tab = this.setCustomView(LayoutResourceIds.members_menu_tab_label).also {
        it.customView?.let { view ->
            val label = MembersMenuTabLabelBinding.bind(view)
            label.textViewTabLabel.text = tabLayout.resources?.getString(resId)
            it.tag = tag
            tabLayout.addTab(it)
        }
    }
}
