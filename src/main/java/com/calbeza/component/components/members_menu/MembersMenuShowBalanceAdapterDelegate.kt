/*
 * Draws the show-balance row, a switch tied to the members menu provider's balance visibility. The
 * companion object builds the MenuLink this delegate claims. Each bind sets the switch from the
 * provider without firing a toggle, then shows a divider under it only when passcode or
 * fingerprint login is allowed.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MembersMenuShowBalanceBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.enums.LinkType
import com.calbeza.component.feeds.MenuLink

class MembersMenuShowBalanceAdapterDelegate : AdapterDelegate<List<AdapterItem>>() {

    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        val menuElement = items[position]
        return if (menuElement is MenuLink) {
            // Only the type is checked, so the item from generateMenuLinkShowBalance, or any
            // MenuLink of that type, is drawn here.
            menuElement.type == LinkType.LINK_TYPE_SHOW_BALANCE
        } else false
    }

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        listener: ItemClickListener?,
        metaData: Bundle?,
        dataSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as ShowBalanceViewHolder).bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = MembersMenuShowBalanceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ShowBalanceViewHolder(binding)
    }

    inner class ShowBalanceViewHolder(val binding: MembersMenuShowBalanceBinding) :
        RecyclerView.ViewHolder(binding.root){

        /**
         * Looked up on every access. When it is null the switch shows unchecked and the divider
         * stays hidden.
         */
        private val membersMenuProvider get() = AppDepComponent.componentDep.membersMenuProvider
        /**
         * Flips the provider's state instead of applying the new checked value, so the switch and
         * the provider must start in agreement; initShowBalanceSwitch makes sure they do.
         */
        private val showBalanceCheckChangedListener = CompoundButton.OnCheckedChangeListener { _, _ ->
            membersMenuProvider?.toggleBalanceVisibility()
        }


        private fun initDividerVisibility(){
            binding.membersMenuShowBalanceDivider.visibility =
                if (shouldShowMenuDivider()) View.VISIBLE else View.GONE
        }

        private fun initShowBalanceSwitch() {
            // The listener is detached while isChecked is set, so restoring state on a reused
            // holder does not call toggleBalanceVisibility and flip the stored setting.
            binding.membersMenuShowBalanceSwitch.setOnCheckedChangeListener(null)
            binding.membersMenuShowBalanceSwitch.isChecked = membersMenuProvider?.isBalancesVisible ?: false
            binding.membersMenuShowBalanceSwitch.setOnCheckedChangeListener(showBalanceCheckChangedListener)
        }

        private fun shouldShowMenuDivider() = membersMenuProvider?.isPasscodeAuthAllowed == true || membersMenuProvider?.isFingerprintAuthAllowed == true

        fun bind(){
            initShowBalanceSwitch()
            initDividerVisibility()
        }
    }

    companion object {
        fun generateMenuLinkShowBalance() : MenuLink {
            val menuLink = MenuLink()
            menuLink.type = LinkType.LINK_TYPE_SHOW_BALANCE
            return menuLink
        }
    }
}
