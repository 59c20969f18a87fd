/*
 * Shows a slots session header in one of three layouts, chosen by the layout type read from the
 * arguments: nav-bar slots, inline game-play slots or a plain header. The layout type must be set
 * in getShowFragmentTransaction before the view is inflated, because injectLayout picks the
 * binding class from it and every later binding cast depends on that match. For the two slots
 * layouts, updateTimerDisplay pulls the remaining time, stakes, wins and balance from the session
 * header provider and formats them with string resources. It then colours the balance value inside
 * the balance sentence. The nav-bar layout hides the whole view when there is no active slots
 * session and wires a link that opens the end-session dialog. The header texts are saved to the
 * instance state and written back when the view state is restored.
 */
package com.calbeza.component.components.session_header

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ColorResourceIds
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import app.ui.binding.SessionHeaderBinding
import app.ui.binding.SessionHeaderGameInlineSlotsBinding
import app.ui.binding.SessionHeaderSlotsBinding

class SessionHeaderBarFragment : SessionHeaderFragment() {

    companion object {
        /**
         * Falls back to an empty string when the class has no canonical name.
         */
        val TAG: String = SessionHeaderBarFragment::class.java.canonicalName?:""
        /**
         * These are the bundle keys under which the slots header texts are kept across instance
         * state saves.
         */
        private const val SESSION_WINS_TEXT_KEY = "session_wins_key"
        private const val SESSION_STAKES_TEXT_KEY = "session_stakes_key"
        private const val SESSION_BALANCE_TEXT_KEY = "session_balance_key"
        private const val REMAINING_TIME_TEXT_KEY = "remaining_time_key"
        private const val VISIBILITY_KEY = "visibility_key"

        /**
         * Returns null for a missing key, and assigning that null clears the text view.
         */
        private fun Bundle.bundleText(key: String): CharSequence? {
            return getCharSequence(key)
        }
    }

    /**
     * Read from the component on each access; when it is null, every formatted value falls back to
     * an empty string.
     */
    private val sessionHeaderProvider get() = AppDepComponent.componentDep.sessionHeaderProvider

    /**
     * Colours only the first match of the balance value inside the full sentence. For example, if
     * the sentence is "Balance: 5.00" and the value is "5.00", then start is 9 and end is 13.
     */
    private fun formatSessionBalance(sessionBalance: String) {
        val sessionBalanceText = sessionHeaderProvider?.getSessionBalanceText() ?: ""
        val builder = SpannableString(sessionBalance)
        val start = sessionBalance.indexOf(sessionBalanceText)
        val end = start + sessionBalanceText.length
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorResourceIds.WhiteE4)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Only the two slots layouts have a balance view, so the plain header ignores the styled
        // text.
        when(layoutType){
            SessionHeaderType.NAV_BAR_SLOTS -> (binding as SessionHeaderSlotsBinding).sessionBalanceTextView.text = builder
            SessionHeaderType.GAME_PLAY_INLINE_SLOTS -> (binding as SessionHeaderGameInlineSlotsBinding).sessionBalanceTextView.text = builder
            else -> {}
        }
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        layoutType = getLayoutTypeFromArguments()
        // The inline slots layout goes into the inline container; every other type goes into the
        // nav bar container.
        val containerViewId = if(layoutType == SessionHeaderType.GAME_PLAY_INLINE_SLOTS) {
            ViewIds.sessionHeaderBarInline
        } else {
            ViewIds.sessionHeaderBar
        }
        ft.setCustomAnimations(android.R.anim.fade_in ,android.R.anim.fade_out,0,0 )
        ft.replace(containerViewId, this, getFragmentTagFromArguments())
        return ft
    }

    /**
     * The returned binding type must match layoutType, because every cast in this class assumes it
     * does.
     */
    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return when(layoutType){
            SessionHeaderType.NAV_BAR_SLOTS -> {
                SessionHeaderSlotsBinding.inflate(inflater, container, false)
            }
            SessionHeaderType.GAME_PLAY_INLINE_SLOTS -> {
                SessionHeaderGameInlineSlotsBinding.inflate(inflater, container, false)
            }
            else -> {
                SessionHeaderBinding.inflate(inflater, container, false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // For the plain layout the when yields null and the method returns early, so nothing of
        // this fragment's own is saved.
        val sessionBalanceTextView = when(layoutType){
            SessionHeaderType.GAME_PLAY_INLINE_SLOTS -> {
                (binding as SessionHeaderGameInlineSlotsBinding).let { binding ->
                    outState.putInt(VISIBILITY_KEY,view?.visibility ?: View.GONE)
                    outState.putCharSequence(REMAINING_TIME_TEXT_KEY, binding.remainingTimeSessionTextView.text)
                    outState.putCharSequence(SESSION_STAKES_TEXT_KEY, binding.sessionStakesTextView.text)
                    outState.putCharSequence(SESSION_WINS_TEXT_KEY, binding.sessionWinsTextView.text)
                    binding.sessionBalanceTextView
                }
            }
            SessionHeaderType.NAV_BAR_SLOTS -> {
                (binding as SessionHeaderSlotsBinding).let { binding ->
                    outState.putInt(VISIBILITY_KEY,view?.visibility ?: View.GONE)
                    outState.putCharSequence(REMAINING_TIME_TEXT_KEY, binding.remainingTimeSessionTextView.text)
                    outState.putCharSequence(SESSION_STAKES_TEXT_KEY, binding.sessionStakesTextView.text)
                    outState.putCharSequence(SESSION_WINS_TEXT_KEY, binding.sessionWinsTextView.text)
                    binding.sessionBalanceTextView
                }
            }
            else -> null
        } ?: return
        // The balance text is saved after the branch, using the text view that the matching slots
        // branch returned.
        outState.putCharSequence(SESSION_BALANCE_TEXT_KEY,sessionBalanceTextView.text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the nav-bar layout has the session link. Tapping it asks the active session
        // provider to show the end dialog, and does nothing if that provider is null.
        when(layoutType){
            SessionHeaderType.NAV_BAR_SLOTS -> {
                (binding as SessionHeaderSlotsBinding).sessionLinkTextView.setOnClickListener {
                    AppDepComponent.componentDep.slotsActiveSessionProvider?.showGameSessionEndDialog()
                }
            }
            else -> {}
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The saved state is null on a first creation, so nothing is restored then. Otherwise the
        // restored texts fill the header until the next timer update.
        savedInstanceState?.also {
            val sessionBalanceTextView = when(layoutType){
                SessionHeaderType.GAME_PLAY_INLINE_SLOTS -> {
                    (binding as SessionHeaderGameInlineSlotsBinding).let{ binding ->
                        binding.remainingTimeSessionTextView.text = it.bundleText(REMAINING_TIME_TEXT_KEY)
                        binding.sessionStakesTextView.text = it.bundleText(SESSION_STAKES_TEXT_KEY)
                        binding.sessionWinsTextView.text = it.bundleText(SESSION_WINS_TEXT_KEY)
                        binding.sessionBalanceTextView
                    }
                }
                SessionHeaderType.NAV_BAR_SLOTS -> {
                    (binding as SessionHeaderSlotsBinding).let{ binding ->
                        binding.remainingTimeSessionTextView.text = it.bundleText(REMAINING_TIME_TEXT_KEY)
                        binding.sessionStakesTextView.text = it.bundleText(SESSION_STAKES_TEXT_KEY)
                        binding.sessionWinsTextView.text = it.bundleText(SESSION_WINS_TEXT_KEY)
                        binding.sessionBalanceTextView
                    }
                }
                else -> null
            } ?: return
            // A missing key gives null, which clears the balance text.
            sessionBalanceTextView.text = it.bundleText(SESSION_BALANCE_TEXT_KEY)
        }
    }

    override fun updateTimerDisplay() {
        // Fetched once and shared by both slots branches; a null result clears the remaining time
        // view.
        val remainingTimeString = sessionHeaderProvider?.getRemainingTimeText()
        val sessionBalanceString = when(layoutType){
            SessionHeaderType.GAME_PLAY_INLINE_SLOTS -> {
                (binding as SessionHeaderGameInlineSlotsBinding).let { binding ->
                    binding.remainingTimeSessionTextView.text = remainingTimeString
                    // The inline layout uses the in-game string variants, while the nav bar uses
                    // the plain ones.
                    binding.sessionStakesTextView.text = resources.getString(StringResourceIds.session_header_stakes_in_game, sessionHeaderProvider?.getSessionStakeText() ?: "")
                    binding.sessionWinsTextView.text = resources.getString(StringResourceIds.session_header_wins_in_game, sessionHeaderProvider?.getSessionWinText() ?: "")
                    resources.getString(StringResourceIds.session_header_balance_in_game, sessionHeaderProvider?.getSessionBalanceText() ?: "")
                }
            }
            SessionHeaderType.NAV_BAR_SLOTS -> {
                // ONLY UPDATE TIMER IF THERE IS AN ACTIVE SESSION FOR SLOTS
                if(AppDepComponent.componentDep.slotsActiveSessionProvider?.hasActiveSlotsSession != true){
                    view?.visibility = View.GONE
                    return
                } else {
                    view?.visibility = View.VISIBLE
                }
                (binding as SessionHeaderSlotsBinding).let { binding ->
                    binding.remainingTimeSessionTextView.text = remainingTimeString
                    binding.sessionStakesTextView.text = resources.getString(StringResourceIds.session_header_stakes, sessionHeaderProvider?.getSessionStakeText() ?: "")
                    binding.sessionWinsTextView.text = resources.getString(StringResourceIds.session_header_wins, sessionHeaderProvider?.getSessionWinText() ?: "")
                    resources.getString(StringResourceIds.session_header_balance, sessionHeaderProvider?.getSessionBalanceText() ?: "")
                }
            }
            else -> null
        } ?: return
        // Each slots branch yields the formatted balance sentence; the plain layout yields null
        // and returns early, so no styling is applied.
        formatSessionBalance(sessionBalanceString)
    }
}
