/*
 * Shows the casino preferences bar in the upper preferences container, with a sort button labelled
 * by the selected sort option and a switch between small and large game tiles. Initial values come
 * from the casino homepage provider, switch changes are logged and sent as a view-type message,
 * and EventBus messages are queued and later drained in uiReadyToBeUpdated.
 */
package com.calbeza.component.components.casino.prefs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.analytics.AnalyticsTags.Events
import com.calbeza.component.components.casino.homepage.CasinoHomepageView
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.utilities.PaddingInsetsListener
import app.ui.binding.CasinoPreferencesNavBarBinding
import org.greenrobot.eventbus.Subscribe as EventSubscriber

class CasinoPrefsFragment: BaseFragment<CasinoPreferencesNavBarBinding>(), FragmentTransitionHandler {

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Adds itself, tagged with its canonical class name, to the upper preferences container.
     */
    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        return ft.add(ViewIds.navBarUpperPreferencesContainer, this, CasinoPrefsFragment::class.java.canonicalName)
    }

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CasinoPreferencesNavBarBinding {
        return CasinoPreferencesNavBarBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the full-screen flag on, only left and right insets become padding on the root
        // view.
        if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.FullScreenApp)) {
            ViewCompat.setOnApplyWindowInsetsListener(view, PaddingInsetsListener(applyToLeft = true, applyToRight = true))
        }
        initViews()
    }


    private fun getCasinoHomePageProvider(): CasinoHomepageView {
        // The !! throws if the provider is null, so the views can only be set up once it exists.
        return AppDepComponent.componentDep.orchestratorInterface.casinoHomePageProvider!!
    }

    private fun initViews() {
        binding.sortButton.apply {
            setText(resources.getString(getCasinoHomePageProvider().selectedSortListItem.text))
            setOnClickListener {
                // Toggles the sort options through the presentation layer, passing the selected
                // item held by the content provider.
                presentationLayer?.toggleSortOptions(AppDepComponent.componentDep.contentProviderInterface.casinoSelectedSortListItem)
            }
        }
        binding.sizeSwitch.apply {
            // Checked means Small; the state is set before the listener is attached, so this
            // initial value neither logs nor sends an update.
            setChecked(getCasinoHomePageProvider().selectedGamesViewType == GamesViewType.Small)
            setOnCheckedChangeListener { _, isChecked ->
                val viewType = if (isChecked) GamesViewType.Small else GamesViewType.Large
                logSizeSwitchEvent(viewType.name)
                UIEventMessageWrapper2(UIEventMessageType.UPDATED_SELECTED_GAMES_VIEW_TYPE, viewType)
            }
        }
    }

    private fun logSizeSwitchEvent(viewType: String) {
        val params = mutableMapOf<String, String>().apply {
            // The event tag is both the event name and the only parameter key, with the view type
            // name as its value.
            put(Events.GAMES_GRID_TAPPED.tag, viewType)
        }
        AppDepComponent.componentDep.analyticsHandler.tagEvent(Events.GAMES_GRID_TAPPED.tag, params)
    }

    @EventSubscriber
    fun onEventMessage(uiEventMessage: UIEventMessageWrapper<*>) {
        // Events are only queued here and take effect when uiReadyToBeUpdated drains the queue.
        addToUIEventQueue(uiEventMessage)
    }

    override fun uiReadyToBeUpdated() {
        while (hasUIEvents()) {
            val uiEvent = uiEvent
            when (uiEvent.uiEventType) {
                UIEventMessageType.UPDATED_SELECTED_SORT_OPTION -> {
                    (uiEvent.dataObject as? SortOption)?.let {
                        binding.sortButton.setText(resources.getString(it.text))
                    }
                }
                else -> {}
            }
            super.uiReadyToBeUpdated(uiEvent)
        }
    }

}
