/*
 * Shows the signed-in member's header and balances as one RecyclerView row. The delegate claims a
 * MenuLink of the user-data link type and inflates the binding into the inner holder. Each bind
 * reads the username and balances from the members-menu provider that AppDepComponent supplies,
 * fills the views, sizes the balances section from which rows have text, and may show a Compose
 * verification banner. Refresh taps disable and spin the button and ask the provider to refresh
 * the session. The nested callback reloads balances on success, and on any result it stops the
 * spin and re-enables the button.
 */
package com.calbeza.component.components.members_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MembersMenuUserInfoBinding
import com.calbeza.component.AnimationResIds
import com.calbeza.component.AppDepComponent
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterDelegate
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.components.stepup_verification.VerificationBanner
import com.calbeza.component.components.stepup_verification.VerificationBannerPresets
import com.calbeza.component.components.stepup_verification.getVerificationBannerStyling
import com.calbeza.component.components.stepup_verification.VerificationBannerType
import com.calbeza.component.components.stepup_verification.VerificationBannerViewModel
import com.calbeza.component.enums.LinkType
import com.calbeza.component.feeds.MenuLink
import com.calbeza.component.interfaces.AuthSessionRefreshCallback
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.SimpleUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * Every holder this delegate creates shares the one optional view model; when it is null, no
 * banner is set up.
 */
class MembersMenuUserInfoAdapterDelegate(
    private val stepUpVerificationViewModel: VerificationBannerViewModel? = null,
) :
    AdapterDelegate<List<AdapterItem>>() {

    companion object {
        /**
         * Builds an item that isForViewType accepts, so adding it to the adapter's list places the
         * user info row there.
         */
        fun generateMenuLink(): MenuLink {
            val menuLink = MenuLink()

            menuLink.type = LinkType.LINK_TYPE_USER_DATA

            return menuLink
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = MembersMenuUserInfoBinding.inflate(layoutInflater, parent, false)

        return MembersUserInfoViewHolder(binding)
    }

    /**
     * Only a MenuLink with the user-data link type matches, so other MenuLink types are left for
     * other delegates.
     */
    override fun isForViewType(items: List<AdapterItem>, position: Int): Boolean {
        val menuLink = items[position]

        return (menuLink is MenuLink && menuLink.type == LinkType.LINK_TYPE_USER_DATA)
    }

    override fun onBindViewHolder(
        items: List<AdapterItem>,
        clickListener: ItemClickListener?,
        bundle: Bundle?,
        delegateSource: AdapterDataSource?,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The cast relies on onCreateViewHolder producing only this holder type for this delegate;
        // bundle, delegateSource and payloads are not used, so every bind is a full refresh.
        val userInfoHolder = holder as MembersUserInfoViewHolder
        val menuLink = items[position]

        userInfoHolder.bind(menuLink, clickListener)
    }

    inner class MembersUserInfoViewHolder(val binding: MembersMenuUserInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The animation is reused across rebinds, and RefreshSessionCallback sets its repeat count
         * to end the spin.
         */
        var rotateAnimation: Animation? = null;
        /**
         * Set in bind before the click listeners are attached, so depositButtonClicked always sees
         * an initialized item.
         */
        private lateinit var menuElement: AdapterItem

        private var onItemClickListener: ItemClickListener? = null

        fun bind(menuElement: AdapterItem, onItemClickListener: ItemClickListener?) {
            this.onItemClickListener = onItemClickListener

            this.menuElement = menuElement

            // Rebinding keeps the Animation loaded on the first bind, so a refresh in flight can
            // still stop it.
            initRotateAnimation()

            // initHeaderSection calls initIsBalancesVisible on the provider before
            // initBalancesSection reads the balance values.
            initHeaderSection()

            initBalancesSection()

            initStepUpVerificationBanner()

            // setOnClickListener replaces the previous listener, so a recycled holder keeps only
            // the listeners from its latest bind.
            binding.membersMenuHeaderRow.imageButtonRefreshBalance.setOnClickListener {
                refreshBalanceTapped()
            }

            binding.membersMenuHeaderRow.buttonDeposit.setOnClickListener {
                depositButtonClicked(it)
            }
        }

        /**
         * Loads the animation only on the first call for a holder; later calls keep the existing
         * instance.
         */
        private fun initRotateAnimation() {
            this.rotateAnimation = this.rotateAnimation
                ?: AnimationUtils.loadAnimation(itemView.context, AnimationResIds.animate_rotation);
        }

        private fun initHeaderSection() {
            getMembersMenuProvider()?.initIsBalancesVisible()

            updateHeaderSectionVisibility()

            updateHeaderBalance()

            binding.membersMenuHeaderRow.textViewUsername.text = getUserName()
        }

        /**
         * Public so the refresh callback can rerun it. Each value sets its text and row
         * visibility, then the bottom margins are adjusted, and the height is computed last
         * because it reads the texts just set. Nothing changes when the provider is null.
         */
        fun initBalancesSection() {
            binding.membersMenuBalancesSection.apply {
                val provider = getMembersMenuProvider()
                provider?.let {
                    updateBalanceView(
                        it.nonWithdrawableBalance,
                        textViewNonWithdrawableBalance,
                        linearLayoutNonWithdrawableBalance,
                    )

                    updateBalanceView(
                        it.withdrawableBalance,
                        textViewWithdrawable,
                        linearLayoutWithdrawableBalance,
                    )

                    updateBalanceView(
                        it.bonusBalance,
                        textViewBonusBalance,
                        linearLayoutBonusBalance,
                    )

                    updateBalanceView(
                        it.gamingTotalBalance,
                        textViewTotalBalance,
                        linearLayoutTotalBalance,
                    )

                    updateBalanceView(
                        it.bonusText,
                        textViewBonusText,
                        bonusTextRow,
                    )

                    // The withdrawable row gets cell spacing below it when a non-withdrawable
                    // value exists and the plain cell bottom margin otherwise; the bonus row
                    // follows the same rule based on the total balance.
                    updateSpacingRow(
                        it.nonWithdrawableBalance,
                        linearLayoutWithdrawableBalance,
                    )

                    updateSpacingRow(
                        it.gamingTotalBalance,
                        linearLayoutBonusBalance,
                    )

                    updateBalancesSectionHeight()
                }
            }
        }

        private fun initStepUpVerificationBanner() {
            val isVerificationEnabled = AppDepComponent.componentDep.isFeatureEnabled(
                HardcodedFeaturesProvider.InDevelopmentFeature.StepUpVerification
            )

            // With the feature flag off, or with no view model, the banner view is left untouched.
            if (!isVerificationEnabled) return

            stepUpVerificationViewModel?.let { viewModel ->
                binding.membersVerificationBanner.apply {
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                    setContent {
                        // These state updates sit inside the composable content lambda, so they
                        // run whenever that content composes, not once per bind.
                        viewModel.updateVerificationRequiredState(true)
                        viewModel.updateVerificationBannerDataState(VerificationBannerPresets.membersType)

                        VerificationBanner(
                            viewModel = viewModel,
                            styling = getVerificationBannerStyling(VerificationBannerType.MEMBERS),
                            onButtonClicked = { SimpleUIEventMessage(UIEventMessageType.SHOW_VERIFICATION_REQUIRED) }
                        )
                    }
                }
            }
        }

        private fun updateHeaderSectionVisibility() {
            binding.membersMenuHeaderRow.textViewBalance.apply {
                // The header balance text is always made visible; no branch here hides it.
                visibility = View.VISIBLE
            }
        }

        private fun getUserName(): String? {
            return getMembersMenuProvider()?.userName
        }

        // Sums the row heights of the balance rows that currently show text.
        private fun getBalancesSectionHeight(): Int {
            binding.membersMenuBalancesSection.apply {
                var height = 0

                if (textViewWithdrawable.text.isNotEmpty()) {
                    height += getSingleRowHeight()
                }

                // Example with a row height of 40, a bottom margin of 8, a spacing of 12 and a
                // text row of 20: withdrawable and total present plus bonus text gives 40, then 40
                // - 8 + 12 = 44, then 84, then 104. Only withdrawable gives 40, and only bonus
                // text gives 20.
                if (textViewNonWithdrawableBalance.text.isNotEmpty() || textViewTotalBalance.text.isNotEmpty()) {
                    if (height != 0) {
                        // When a row sits above, its bottom margin is swapped for the spacing
                        // between rows.
                        height -= getCellMarginBottom()
                        height += getCellSpacing()
                    }

                    height += getSingleRowHeight()

                    if (textViewBonusText.text.isNotEmpty()) {
                        height += getBalanceTextRowHeight()
                    }
                } else {

                    if (textViewBonusText.text.isNotEmpty()) {
                        height += getBalanceTextRowHeight()
                    }
                }

                return height
            }
        }

        /**
         * Each dimension helper returns the pixel size cut to an Int, or 0 when resources are
         * null.
         */
        private fun getBalanceTextRowHeight(): Int {
            return itemView.resources?.getDimension(DimenResourceIds.membersMenuBalanceTextRowHeight)
                ?.toInt() ?: 0
        }

        private fun getSingleRowHeight(): Int {
            return itemView.resources?.getDimension(DimenResourceIds.membersMenuBalanceSingleRowHeight)
                ?.toInt() ?: 0
        }

        private fun getCellSpacing(): Int {
            return itemView.resources?.getDimension(DimenResourceIds.membersMenuBalanceCellSpacing)
                ?.toInt() ?: 0
        }

        private fun getCellMarginBottom(): Int {
            return itemView.resources?.getDimension(DimenResourceIds.membersMenuBalanceCellMarginBottom)
                ?.toInt() ?: 0
        }

        /**
         * Public for the refresh callback; a null total clears the header text.
         */
        fun updateHeaderBalance() {
            binding.membersMenuHeaderRow.textViewBalance.text =
                getMembersMenuProvider()?.totalBalance
        }

        private fun updateBalancesSectionHeight() {
            binding.membersMenuBalancesSection.apply {
                // Changes the existing layout params in place; if the layout has no params yet,
                // nothing is set.
                linearLayoutBalancesSection.layoutParams?.height = getBalancesSectionHeight()
            }
        }

        private fun updateSpacingRow(value: String?, linearLayout: LinearLayout?) {
            linearLayout?.run {
                // The cast requires the row's params to be LinearLayout.LayoutParams; the left,
                // top and right margins are kept and only the bottom margin changes.
                layoutParams = (layoutParams as LinearLayout.LayoutParams)
                    .apply {
                        setMargins(
                            leftMargin,
                            topMargin,
                            rightMargin,
                            if (value == null) getCellMarginBottom() else getCellSpacing()
                        )
                    }
            }
        }

        private fun updateBalanceView(
            value: String?,
            textViewValue: TextView?,
            linearLayoutView: LinearLayout?
        ) {
            textViewValue?.text = value ?: ""
            // A null value hides the row, but an empty string keeps it visible while
            // getBalancesSectionHeight counts it as absent.
            linearLayoutView?.visibility = if (value == null) View.GONE else View.VISIBLE
        }

        private fun animateRefreshButton() {
            // post runs the focus clear and the animation start from the button's message queue,
            // after the current click handling returns.
            binding.membersMenuHeaderRow.imageButtonRefreshBalance.post {
                binding.membersMenuHeaderRow.imageButtonRefreshBalance.clearFocus()

                binding.membersMenuHeaderRow.imageButtonRefreshBalance.startAnimation(rotateAnimation)
            }
        }

        private fun refreshBalanceTapped() {
            // An infinite repeat count keeps the icon spinning until onComplete sets it back to 0.
            rotateAnimation?.repeatCount = Animation.INFINITE

            // Stays disabled until the callback reports completion, so taps cannot start
            // overlapping refreshes.
            binding.membersMenuHeaderRow.imageButtonRefreshBalance.isEnabled = false

            animateRefreshButton()

            val provider = getMembersMenuProvider()

            provider?.refreshSession(RefreshSessionCallback(this))
        }

        /**
         * On failure only the spin and the button are reset, and the balance views keep their
         * previous values.
         */
        inner class RefreshSessionCallback(private val holder: MembersUserInfoViewHolder) :
            AuthSessionRefreshCallback {
            override fun onComplete(success: Boolean) {
                if (success) {
                    holder.updateHeaderBalance()

                    holder.initBalancesSection()
                }

                // With a repeat count of 0, the running rotation finishes its current cycle
                // instead of starting another one.
                holder.rotateAnimation?.repeatCount = 0

                binding.membersMenuHeaderRow.imageButtonRefreshBalance.isEnabled = true
            }
        }

        private fun getMembersMenuProvider(): MembersMenuProvider? {
            return AppDepComponent.componentDep.getMembersMenuProvider()
        }

        private fun depositButtonClicked(view: View) {
            val bundle = Bundle()

            // The view id lets the listener tell a deposit tap apart. NO_POSITION is passed
            // instead of an adapter position, together with the item from the most recent bind.
            bundle.putInt("BUNDLE_KEY_VIEW_ID", view.id)

            onItemClickListener?.onItemClick(menuElement, RecyclerView.NO_POSITION, bundle)
        }
    }
}
