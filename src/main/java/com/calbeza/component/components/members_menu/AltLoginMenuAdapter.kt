/*
 * Drives the alternate-login row of a menu. It claims MenuLink items of LINK_TYPE_ALT_LOGIN and
 * inflates a row with a fingerprint switch, a passcode switch and a divider. It sets all three
 * from membersMenuProvider, which comes from AppDepComponent, and not from the bound item.
 * Toggling a switch reports the new state back to that provider. generateMenuLink builds the
 * marker item that puts this row into a list.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MembersMenuAltLoginItemBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.enums.LinkType
import com.calbeza.component.feeds.MenuLink

class AltLoginMenuAdapter : AdapterDelegate<List<AdapterItem>>() {

    /**
     * Matches only a MenuLink whose type is LINK_TYPE_ALT_LOGIN; position is indexed directly, so
     * it must lie within items.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        val element = items[position]
        return ((element is MenuLink) && element.type == LinkType.LINK_TYPE_ALT_LOGIN)
    }

    /**
     * The item, listener, data source and payloads go unused; the cast assumes the holder came
     * from onCreateViewHolder below.
     */
    override fun onBindViewHolder(items: List<AdapterItem>,
                                  onItemClickListener: ItemClickListener?,
                                  onPagingViewObserver: Bundle?,
                                  dataSource: AdapterDataSource?,
                                  position: Int, holder: RecyclerView.ViewHolder,
                                  payloads: List<Any>) {

        (holder as AltLoginViewHolder).bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AltLoginViewHolder(MembersMenuAltLoginItemBinding.inflate(inflater, parent, false))
    }

    inner class AltLoginViewHolder(val binding: MembersMenuAltLoginItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This is a getter, not a stored value, so each read fetches the provider again and may
         * return null; with a null provider every init step leaves its views untouched.
         */
        private val membersMenuProvider
            get() = AppDepComponent.componentDep.membersMenuProvider

        /**
         * The holder builds each listener once and reuses it on every bind; a checked change
         * forwards the new state straight to the provider.
         */
        private val fingerprintCheckChangedListener = CompoundButton.OnCheckedChangeListener{ _, isChecked -> membersMenuProvider?.enableFingerprint(isChecked) }
        private val passcodeCheckChangedListener = CompoundButton.OnCheckedChangeListener{ _, isChecked -> membersMenuProvider?.enablePasscode(isChecked) }

        private fun initFingerprintSwitch() {

            membersMenuProvider?.let{
                // When fingerprint auth is not allowed, the switch is only hidden, and its
                // enabled, checked and listener settings stay as they were.
                binding.membersMenuFingerprintSwitch.visibility = if(it.isFingerprintAuthAllowed) {
                    binding.membersMenuFingerprintSwitch.isEnabled = !it.uiShouldDisableFingerprint()
                    binding.membersMenuFingerprintSwitch.isChecked = it.fingerprintIsEnabled()
                    binding.membersMenuFingerprintSwitch.setOnCheckedChangeListener(fingerprintCheckChangedListener)
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        private fun initPasscodeSwitch() {

            membersMenuProvider?.let{
                binding.membersMenuPasscodeSwitch.visibility = if(it.isPasscodeAuthAllowed) {
                    binding.membersMenuPasscodeSwitch.isEnabled = !it.uiShouldDisablePasscode()
                    binding.membersMenuPasscodeSwitch.isChecked = it.passcodeIsEnabled()
                    binding.membersMenuPasscodeSwitch.setOnCheckedChangeListener(passcodeCheckChangedListener)
                    View.VISIBLE
                } else
                    View.GONE
                }
        }

        private fun initDividerVisibility() {
            binding.membersMenuAltLoginDivider.visibility = if(shouldShowMenuDivider()) View.VISIBLE else View.GONE
        }

        private fun shouldShowMenuDivider(): Boolean {
            // The divider shows only when both switches are allowed: fingerprint allowed with
            // passcode not allowed gives GONE, and so does a null provider.
            return membersMenuProvider?.isPasscodeAuthAllowed == true && membersMenuProvider?.isFingerprintAuthAllowed == true
        }

        fun bind() {
            initFingerprintSwitch()
            initPasscodeSwitch()
            initDividerVisibility()
        }
    }

    companion object {
        /**
         * Only the type is set, because isForViewType checks nothing else and the bound row
         * ignores the item.
         */
        fun generateMenuLink(): MenuLink {
            return MenuLink().apply {
                type = LinkType.LINK_TYPE_ALT_LOGIN
            }
        }
    }

}
