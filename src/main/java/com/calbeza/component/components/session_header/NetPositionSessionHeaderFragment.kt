/*
 * Shows a session header bar with the game name, session duration and net position, placed in the
 * inline session header container. When the view is created, it asks the game-play manager for the
 * game status, looks up the game dictionary from the returned token and writes the game name. It
 * also hides the duration and amount layouts. Each updateTimerDisplay call reads the net position
 * provider. If startsImmediately is true, it writes both texts and shows both layouts; otherwise
 * it hides them. A null provider leaves the view unchanged.
 */
package com.calbeza.component.components.session_header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.interfaces.GamePlayInterface
import app.ui.binding.SessionHeaderNetPositionBinding

class NetPositionSessionHeaderFragment: SessionHeaderFragment() {

    companion object {
        /**
         * Falls back to an empty string when the class has no canonical name.
         */
        val TAG: String = NetPositionSessionHeaderFragment::class.java.canonicalName?:""
    }

    /**
     * The getter reads the provider from the component on every access, so a provider set or
     * cleared later is picked up.
     */
    private val netPositionProvider get() = AppDepComponent.componentDep.netPositionProvider

    /**
     * Returns empty extras, so view model factories get none of the default extras, such as the
     * arguments bundle.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        // Stores the layout type from the arguments before the fragment is added to the container.
        layoutType = getLayoutTypeFromArguments()
        // Fades in on enter and out on exit; the zeros mean the pop enter and pop exit steps run
        // without animation.
        ft.setCustomAnimations(android.R.anim.fade_in ,android.R.anim.fade_out,0,0 )
        // Replace removes whatever fragment is in the inline container, and the tag from the
        // arguments lets this fragment be found later.
        ft.replace(ViewIds.sessionHeaderBarInline, this, getFragmentTagFromArguments())
        return ft
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): SessionHeaderNetPositionBinding {
        return SessionHeaderNetPositionBinding.inflate(inflater, container, false)
    }

    /**
     * Toggles the duration and amount layouts together, so they are always shown or hidden as a
     * pair.
     */
    private fun updateLayoutVisibility(visibility: Int){
        (binding as SessionHeaderNetPositionBinding).also {
            it.sessionDurationLayout.visibility = visibility
            it.netPositionAmountLayout.visibility = visibility
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a game-play manager no status is requested and the game name stays unset.
        AppDepComponent.componentDep.orchestratorInterface.gamePlayManagerInterface?.also {
            it.checkGamePlayStatus(object : GamePlayInterface.GamePlayStatusListener {
                override fun onReceiveGamePlayStatus(
                    gameId: String?,
                    token: String?,
                    success: Boolean,
                    code: String?,
                ) {
                    // A missing dictionary provider or an unknown token yields a null dictionary,
                    // so the name becomes an empty string.
                    val dictionary = AppDepComponent.componentDep.orchestratorInterface.gamesDictionaryProvider?.getGameDictionaryFromToken(token)
                    (binding as SessionHeaderNetPositionBinding).also {
                        it.gameNameTextView.text = dictionary?.gameName ?: ""
                        if(it.gameNameTextView.text.isEmpty() && BingoRoomsHelper.isBingoAppEnabled()){
                            it.gameNameTextView.text = ""
                        }
                    }
                }
            })
        }
        // Both layouts stay hidden until an updateTimerDisplay call finds startsImmediately true.
        updateLayoutVisibility(View.GONE)
    }

    override fun updateTimerDisplay() {
        netPositionProvider?.run {
            // The visibility is chosen after the texts are written, so the layouts only appear
            // with current values.
            val visibility = if(startsImmediately){
                (binding as SessionHeaderNetPositionBinding).also {
                    it.sessionDurationTextView.text = sessionDurationText
                    it.netPositionAmountTextView.text = netPositionText
                }
                View.VISIBLE
            } else {
                View.GONE
            }
            updateLayoutVisibility(visibility)
        }
    }
}
