/*
 * Keeps the category page and its navigation bar in step with incoming events and with the
 * category content held by the shared content provider interface. Construction calls register(),
 * and the four @Subscribe handlers then queue events without acting on them. handleIncomingEvents
 * later drains that queue, turns each event into a CategoryPageUpdateMessage or
 * CategoriesNavbarUpdateMessage, and passes it on to the base class. selectedItemPos is the only
 * state shared across events, and the companion object forwards lookups to the content provider
 * without touching instance state.
 */
package com.calbeza.component.components.categories

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.error.ParcelableUIEvent
import app.footer.NativeFooter
import com.calbeza.component.AppDepComponent
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.feeds.HelpLinksDictionary
import com.calbeza.component.interfaces.ImageProvider
import com.calbeza.component.providers.BaseProvider
import com.calbeza.component.uiEvents.UIEventMessageType
import com.calbeza.component.uiEvents.UIEventMessageWithPayload
import org.greenrobot.eventbus.Subscribe

class CategoriesProvider : BaseProvider() {
    companion object {
        /**
         * If canonicalName is null, as it can be for local or anonymous classes, this falls back
         * to an empty string. It is also the source tag passed to image callbacks in
         * fetchActiveImages.
         */
        val TAG: String = CategoriesProvider::class.java.canonicalName ?: ""
        /**
         * Bundle key written by getSelectedPositionParameter.
         */
        private const val SELECTED_ITEM_POSITION = "SELECTED_ITEM_POSITION"
        
        /**
         * A null dictionary is skipped quietly and no request is made.
         */
        fun makeGameListForCategoryRequest(categoryDictionary: GameCategoryDictionary?) {
            categoryDictionary?.let { CategoryGamesData.makeGameListForCategoryRequest(it) }
        }
    
        fun getGameDictionaryFromGameId(gameId: Int) = AppDepComponent.componentDep.contentProviderInterface.getGameDictionaryFromGameId(gameId)
    
        fun getGameDictionaryFromToken(gameToken: String) = AppDepComponent.componentDep.contentProviderInterface.getGameDictionaryFromGameToken(gameToken)
        
        fun hasCategoryGamesContent(categoryUrl: String?) = AppDepComponent.componentDep.contentProviderInterface.hasCategoryGamesContent(categoryUrl)
        
        /**
         * The second argument is the negation of hasCategoryGamesContent for the same
         * urlFriendlyName. For example, a category with no stored games content passes true.
         */
        fun getGameListForCategory(gameCategoryDictionary: GameCategoryDictionary) = AppDepComponent.componentDep.contentProviderInterface.getGameListForCategory(gameCategoryDictionary, !AppDepComponent.componentDep.contentProviderInterface.hasCategoryGamesContent(gameCategoryDictionary.urlFriendlyName))
        
        fun getFeaturedGamepods(gamepods: List<GameDictionary>?) = AppDepComponent.componentDep.contentProviderInterface.getFeaturedGamepods(gamepods)
        
        fun getGamepods(facetList: List<GameDictionary>?) = AppDepComponent.componentDep.contentProviderInterface.getGamePods(facetList)
    
        fun nativeFooter(): NativeFooter = AppDepComponent.componentDep.contentProviderInterface.nativeFooter
    
        fun hasNativeFooter() = AppDepComponent.componentDep.contentProviderInterface.hasNativeFooter()
    
        fun helpLinksDictionaryElements(): List<HelpLinksDictionary> = AppDepComponent.componentDep.contentProviderInterface.helpLinksDictionaryElements
        
        /**
         * Builds a new Bundle on each call, holding only the position under
         * SELECTED_ITEM_POSITION.
         */
        fun getSelectedPositionParameter(selectedPosition: Int): Bundle = Bundle().apply { putInt(SELECTED_ITEM_POSITION, selectedPosition) }
        
    }
    
    /**
     * Kotlin runs initializers in declaration order, so register() runs before selectedItemPos and
     * categoriesPageListener below are given their initial values.
     */
    init {
        register()
    }
    
    /**
     * The last position reported by CATEGORIES_ON_PAGE_SWIPED. It is compared against the next
     * swipe to decide whether the navbar needs updating.
     */
    var selectedItemPos = 0
    
    var categoriesPageListener: CategoryPageView? = null
    
    /**
     * This is read again from the content provider on every access, so it reflects current
     * content.
     */
    val categoryDictionaryList: List<GameCategoryDictionary>
        get() = AppDepComponent.componentDep.contentProviderInterface.gameCategoryDictionaryElements
    
    /**
     * position must be a valid index into the current list, otherwise the list access throws. A
     * category with a null id yields 0.
     */
    fun getCategoryIdForPosition(position: Int): Int {
        return categoryDictionaryList[position].id ?: 0
    }
    
    /**
     * Plain concatenation with no separator added, so cdnUrl "a/" and imageUrl "b.png" give
     * "a/b.png".
     */
    fun getFullImgUrl(imageUrl: String): String = AppDepComponent.componentDep.clientConstantsInterface.cdnUrl + imageUrl
    
    private fun fetchActiveImages() {
        // Only categories that report hasActiveImagePath and also have a non-null activeImagePath
        // get a fetch.
        categoryDictionaryList?.forEach {
            if (it.hasActiveImagePath) {
                it.activeImagePath?.let { imgUrl ->
                    AppDepComponent.componentDep.contentProviderInterface.fetchImage(
                        getFullImgUrl(imgUrl),
                        ImageProvider.sourceCallback(TAG)
                    )
                }
            }
        }
    }
    
    /**
     * This handler and the next two queue every event unfiltered. Dispatch by type happens later,
     * in handleIncomingEvents.
     */
    @Subscribe
    fun onEventMessage(event: UIEventMessageWrapper<*>) {
        addToUIEventQueue(event)
    }
    
    @Subscribe
    fun onEventMessage(event: CategoryEventMessage<*>) {
        addToUIEventQueue(event)
    }
    
    @Subscribe
    fun onEventMessage(event: UIEventMessageWithPayload<*>) {
        addToUIEventQueue(event)
    }
    
    /**
     * A ParcelableUIEvent is queued only for CONNECTIVITY_FAIL_RETRY, and every other type is
     * dropped here.
     */
    @Subscribe
    fun onEventMessage(event: ParcelableUIEvent) {
        if (event.uiEventType == UIEventMessageType.CONNECTIVITY_FAIL_RETRY) {
            addToUIEventQueue(event)
        }
    }
    
    override fun isShutdownRequired(): Boolean = false
    
    /**
     * Loops until the queue is empty, so all events queued since the last call are handled in one
     * pass, in queue order.
     */
    override fun handleIncomingEvents() {
        while (hasUIEvents()) {
            getUiEvent().let { event ->
                when (event.uiEventType) {
                    // The listener is notified first, then core content is reprocessed, and
                    // finally a page update carries the event's dataObject.
                    UIEventMessageType.CATEGORY_GAMES_UPDATED -> {
                        categoriesPageListener?.categoryPageUpdate()
                        processCoreContentUpdates()
                        CategoryPageUpdateMessage(
                            CategoryUpdate(
                                    CategoryUpdate.Event.CATEGORY_GAMES_UPDATED,
                                    event.dataObject
                            )
                        )
                    }
                    UIEventMessageType.CORE_CONTENT_UPDATED -> {
                        categoriesPageListener?.categoryPageUpdate()
                    }
                    // The payload is an empty string because this event carries no data.
                    UIEventMessageType.CONNECTIVITY_FAIL_RETRY -> CategoryPageUpdateMessage(
                        CategoryUpdate(
                                CategoryUpdate.Event.CONNECTIVITY_FAIL_RETRY,
                                ""
                        )
                    )
                    // This cast assumes an event of this type is a UIEventMessageWrapper, and any
                    // other class throws ClassCastException. A null selectedPosition counts as 0.
                    // With selectedItemPos 2, a swipe to 3 sends the navbar update and stores 3,
                    // while a second swipe to 3 sends nothing.
                    UIEventMessageType.CATEGORIES_ON_PAGE_SWIPED -> {
                        val dataObj = event as UIEventMessageWrapper<*>
                        val pos = dataObj.selectedPosition?: 0
                        if (pos != selectedItemPos) {
                            CategoriesNavbarUpdateMessage(
                                CategoriesNavBarUpdate(
                                        CategoriesNavBarUpdate.Event.UPDATE_SELECTED_ITEM
                                )
                            )
                        }
                        selectedItemPos = pos
                    }
                    UIEventMessageType.CATEGORIES_NAVBAR_FULLY_SHOW -> CategoriesNavbarUpdateMessage(
                        CategoriesNavBarUpdate(
                                CategoriesNavBarUpdate.Event.NAVBAR_FULLY_SHOW
                        )
                    )
                    UIEventMessageType.CATEGORIES_ON_NAVBAR_SAME_BUTTON_CLICKED -> {
                        // Forwards selectedPosition exactly as received, which may be null, unlike
                        // the swipe case.
                        val dataObj = event as UIEventMessageWrapper<*>
                       CategoryPageUpdateMessage(
                            CategoryUpdate(
                                    CategoryUpdate.Event.CATEGORIES_ON_NAVBAR_SAME_BUTTON_CLICKED,
                                    dataObj.selectedPosition
                            )
                        )
                    }
                    UIEventMessageType.CATEGORIES_ON_NAVBAR_BUTTON_CLICKED -> {
                        val dataObj = event as UIEventMessageWrapper<*>
                        CategoryPageUpdateMessage(
                            CategoryUpdate(
                                    CategoryUpdate.Event.CATEGORIES_ON_NAVBAR_BUTTON_CLICKED,
                                    dataObj.selectedPosition
                            )
                        )
                    }
                    else -> {
                        //NO-OP
                    }
                }
                // Every event also goes to the base handler, whether or not it matched a branch
                // above.
                super.handleIncomingEvents(event)
            }
        }
    }
    
    /**
     * Does nothing until the provider has category elements. Otherwise images are fetched before
     * the navbar is told to initialise its buttons.
     */
    fun processCoreContent() {
        if (hasGameCategoryDictionaryElements) {
            // fetch images
            fetchActiveImages()
            CategoriesNavbarUpdateMessage(
                CategoriesNavBarUpdate(
                        CategoriesNavBarUpdate.Event.INIT_CATEGORIES_BUTTONS
                )
            )
        }
    }
    
    private fun processCoreContentUpdates() {
        processCoreContent()
        // Sent after processCoreContent, with no payload.
        CategoryPageUpdateMessage(
            CategoryUpdate<Any>(
                    CategoryUpdate.Event.CORE_CONTENT_UPDATED
            )
        )
    }
    
    val hasGameCategoryDictionaryElements: Boolean
        get() = AppDepComponent.componentDep.contentProviderInterface.hasGameCategoryDictionaryElements()
    
    /**
     * Returns null when there is no listener or it has no navBarContainer. Otherwise the new
     * listener is attached to recyclerView and returned to the caller.
     */
    fun setupOnScrollListener(recyclerView: RecyclerView): ScrollHideNavBarListener? {
        categoriesPageListener?.navBarContainer?.let { navBarContainer ->
            return ScrollHideNavBarListener(navBar = navBarContainer).apply { recyclerView.addOnScrollListener(this) }
        }
        return null
    }
}
