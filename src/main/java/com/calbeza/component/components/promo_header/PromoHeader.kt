/*
 * Drives a horizontal promo row. init wires an adapter over the caller's data, a layout manager
 * reporting the real count, a snap helper and a one-second timer listener, then jumps to a middle
 * position and adds touch and scroll listeners. Each tick reaches eventFired, which counts ticks
 * while the row is untouched and advances one item after seven. Those listeners and eventFired
 * share userIsTouchingRow and timerCount. onViewRecycled removes what init registered.
 */
package com.calbeza.component.components.promo_header

import android.os.Bundle
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.interfaces.EventTrigger
import com.calbeza.component.utilities.AccessibilityHelper

class PromoHeader(private val recyclerViewPromoRow: RecyclerView, private val promoHeaderInterface: PromoHeaderInterface) : EventTrigger {

    companion object {
        private const val BUNDLE_KEY_PROMO_HEADER_LAYOUT_MANAGER_STATE = "BUNDLE_KEY_PROMO_HEADER_LAYOUT_MANAGER_STATE"
        private const val AUTO_SCROLL_AFTER_SECONDS = 7
    }

    private var promoHeaderAdapter : PromoHeaderAdapter? = null
    private var promoHeaderLayoutManager : LinearLayoutManager? = null
    /**
     * Set once the first non-empty data is positioned, so later refreshes keep the user's
     * position.
     */
    private var initialPositionSet = false
    private var userIsTouchingRow = false
    /**
     * Ticks counted since the last auto scroll or touch release.
     */
    private var timerCount = 0

    private val snapHelper = PromoHeaderSnapHelper()

    private val promoHeaderAdapterInterface = object : PromoHeaderDataSet {
        override fun <T> getDataSet(): List<AdapterItem> {
            return promoHeaderInterface.getDataSet()
        }

        override fun getParameters(): Bundle? {
            return null
        }
    }

    private val itemTouchListener =
        object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // An up, cancel or outside event during a touch ends it and restarts the
                // countdown; any other event marks the row touched, which pauses eventFired.
                if (userIsTouchingRow && when (e.action) {
                        MotionEvent.ACTION_UP -> true
                        MotionEvent.ACTION_CANCEL -> true
                        MotionEvent.ACTION_OUTSIDE -> true
                        else -> false
                    }
                ) {
                    userIsTouchingRow = false
                    timerCount = 0
                } else {
                    userIsTouchingRow = true
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // A scroll settling to idle during a touch also ends it and restarts the countdown
            // from 0.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && userIsTouchingRow) {
                userIsTouchingRow = false
                timerCount = 0
            }
        }
    }

    private fun initAutoScrollPostponer() {
        recyclerViewPromoRow.addOnItemTouchListener(itemTouchListener)
        recyclerViewPromoRow.addOnScrollListener(scrollListener)
    }

    private fun isPromoRecyclerInTouchMode(): Boolean {
        return !recyclerViewPromoRow.isInTouchMode
    }

    override fun eventFired(): Boolean {
        // Short-circuiting means timerCount increments only while the row is untouched and has
        // more than one item. Example: a release resets it to 0, and the seventh tick brings it to
        // 7 and triggers a scroll.
        if (!userIsTouchingRow && (promoHeaderAdapter?.itemCount ?: 0) > 1 && ++timerCount >= AUTO_SCROLL_AFTER_SECONDS) {
            // If this fails, the counter is not reset, so the scroll is retried on every later
            // tick. The second call is true when the row is not in touch mode, so scrolling
            // requires touch mode.
            if (!AccessibilityHelper.isAccessibilityMode() && !isPromoRecyclerInTouchMode()){
                recyclerViewPromoRow.smoothScrollToPosition(promoHeaderLayoutManager?.findFirstVisibleItemPosition()?.plus(1) ?: 0) // +1 scrolls to next item
                timerCount = 0
            }
        }
        return false
    }

    fun init() {
        promoHeaderAdapter = PromoHeaderAdapter(promoHeaderAdapterInterface)
        promoHeaderLayoutManager = object : InfiniteScrollLayoutManager(recyclerViewPromoRow.context, LinearLayoutManager.HORIZONTAL, false){
            override fun getElementsCount(): Int = promoHeaderAdapter?.getRealItemCount() ?: 0
        }
        recyclerViewPromoRow.apply {
            layoutManager = promoHeaderLayoutManager
            adapter = promoHeaderAdapter
            setMotionEventSplittingEnabled(false)
        }
        snapHelper.attachToRecyclerView(recyclerViewPromoRow)
        // Sends one-second callbacks to eventFired until onViewRecycled unregisters.
        AppDepComponent.componentDep.activityLifeCycleSafeTimers.registerOneSecondListener(this)
        notifyDataSetChanged()
        initAutoScrollPostponer()
    }

    fun notifyDataSetChanged() {
        promoHeaderAdapter?.apply {
            notifyDataSetChanged()
            if (!initialPositionSet) {
                val realItemCount = getRealItemCount()
                if (realItemCount != 0) {
                    // Example: itemCount 500 and real count 5 give 100 segments, half is 50, times
                    // 5 is position 250, the first real item of a middle segment.
                    val endlessItemCount = itemCount
                    val segmentsAmount = endlessItemCount / realItemCount
                    var skipAmount = segmentsAmount / 2
                    skipAmount *= realItemCount
                    recyclerViewPromoRow.scrollToPosition(skipAmount)
                    initialPositionSet = true
                }
            }
        }
    }

    fun onInstanceState(instanceState: Bundle, isRestoring: Boolean) {
        if (isRestoring) {
            // Refreshing first means the pending middle jump runs before the saved position is
            // restored over it.
            notifyDataSetChanged()
            promoHeaderLayoutManager?.onRestoreInstanceState(instanceState.getParcelable(BUNDLE_KEY_PROMO_HEADER_LAYOUT_MANAGER_STATE))
        } else {
            instanceState.putParcelable(BUNDLE_KEY_PROMO_HEADER_LAYOUT_MANAGER_STATE, promoHeaderLayoutManager?.onSaveInstanceState())
        }
    }

    fun onViewRecycled() {
        AppDepComponent.componentDep.activityLifeCycleSafeTimers.unregisterOneSecondListener(this)
        snapHelper.attachToRecyclerView(null)
        recyclerViewPromoRow.removeOnItemTouchListener(itemTouchListener)
        recyclerViewPromoRow.removeOnScrollListener(scrollListener)
    }

    interface PromoHeaderInterface {
        fun getDataSet(): List<AdapterItem>
    }
}
