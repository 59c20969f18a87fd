/*
 * Builds the featured page's list of adapter items from the content provider and turns bus
 * messages into featured-page update commands. Each subscriber method only queues its message.
 * handleIncomingEvents then drains the queue, maps each event type to zero, one or two
 * FeaturedPageUpdate events, and posts them as FeaturedPageUIEventMessage. Separately,
 * getGameDictionariesContainer takes a game token out of a Bundle and packs that slider's game
 * dictionaries and the token's position into a new Bundle. getGameDictionariesFromContainer and
 * getPosition read that Bundle back. Content is read through getters on each access, so results
 * follow the provider's current state.
 */
package com.calbeza.component.components.featured_page

import android.os.Bundle
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import com.calbeza.component.AppDepComponent
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.categories.CategoryEventMessage
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.promo_header.PromoHeaderDisplayableItem
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.BasicUIEventMessage
import com.calbeza.component.uiEvents.PresentationUIEventMessage
import com.calbeza.component.uiEvents.TypedUIEventMessage
import com.calbeza.component.uiEvents.TypedUIEventMessage2
import com.calbeza.component.uiEvents.UIEventMessageType.*
import com.calbeza.component.uiEvents.UIEventMessageWithPayload
import app.error.ParcelableUIEvent
import events2.UIEventMessage
import app.footer.FooterItem

class FeaturedPageProvider : BaseProvider() {
    init {
        this.register()
    }

    companion object {
        /**
         * POSITION is public, but the dictionaries key stays private, so callers read the list
         * only through getGameDictionariesFromContainer.
         */
        const val POSITION = "POSITION"
        private const val GAME_DICTIONARIES = "GAME_DICTIONARIES"
    }

    val analyticsTag = AnalyticsTags.Screens.featuredTag

    /**
     * A getter rather than a stored value, so each access goes back to the content provider.
     */
    private val featuredPageContent get() = AppDepComponent.componentDep.contentProviderInterface.featuredPageContent
    private val freeSpinsDisplayableItem get() = AppDepComponent.componentDep.contentProviderInterface.freeSpinsDisplayableItem
    private val newPlayerOfferDisplayableItem get() = AppDepComponent.componentDep.contentProviderInterface.newPlayerOfferDisplayableItem
    /**
     * The category list is cast so getFeaturedPageDataSet can append it directly after the header
     * item.
     */
    private val gameCategories get() = featuredPageContent.getGameCategories() as List<AdapterItem>
    private val nativeFooter get() = AppDepComponent.componentDep.contentProviderInterface.nativeFooter
    private val helpLinksDictionaryElements get() = AppDepComponent.componentDep.contentProviderInterface.helpLinksDictionaryElements
    /**
     * A new FooterItem is built on every access.
     */
    private val footer get() = FooterItem(nativeFooter,
        helpLinksDictionaryElements, analyticsTag)
    /**
     * A missing header dictionary or pod list gives an empty list, and the header item is still
     * built from it.
     */
    private val promotionsContent get() =
        (featuredPageContent.headerPromotionsDictionary?.promotionsPagePodList ?: emptyList()).let { detailsList ->
            PromoHeaderDisplayableItem(detailsList)
        }

    /**
     * Always returns a new Bundle. It stays empty when the input is null, has no GAME_TOKEN, or no
     * curated slider holds the token. Example: with slider tokens [a, b, c] and token b, POSITION
     * is 1 and the dictionaries for all three tokens are stored. The token is removed from the
     * input Bundle, so a second call with the same Bundle returns an empty container.
     */
    fun getGameDictionariesContainer(bundle: Bundle?): Bundle = Bundle().also { container ->
        // Game selection position container
        bundle?.run {
            // also hands on the value read before the removal, and the key is removed even when no
            // slider matches.
            getString("GAME_TOKEN").also {
                // Remove game token now we have it
                remove("GAME_TOKEN")
            }?.let { gameToken ->
                featuredPageContent.curatedCategoriesSlidersList?.firstOrNull { slider ->
                    slider.gameTokensList.indexOf(gameToken) != -1
                }?.let { slider ->
                    val selectionPosition = slider.gameTokensList.indexOf(gameToken)
                    // If the dictionary provider is null or returns null, no list is stored, but
                    // the position is still written.
                    AppDepComponent.componentDep.gamesDictionaryProvider?.getGameDictionaryListFromGameTokens(slider.gameTokensList)?.let { gameDictionaries ->
                        container.putParcelableArrayList(GAME_DICTIONARIES, ArrayList<GameDictionary>().also { dictionaries ->
                            dictionaries.addAll(gameDictionaries)
                        })
                    }
                    // The literal equals POSITION, so getPosition reads this value.
                    container.putInt("POSITION", selectionPosition)
                }
            }
        }
    }

    /**
     * Returns null when the container has no dictionaries, for example after an unmatched token.
     */
    fun getGameDictionariesFromContainer(container: Bundle): List<GameDictionary>? = container.getParcelableArrayList(GAME_DICTIONARIES)
    /**
     * Bundle.getInt gives 0 for a missing key, so an empty container reads the same as the first
     * position.
     */
    fun getPosition(container: Bundle): Int = container.getInt(POSITION)

    private fun hasFreeSpinsContent(): Boolean = AppDepComponent.componentDep.contentProviderInterface.hasFreeSpinsContent()
    private fun hasNewPlayerOfferContent(): Boolean = AppDepComponent.componentDep.contentProviderInterface.hasNewPlayerOfferContent()
    /**
     * True whenever the header dictionary exists, even if its pod list is null or empty.
     */
    private fun hasPromotionsContent(): Boolean = AppDepComponent.componentDep.contentProviderInterface.featuredPageContent.headerPromotionsDictionary != null

    fun hasFeaturedPageContent(): Boolean = AppDepComponent.componentDep.contentProviderInterface.hasFeaturedPageContent()
    /**
     * Returns an empty list without featured content. Otherwise the when adds at most one header
     * item, the first that matches: new player offer, then free spins, then promotions. Game
     * categories and the footer always follow.
     */
    fun getFeaturedPageDataSet(): List<AdapterItem> = mutableListOf<AdapterItem>().apply {
        if (hasFeaturedPageContent()) {
            when {
                hasNewPlayerOfferContent() -> {
                    add(newPlayerOfferDisplayableItem)
                }
                hasFreeSpinsContent() -> {
                    add(freeSpinsDisplayableItem)
                }
                hasPromotionsContent() -> {
                    add(promotionsContent)
                }
            }
            addAll(gameCategories)
            add(footer)
        }
    }

    /**
     * Reports whether the fragment with FeaturedPageFragment's tag is currently presented.
     */
    fun isFeaturedPageFragmentResumed(): Boolean = PresentationUIEventMessage.isPresented(FeaturedPageFragment.TAG)

    /**
     * Each event is wrapped first in a FeaturedPageUpdate and then in a message of type
     * FEATURED_PAGE_UPDATE.
     */
    private fun sendUiEvent(e: FeaturedPageUpdate.Event) {
        FeaturedPageUIEventMessage.invoke(FeaturedPageUpdate(e))
    }

    /**
     * Handles every queued event in turn. Types not listed fall through with no update sent, but
     * each event is still passed to the base handler afterwards.
     */
    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            val currentRequest = getUiEvent()
            when (currentRequest.uiEventType) {
                NETWORK_REQUEST_FAILURE_GAMES_HOMEPAGE -> {
                    sendUiEvent(FeaturedPageUpdate.Event.NETWORK_REQUEST_FAILURE)
                }
                RECENTLY_PLAYED_UPDATE,
                    GAMES_HOME_PAGE_UPDATED,
                    GAMES_ALL_DATA_UPDATED,
                    ENABLED_FEATURES_UPDATED -> {
                    // The dataset refresh is sent before HANDLE_ARGUMENTS, so arguments are
                    // handled after the item list has been refreshed.
                    sendUiEvent(FeaturedPageUpdate.Event.NOTIFY_DATASET_CHANGED)
                    sendUiEvent(FeaturedPageUpdate.Event.HANDLE_ARGUMENTS)
                }
                CONNECTIVITY_FAIL_RETRY -> {
                    // Hands this provider to the orchestrator's event cache instead of sending a
                    // featured-page update.
                    AppDepComponent.componentDep.orchestratorInterface.eventCacheInterface.postEvents(this)
                }
                FREESPINS_STATUS_UPDATED,
                    CORE_CONTENT_UPDATED,
                    CATEGORY_GAMES_UPDATED -> {
                    // These types refresh the list only. They do not trigger argument handling.
                    sendUiEvent(FeaturedPageUpdate.Event.NOTIFY_DATASET_CHANGED)
                }
                else -> { }
            }
            handleIncomingEvents(currentRequest)
        }
    }

    override fun reInitialise() {
        super.reInitialise()
        // Sent after the base re-initialisation has run.
        sendUiEvent(FeaturedPageUpdate.Event.REINIT)
    }

    /**
     * This overload and the ones below only add the message to the queue. All processing waits for
     * handleIncomingEvents.
     */
    @EventSubscriber fun onEventMessage(networkRequestFailure: ParcelableUIEvent){
        addToUIEventQueue(networkRequestFailure)
    }
    @EventSubscriber fun onEventMessage(eventMessage: UiEventMessageWrapper<*>){
        addToUIEventQueue(eventMessage)
    }
    @EventSubscriber fun onEventMessage(event: UIEventMessage<*>){
        addToUIEventQueue(event)
    }
    @EventSubscriber fun onEventMessage(eventMessage: UIEventMessageWithPayload<*>){
        addToUIEventQueue(eventMessage)
    }
    @EventSubscriber fun onEventMessage(event: TypedUIEventMessage<*>){
        addToUIEventQueue(event)
    }
    @EventSubscriber fun onEventMessage(eventMessage: TypedUIEventMessage2<*>){
        addToUIEventQueue(eventMessage)
    }
    @EventSubscriber fun onEventMessage(eventMessage: BasicUIEventMessage<*>){
        addToUIEventQueue(eventMessage)
    }
    @EventSubscriber fun onEventMessage(event: CategoryEventMessage<*>) {
        addToUIEventQueue(event)
    }

    override fun isShutdownRequired() = true
}
