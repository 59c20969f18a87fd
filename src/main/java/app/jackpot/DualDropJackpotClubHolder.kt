/*
 * Renders a slider item with two jackpots, community and weekly. Each jackpot has a value pod and
 * a tickets pod, and a summary below them can carry a more-details link. bind takes the item's
 * DualDropData, loads the gradient colours, sets visibility, header and summary, then forces a
 * full jackpot refresh. While the holder is registered through onAttached and until onDetached,
 * onJackpotsUpdated repeats that refresh without forcing it. Live amounts, phases, ticket counts
 * and validity come from the provider found through AppDepComponent, and static texts come from
 * dualDropData. The holder remembers the last phase it applied to each pod.
 */
package app.jackpot

import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DualDropJackpotBinding
import app.ui.binding.DualDropJackpotTicketsBinding
import app.ui.binding.DualDropSliderViewHolderBinding
import app.ui.binding.DualdropSummaryBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.DimenResourceIds
import com.calbeza.component.FeatureAttrIds
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter
import com.calbeza.component.components.dualdrop_slider.JackpotClubPhase
import com.calbeza.component.components.slider.SliderItem
import com.calbeza.component.components.slider.SliderViewHolder
import com.calbeza.component.feeds.DualDropData
import com.calbeza.component.interfaces.ImageProvider
import androidx.core.content.ContextCompat

class DualDropJackpotClubHolder(val binding: DualDropSliderViewHolderBinding) : SliderViewHolder(binding.root), JackpotCountdownView.OnJackpotsChangedListener {

    /**
     * Set in bind from the item. Every update method reads it, so none of them may run before the
     * first bind.
     */
    private lateinit var dualDropData: DualDropData;

    /**
     * Colour arrays for title gradients: headerColors styles InProgress titles, and jackpotColors
     * styles DrawTakingPlace and PaidOut titles. Both are reloaded on each bind.
     */
    private lateinit var headerColors: IntArray
    private lateinit var jackpotColors: IntArray
    /**
     * Written only by updateVisibility. While this is false, updateJackpots does nothing but
     * re-check visibility, so bind must call updateVisibility before updateJackpots.
     */
    private var isJackpotEnabled = false

    /**
     * Last phases applied to the pods. Because they start at Undefined, the first defined phase
     * the provider reports counts as a change and triggers styling.
     */
    private var communityPhase: JackpotClubPhase = JackpotClubPhase.Undefined
    private var weeklyPhase: JackpotClubPhase = JackpotClubPhase.Undefined

    /**
     * Returns null when no provider is available.
     */
    private fun formatAmount(amount: Float?): String? {
        return dualDropProvider?.formatAmount(amount);
    }

    /**
     * Looked up again on every access rather than cached, so each use sees whatever provider the
     * component holds at that moment, possibly null.
     */
    private val dualDropProvider: JackpotCountdownView?
        get() = AppDepComponent.componentDep.orchestratorInterface.dualDropProviderInterface

    private val resources: Resources
        get() = binding.root.resources

    private fun initColorGradients() {
        headerColors = resources.getIntArray(FeatureAttrIds.gradientColorsHeaderText)
        jackpotColors = resources.getIntArray(FeatureAttrIds.gradientColorsJackpot)
    }

    /**
     * A null link is passed as an empty string, and the tap is tagged after the link is launched.
     */
    private fun onMoreDetailsTapped(link: String?) {
        dualDropProvider?.launchMoreDetailsLink(link.orEmpty())
        dualDropProvider?.tagMoreDetailsLinkTapped()
    }

    /**
     * Hands the payout day and hour from the data to the provider. It runs only when the weekly
     * pod enters InProgress or CloseToPayingOut, or is force-refreshed in those phases; the
     * repeated per-update tick happens in tickWeeklyCountdown.
     */
    private fun setupWeeklyCountdown() {
        dualDropProvider?.setupWeeklyCountdown(dualDropData.payOutDay, dualDropData.payOutHour)
    }

    /**
     * Puts the provider's countdown string in place of the placeholder in the goal text. With a
     * hypothetical weeklyPaysInText of "Pays in {0}" and a tick result of "2 days", the goal reads
     * "Pays in 2 days". Without a provider the placeholder becomes an empty string.
     */
    private fun tickWeeklyCountdown() {
        val days = dualDropProvider?.tickWeeklyCountdown() ?: ""
        binding.weeklyJackpotPod.textViewJackpotGoal.setText(dualDropData.weeklyPaysInText.replace(PLACEHOLDER, days))
    }

    private fun updateHeader() {

        with(binding.dualDropJackpotClub) {

            // The class TAG is passed as the image source tag.
            dualDropProvider?.loadImage(dualDropData.image, imageViewLogo, ImageProvider.sourceCallback(TAG))

            textViewDualDropHeader.setText(dualDropData.header)
            textViewDualDropSubHeader.text = dualDropData.subHeaderText;
        }

        with(binding){
            communityJackpotPod.textViewJackpotTitle.setText(dualDropData.communityJackpotHeader)
            weeklyJackpotPod.textViewJackpotTitle.setText(dualDropData.weeklyHeader)
        }

    }

    /**
     * Applies one full style set to a pod. Every effect gets a value on each call, defaulting to
     * false. So when a pod moves to a new phase, any effect that phase doesn't name is passed
     * false instead of keeping the previous value. A null goalText leaves the current goal text
     * unchanged.
     */
    private fun updateJackpotPod(
            pod: DualDropJackpotBinding,
            titleSparkle: Boolean = false,
            titleGradient1: Boolean = false,
            titleGradient2: Boolean = false,
            titleGradientColors: IntArray? = null,
            amountSparkle: Boolean = false,
            amountGradient: Boolean = false,
            goalText: String? = null,
            goalSparkle: Boolean = false,
            goalGradient: Boolean = false
    ) {
        with(pod) {
            textViewJackpotTitle.sparkle(titleSparkle)

            // Without explicit colours, the two-argument applyGradient overload is used.
            if (titleGradientColors == null)
                textViewJackpotTitle.applyGradient(titleGradient1, titleGradient2)
            else
                textViewJackpotTitle.applyGradient(titleGradient1, titleGradient2, titleGradientColors)

            textViewJackpotValue.sparkle(amountSparkle)
            textViewJackpotValue.applyGradient(amountGradient)

            if (goalText != null)
                textViewJackpotGoal.setText(goalText)

            textViewJackpotGoal.sparkle(goalSparkle)
            textViewJackpotGoal.applyGradient(goalGradient)

        }
    }

    // Pods are restyled only when their phase changed or a full refresh is forced
    private fun updateJackpots(force: Boolean = false) {
        // Skipped entirely when no provider exists. If the holder is disabled or the provider
        // reports invalid, only visibility is recomputed, which can re-enable the holder for the
        // next update.
        dualDropProvider?.let { dualDropProvider ->
            if (isJackpotEnabled && dualDropProvider.isValid) {

                // The stored phases are updated before styling, so the when blocks below act on
                // the new phase. Separate flags keep the pods independent: a weekly change alone
                // leaves community styling untouched.
                var phaseChanged = false

                if (communityPhase != dualDropProvider.communityPhase) {
                    communityPhase = dualDropProvider.communityPhase
                    phaseChanged = true
                }
                var weeklyPhaseChanged = false
                if (weeklyPhase != dualDropProvider.weeklyPhase) {
                    weeklyPhase = dualDropProvider.weeklyPhase
                    weeklyPhaseChanged = true
                }

                with(binding.communityJackpotPod) {
                    // The amount is refreshed on every update, whether or not the phase changed.
                    textViewJackpotValue.setText(dualDropProvider.formatAmount(dualDropProvider.communityJackpotAmount))
                    if (phaseChanged || force) {
                        when (communityPhase) {
                            JackpotClubPhase.InProgress -> {
                                updateJackpotPod(
                                    pod = this,
                                    titleGradient1 = true,
                                    titleGradientColors = headerColors,
                                    goalText = dualDropData.communityPaysOutText
                                )
                            }
                            JackpotClubPhase.CloseToPayingOut -> {
                                updateJackpotPod(
                                    pod = this,
                                    amountSparkle = true,
                                    amountGradient = true,
                                    goalText = dualDropData.communityPaysOutText
                                )
                            }
                            JackpotClubPhase.DrawTakingPlace -> {
                                updateJackpotPod(
                                    pod = this,
                                    titleSparkle = true,
                                    titleGradient1 = true,
                                    titleGradient2 = true,
                                    titleGradientColors = jackpotColors,
                                    amountSparkle = true,
                                    amountGradient = true,
                                    goalText = dualDropData.takingPlaceText,
                                    goalSparkle = true,
                                    goalGradient = true
                                )
                            }
                            JackpotClubPhase.PaidOut -> {
                                updateJackpotPod(
                                    pod = this,
                                    titleSparkle = true,
                                    titleGradient1 = true,
                                    titleGradient2 = true,
                                    titleGradientColors = jackpotColors,
                                    amountSparkle = true,
                                    amountGradient = true,
                                    goalText = dualDropData.paidOutText,
                                    goalSparkle = true,
                                    goalGradient = true
                                )
                            }
                            // An Undefined phase re-evaluates item visibility through
                            // updateVisibility instead of styling the pod.
                            JackpotClubPhase.Undefined -> {
                                updateVisibility()
                            }
                        }
                    }
                }

                with(binding.weeklyJackpotPod) {
                    textViewJackpotValue.setText(dualDropProvider.formatAmount(dualDropProvider.weeklyJackpotAmount))
                    if (weeklyPhaseChanged || force)
                        when (weeklyPhase) {
                            JackpotClubPhase.InProgress -> {
                                updateJackpotPod(
                                    pod = this,
                                    titleGradient1 = true,
                                    titleGradientColors = headerColors
                                )
                                // The weekly pod passes no goalText in its first two phases,
                                // because tickWeeklyCountdown fills that view with the countdown.
                                setupWeeklyCountdown()
                            }
                            JackpotClubPhase.CloseToPayingOut -> {
                                updateJackpotPod(
                                    pod = this,
                                    amountSparkle = true,
                                    amountGradient = true
                                )
                                setupWeeklyCountdown()
                            }
                            JackpotClubPhase.DrawTakingPlace -> {
                                updateJackpotPod(
                                    pod = this,
                                    titleSparkle = true,
                                    titleGradient1 = true,
                                    titleGradient2 = true,
                                    titleGradientColors = jackpotColors,
                                    amountSparkle = true,
                                    amountGradient = true,
                                    goalText = dualDropData.takingPlaceText,
                                    goalSparkle = true,
                                    goalGradient = true
                                )
                            }
                            JackpotClubPhase.PaidOut -> {
                                updateJackpotPod(
                                    pod = this,
                                    titleSparkle = true,
                                    titleGradient1 = true,
                                    titleGradient2 = true,
                                    titleGradientColors = jackpotColors,
                                    amountSparkle = true,
                                    amountGradient = true,
                                    goalText = dualDropData.paidOutText,
                                    goalSparkle = true,
                                    goalGradient = true
                                )
                            }
                            JackpotClubPhase.Undefined -> {
                                updateVisibility()
                            }
                        }
                }

                // Ticks on every update in these two phases, not only on a phase change, so the
                // countdown text keeps advancing between restyles.
                if (weeklyPhase == JackpotClubPhase.InProgress || weeklyPhase == JackpotClubPhase.CloseToPayingOut)
                    tickWeeklyCountdown()

                // Ticket rows use the phases just stored, so they match this update.
                with(binding) {
                    updateTickets(communityJackpotTicketsPod, communityPhase, dualDropProvider.communityTickets, dualDropProvider.communityDrawDate);
                    updateTickets(weeklyJackpotTicketsPod, weeklyPhase, dualDropProvider.weeklyTickets, dualDropProvider.weeklyDrawDate);
                }

            }
            else {
                updateVisibility()
            }

        }
    }

    /**
     * The summary views are bound from the same root view as the main binding.
     */
    private fun updateSummary() {
        val b = DualdropSummaryBinding.bind(binding.root)

        b.textViewCommunityDescription.text = dualDropData.communityDescriptionText
        b.textViewWeeklyDescription.text = dualDropData.weeklyDescriptionText
        with(b.textViewMoreDetails) {
            // The link row appears only when both its text and its link are non-empty. Otherwise
            // its height and padding go to zero so it takes no space.
            if (dualDropData.moreDetailsText.isNotEmpty() && dualDropData.moreDetailsLink.isNotEmpty()) {
                text = dualDropData.moreDetailsText
                // The click lambda captures this bind's data object, so a tap opens the link from
                // the data current when the listener was set.
                val data = dualDropData
                setOnClickListener { onMoreDetailsTapped(data.moreDetailsLink) }
                val padding = resources.getDimensionPixelSize(DimenResourceIds.dualdrop_jackpot_summary_margin_h)
                setPadding(padding, 0, padding, 0)
                layoutParams.height = WRAP_CONTENT
            } else {
                setPadding(0, 0, 0, 0)
                layoutParams.height = 0
            }
        }

    }

    /**
     * Shows the ticket count while a draw is pending or running, the draw date once paid out, and
     * neither when Undefined. For example, a hypothetical ticketsPluralText of "{0} tickets" with
     * 5 tickets gives "5 tickets". With 0 tickets the text is still set but the view is hidden.
     */
    private fun updateTickets(b: DualDropJackpotTicketsBinding, phase: JackpotClubPhase, tickets: Int, drawDate: String?) {

        when(phase) {
            JackpotClubPhase.InProgress,
            JackpotClubPhase.CloseToPayingOut,
            JackpotClubPhase.DrawTakingPlace -> {
                val ticketStr = dualDropData.ticketsPluralText.replace(PLACEHOLDER, tickets.toString());
                b.textViewJackpotTickets.setText(ticketStr)
                b.textViewJackpotTickets.visibility = if (tickets == 0) GONE else VISIBLE
                b.textViewJackpotTimestamp.visibility = GONE
            }
            JackpotClubPhase.PaidOut ->  {
                b.textViewJackpotTickets.visibility = GONE
                b.textViewJackpotTimestamp.visibility = VISIBLE
                b.textViewJackpotTimestamp.text = drawDate.toString();
            }
            JackpotClubPhase.Undefined -> {
                b.textViewJackpotTickets.visibility = GONE
                b.textViewJackpotTimestamp.visibility = GONE
            }
        }

    }

    /**
     * Enabled only when a provider exists and reports valid. A disabled item is GONE and also gets
     * zero width and height, so the RecyclerView reserves no space for it. Reassigning
     * layoutParams makes the new size take effect. The cast requires the item view to carry
     * RecyclerView layout params.
     */
    private fun updateVisibility() {
        isJackpotEnabled = dualDropProvider?.isValid ?: false;
        itemView.visibility = if (isJackpotEnabled) VISIBLE else GONE

        val lp = (itemView.layoutParams as RecyclerView.LayoutParams)
        lp.height = if (isJackpotEnabled) WRAP_CONTENT else 0
        lp.width = if (isJackpotEnabled) MATCH_PARENT else 0
        itemView.layoutParams = lp
    }

    /**
     * Order matters. The item must be a JackpotClubItem, and data and colours must be set before
     * any update. updateVisibility must run before updateJackpots because it sets
     * isJackpotEnabled. The forced refresh restyles both pods even if the stored phases already
     * match the provider, since this holder may still be styled for earlier data.
     */
    override fun bind(sliderDisplayableItem: SliderItem, sliderRecyclerAdapter: SliderRecyclerAdapter) {
        super.bind(sliderDisplayableItem, sliderRecyclerAdapter)

        (recyclerView.layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL;

        dualDropData = (sliderDisplayableItem as JackpotClubItem).dualDropData

        initColorGradients()
        updateVisibility()
        updateHeader()
        updateSummary()
        updateJackpots(true)
    }

    /**
     * getDimensionPixelSize already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
     * avoid scaling it a second time.
     */
    override fun initTextViewSliderTitle(text: String) {
        super.initTextViewSliderTitle(text);

        textViewSliderTitle.setTextColor(ContextCompat.getColor(binding.root.context, ColorResourceIds.sgp_Grey_f0))
        textViewSliderTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(DimenResourceIds.dualdrop_jackpot_slider_title_textsize).toFloat());

    }

    /**
     * Registers this holder for the provider's jackpot updates. Each call should be paired with
     * onDetached so the provider stops calling this holder.
     */
    internal fun onAttached() {
        dualDropProvider?.addOnJackpotsChangedListener(this);
    }

    internal fun onDetached() {
        dualDropProvider?.removeJackpotsChangedListener(this);
    }

    /**
     * Non-forced refresh: amounts, countdown and tickets update every time, while pod styles
     * change only on a phase change.
     */
    override fun onJackpotsUpdated() {
        updateJackpots(false)
    }

    companion object {

        /**
         * Token replaced in weeklyPaysInText and ticketsPluralText.
         */
        private const val PLACEHOLDER = "{0}"

        /**
         * canonicalName can be null, in which case the tag falls back to an empty string.
         */
        val TAG: String = DualDropJackpotClubHolder::class.java.canonicalName ?: ""
    }

}
