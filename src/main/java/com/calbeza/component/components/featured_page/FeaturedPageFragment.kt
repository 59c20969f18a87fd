/*
 * Shows a vertical list of featured-page rows and reacts to app events that change it. The rows
 * come from the featured page provider's data set, and a delegates manager picks the adapter
 * delegate for each ViewHolderType; several delegates are registered only when their feature flag
 * is on. EventBus handlers only enqueue messages, and uiReadyToBeUpdated later drains the queue to
 * refresh rows, show or remove the fail-to-load child, re-handle arguments or rebuild the list.
 * Arguments either deep-link straight into a game or open a game info page. Scroll and
 * per-delegate state are saved to a Bundle, or stashed with the presentation layer when the view
 * is destroyed without a save, and restored in onViewStateRestored.
 */
package com.calbeza.component.components.featured_page

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import app.jackpot.JackpotBannerAdapter
import app.jackpot2.JackpotSliderAdapter
import app.error.FocusBlockErrorFragment
import app.footer.FooterAdapter
import app.ui.binding.FeaturePageContainerBinding
import app.uievents3.DialogEventMessage
import app.uievents3.TeltaRaBannerMessage
import com.calbeza.component.AnimationResIds
import com.calbeza.component.AppDepComponent
import com.calbeza.component.ViewIds
import com.calbeza.component.adapter_framework.AdapterDataSource
import com.calbeza.component.adapter_framework.AdapterItem
import com.calbeza.component.adapter_framework.ItemClickListener
import com.calbeza.component.adapter_framework.SliderRecyclerAdapter
import com.calbeza.component.adapter_framework.ViewHolderType
import com.calbeza.component.analytics.AnalyticsTags
import com.calbeza.component.components.free_spins.FreeSpinsStandardAdapter
import com.calbeza.component.components.gamepod.GameDictionary
import com.calbeza.component.components.incentive_banner.IncentiveAdapter
import com.calbeza.component.components.incentive_banner.IncentiveUiMessage
import com.calbeza.component.components.incentive_banner.IncentiveUiMessageCopy
import com.calbeza.component.components.incentive_banner.MercenaryIncentiveUtils
import com.calbeza.component.components.featured_page.video_banner.GameVideoBannerAdapter
import com.calbeza.component.components.live_game_banner.views.IxvaRenAdapter
import com.calbeza.component.components.newplayeroffer.NewPlayerOfferAdapter
import com.calbeza.component.components.newplayeroffer.UIEventMessage
import com.calbeza.component.components.prize_drops.banner.PrizeDropsBannerAdapter
import com.calbeza.component.components.promo_header.PromoHeaderRowDelegate
import com.calbeza.component.components.rg_banner.RgBannerAdapterDelegate
import com.calbeza.component.components.rooms.BingoRoomsDelegate as RoomsSliderAdapterDelegate
import com.calbeza.component.components.rooms.BingoRoomsHelper
import com.calbeza.component.components.rooms.GameTokenPodModel
import com.calbeza.component.components.rooms.RoomsDataUpdatedMessage
import com.calbeza.component.components.rooms.RoomsUiEventMessage
import com.calbeza.component.components.slider.SliderAdapter
import com.calbeza.component.fragments.BaseFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.providers.HardcodedFeaturesProvider
import com.calbeza.component.uiEvents.AutoDispatchUIEventMessage
import com.calbeza.component.uiEvents.SecondaryTypedUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe

/**
 * Entry Point for Featured Tab Component.
 * This fragment handles the Homepage which contains Titles ie; Promotional Slider and Game slider
 */
class FeaturedPageFragment : BaseFragment<FeaturePageContainerBinding>(), FragmentTransitionHandler {
    /**
     * Created in init and set to null in onDestroyView, so every use goes through a null-safe
     * call; REINIT replaces it with a new instance.
     */
    private var pageRecyclerAdapter: SliderRecyclerAdapter? = null
    /**
     * Scroll state taken in onPause and reapplied in onResume; it is held in memory only and never
     * written to a Bundle.
     */
    private var recyclerParcel : Parcelable? = null

    companion object {
        /**
         * Falls back to an empty string when the class has no canonical name. Serves as the
         * transaction tag in getShowFragmentTransaction and as the key for the presentation
         * layer's stashed state bundle.
         */
        val TAG: String = FeaturedPageFragment::class.java.canonicalName ?: ""

        /**
         * Bundle key for the LinearLayoutManager scroll state written by onSaveInstanceState and
         * read by restoreInstanceState.
         */
        private const val KEY_LAYOUT_FEATURED_PAGE_MANAGER_STATE = "KEY_LAYOUT_FEATURED_PAGE_MANAGER_STATE"
        /**
         * Bundle key recording whether the FocusBlockErrorFragment child was attached at save
         * time.
         */
        private const val KEY_FAILTOLOAD_SHOWING: String = "KEY_FAILTOLOAD_SHOWING"
    }

    /**
     * True from onSaveInstanceState until the next onResume or restore. onDestroyView reads it to
     * decide whether it must capture state itself into the presentation layer.
     */
    private var onSaveInstanceWasCalled = false

    /**
     * EventBus routes each message by parameter type to one of these handlers; each handler only
     * enqueues the message, and all handling is deferred to uiReadyToBeUpdated.
     */
    @Subscribe
    @Suppress("Unused")
    fun onEventMessage(eventMessage: FeaturedPageUIEventMessage<*>) {
        addToUIEventQueue(eventMessage)
    }

    @Subscribe
    @Suppress("Unused")
    fun onEventMessage(event: IncentiveUiMessageCopy<*>) {
        addToUIEventQueue(event)
    }

    @Subscribe
    @Suppress("Unused")
    fun onEventMessage(event: UIEventMessage<*>) {
        addToUIEventQueue(event)
    }

    @Subscribe
    @Suppress("Unused")
    fun onEventMessage(event: RoomsDataUpdatedMessage<*>){
        addToUIEventQueue(event)
    }

    @Subscribe
    @Suppress("Unused")
    fun onEventMessage(event: DialogEventMessage<*>){
        addToUIEventQueue(event)
    }

    @Subscribe
    @Suppress("Unused")
    fun onEventMessage(event: TeltaRaBannerMessage<*>){
        addToUIEventQueue(event)
    }

    /**
     * Reads the games list from the click bundle; a null bundle or a missing key gives an empty
     * list, and the adapter position is passed on unchanged as the list index.
     */
    private val onItemClickListener = object : ItemClickListener {
        override fun onItemClick(item: AdapterItem, position: Int, bundle: Bundle?) {
            val gamesDictionaryList: ArrayList<GameDictionary>? = bundle?.getParcelableArrayList("BUNDLE_KEY_GAMES_DICTIONARY_WRAPPER")
            presentationLayer?.showGameInfoPage(position = position, gamesList = gamesDictionaryList ?: emptyList())
        }
    }

    /**
     * attachToParent is false because the fragment framework adds the returned root view to the
     * container itself.
     */
    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): FeaturePageContainerBinding {
        return FeaturePageContainerBinding.inflate(inflater, container, false)
    }

    /**
     * View models built by this fragment's default factory receive no creation extras, so the
     * fragment's arguments are not handed to them.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Empty when no featured page provider is available.
     */
    override fun getAnalyticsTag(): String =
        getFeaturedPageProvider()?.analyticsTag ?: ""


    /**
     * Shows the progress bar only while a provider exists but has no content; a null provider or
     * one with content hides it.
     */
    private fun dependencyCheck() {
        setProgressBarVisible(eventDependencyCheckFailed())
    }

    private fun getFeaturedPageProvider() : FeaturedPageProvider? = AppDepComponent.componentDep.featuredPageProvider

    /**
     * With DEEPLINK_KEY_DIRECT_LAUNCH set, the game named in the arguments is launched directly;
     * otherwise the provider may turn the arguments into a game info page. Absent arguments mean
     * the flag reads false.
     */
    private fun handleArguments() {
        val arg = arguments
        val directLaunch = arg?.getBoolean("DEEPLINK_KEY_DIRECT_LAUNCH", false) == true
        if (directLaunch) {
            // Lookup order is GAME_ID first, then GAME_TOKEN.
            var gameDictionary = AppDepComponent.componentDep.gamesDictionaryProvider?.getGameDictionaryFromToken(arguments?.getString("GAME_ID"))
            if (gameDictionary == null) {
                gameDictionary = AppDepComponent.componentDep.gamesDictionaryProvider?.getGameDictionaryFromToken(arguments?.getString("GAME_TOKEN"))
                // A GAME_TOKEN that was tried is dropped at once; the unconditional removals below
                // also cover the branch where GAME_ID matched.
                arguments?.remove("GAME_TOKEN")
            }

            if (gameDictionary == null) {
                // arguments is non-null here because the direct-launch flag was read from it.
                // getString with a default returns BingoRoomsHelper.lobbyGameToken when GAME_ID is
                // absent or null, so the non-null assertion holds. Example: only GAME_TOKEN given
                // and unresolved, so a GameTokenPodModel is built from the lobby token.
                val gameToken = arguments?.getString("GAME_ID", BingoRoomsHelper.lobbyGameToken)!!
                gameDictionary = GameTokenPodModel(gameToken)
            }
            // GAME_ID, GAME_TOKEN and the direct-launch flag are removed so that a later
            // handleArguments call, after an arguments update or a REINIT, does not act on the
            // deep link again.
            arguments?.remove("GAME_ID")
            arguments?.remove("GAME_TOKEN")
            arguments?.remove("DEEPLINK_KEY_DIRECT_LAUNCH")
            // The resolved dictionary is presented first and then tagged for analytics as a
            // play-button tap.
            AppDepComponent.componentDep.orchestratorInterface.gamePlayManagerInterface?.presentGame(gameDictionary, false)
            AppDepComponent.componentDep.analyticsHandler.tagGame(AnalyticsTags.Events.PLAY_BUTTON_TAPPED.tag, gameDictionary)
        }else{
            // Both provider steps must return non-null for the info page to open; a missing
            // position defaults to the first game.
            getFeaturedPageProvider()?.getGameDictionariesContainer(arguments)?.let { gameDictionariesContainer ->
                getFeaturedPageProvider()?.getGameDictionariesFromContainer(gameDictionariesContainer)?.let { dictionaryList ->
                    presentationLayer?.showGameInfoPage(
                        position = getFeaturedPageProvider()?.getPosition(gameDictionariesContainer) ?: 0,
                        gamesList = dictionaryList
                    )
                }
            }
        }
    }

    /**
     * Builds a fresh adapter and layout manager on every call, from onViewCreated and on REINIT. A
     * REINIT therefore drops delegate instances and starts the list again from its first row.
     */
    private fun init() {
        val dataSource = object : AdapterDataSource {
            // The data set is re-read from the provider each time the adapter asks, so
            // notifyDataSetChanged reflects the provider's current rows; a null provider gives
            // zero rows.
            override fun <T> getDataSet(): List<AdapterItem> {
                return getFeaturedPageProvider()?.getFeaturedPageDataSet() ?: emptyList()
            }
            // Delegates receive an empty parameters Bundle on every call.
            override fun getParameters(): Bundle {
                return Bundle()
            }
        }
        pageRecyclerAdapter = SliderRecyclerAdapter(dataSource, onItemClickListener).apply {
            // If the adapter exposes no delegates manager, nothing is registered and no row type
            // can be rendered.
            delegatesManager?.let { delegatesManager ->

            delegatesManager.addDelegate(ViewHolderType.PROMO_HEADER_ROW, PromoHeaderRowDelegate())
            delegatesManager.addDelegate(ViewHolderType.HORIZONTAL_CATEGORY_SLIDER, SliderAdapter())
            delegatesManager.addDelegate(ViewHolderType.JACKPOT_HORIZONTAL_CATEGORY_SLIDER, JackpotSliderAdapter())
            // A null hardcoded features provider counts as disabled because of the == true
            // comparison.
            if (AppDepComponent.componentDep.hardcodedFeaturesProvider?.isFeatureEnabled(HardcodedFeaturesProvider.ProductFeature.DualDropBanner) == true) {
                delegatesManager.addDelegate(ViewHolderType.DUALDROP_JACKPOT_SLIDER, JackpotBannerAdapter())
            }
            delegatesManager.addDelegate(ViewHolderType.FOOTER, FooterAdapter())
            delegatesManager.addDelegate(ViewHolderType.FREESPINS, FreeSpinsStandardAdapter())

            // Registered unconditionally; the non-null casts in restoreInstanceState and
            // onSaveInstanceState depend on this delegate being present.
            delegatesManager.addDelegate(ViewHolderType.BINGO_ROOMS_HORIZONTAL_SLIDER, RoomsSliderAdapterDelegate())


            if((MercenaryIncentiveUtils.isIncentiveEnabled())){
            delegatesManager.addDelegate(ViewHolderType.INCENTIVE_BANNER, IncentiveAdapter())
            }
            if (AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.TeltaRaGoService)) {
                // This initial registration follows the flag; at runtime the prize-drop events in
                // uiReadyToBeUpdated remove and add the delegate again.
                delegatesManager.addDelegate(ViewHolderType.PRIZE_DROPS_BANNER, PrizeDropsBannerAdapter())
            }
            if(AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.NewPlayerOffer)){
                delegatesManager.addDelegate(ViewHolderType.NEW_PLAYER_OFFER, NewPlayerOfferAdapter())
            }
            if(AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.RGBanner)){
                delegatesManager.addDelegate(ViewHolderType.RG_BANNER, RgBannerAdapterDelegate())
            }
            if(AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.LiveGamesCarousel)){
                delegatesManager.addDelegate(ViewHolderType.LIVE_GAMES_CAROUSEL_BANNER, IxvaRenAdapter())
            }
            delegatesManager.addDelegate(ViewHolderType.GAME_VIDEO_BANNER, GameVideoBannerAdapter())
            }
        }

        // Sets the background on mainContainer through BingoRoomsHelper, using the root view's
        // context.
        BingoRoomsHelper.setBingoPragmaticBackground(binding.root.context,binding.mainContainer)

        with (binding) {
            featuredPageRecyclerView.adapter = pageRecyclerAdapter
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            featuredPageRecyclerView.layoutManager = layoutManager
        }
        // The list is refreshed before arguments are handled, so a deep link or info page opens
        // over a populated list.
        notifyDataSetChanged()
        handleArguments()
    }

    /**
     * The failure screen counts as showing whenever a child fragment with
     * FocusBlockErrorFragment.TAG exists.
     */
    private fun isShowingChildFailToLoad(): Boolean =
        childFragmentManager.findFragmentByTag(FocusBlockErrorFragment.TAG) != null

    private fun notifyDataSetChanged() {
        pageRecyclerAdapter?.notifyDataSetChanged()
    }

    private fun removeChildFailToLoad() {
        presentationLayer?.removeFragmentByTag(FocusBlockErrorFragment.TAG, childFragmentManager, false)
    }

    /**
     * Hides the list, restores scroll state, then lets each registered delegate read its own
     * entries from the same Bundle that onSaveInstanceState filled. Delegates that were not
     * registered are null and are skipped.
     */
    private fun restoreInstanceState(savedState: Bundle) {
        with (binding) {
            featuredPageRecyclerView.visibility = View.INVISIBLE
            val promoHeaderAdapter : PromoHeaderRowDelegate?
            val leaderBoardSliderAdapter : SliderAdapter?
            val jackpotSliderAdapter : SliderAdapter?
            val freeSpinsAdapter: FreeSpinsStandardAdapter?
            val tombolaRoomsAdapter :RoomsSliderAdapterDelegate?

            val newPlayerOfferAdapter : NewPlayerOfferAdapter?

            val incentiveAdapter : IncentiveAdapter?
            val prizeDropsBannerAdapter : PrizeDropsBannerAdapter?
            val rgBannerAdapter : RgBannerAdapterDelegate?
            val liveGamesCarouselBannerAdapter : IxvaRenAdapter?
            val videoBannerAdapter : GameVideoBannerAdapter?

            val layoutManager : Parcelable? = savedState.getParcelable(KEY_LAYOUT_FEATURED_PAGE_MANAGER_STATE)
            // A missing key gives null; LinearLayoutManager ignores restore states that are not
            // its own saved-state type.
            featuredPageRecyclerView.layoutManager?.onRestoreInstanceState(layoutManager)
            pageRecyclerAdapter?.delegatesManager?.apply {
                promoHeaderAdapter = getDelegateForViewType(ViewHolderType.PROMO_HEADER_ROW.value) as PromoHeaderRowDelegate?
                promoHeaderAdapter?.onRestoreInstanceState(savedState)

                leaderBoardSliderAdapter = getDelegateForViewType(ViewHolderType.HORIZONTAL_CATEGORY_SLIDER.value) as SliderAdapter?
                leaderBoardSliderAdapter?.onRestoreInstanceState(savedState)

                jackpotSliderAdapter = getDelegateForViewType(ViewHolderType.JACKPOT_HORIZONTAL_CATEGORY_SLIDER.value) as SliderAdapter?
                jackpotSliderAdapter?.onRestoreInstanceState(savedState)

                freeSpinsAdapter = getDelegateForViewType(ViewHolderType.FREESPINS.value) as FreeSpinsStandardAdapter?
                freeSpinsAdapter?.onRestoreInstanceState(savedState)

                newPlayerOfferAdapter = getDelegateForViewType(ViewHolderType.NEW_PLAYER_OFFER.value) as NewPlayerOfferAdapter?
                newPlayerOfferAdapter?.onRestoreInstanceState(savedState)

                // A non-null cast, so it throws if the rooms delegate is not registered; init
                // always registers it when a delegates manager exists.
                tombolaRoomsAdapter = getDelegateForViewType(ViewHolderType.BINGO_ROOMS_HORIZONTAL_SLIDER.value) as RoomsSliderAdapterDelegate
                tombolaRoomsAdapter.onRestoreInstanceState(savedState)

                incentiveAdapter = getDelegateForViewType(ViewHolderType.INCENTIVE_BANNER.value) as IncentiveAdapter?
                incentiveAdapter?.onRestoreInstanceState(savedState)

                prizeDropsBannerAdapter = getDelegateForViewType(ViewHolderType.PRIZE_DROPS_BANNER.value) as PrizeDropsBannerAdapter?
                prizeDropsBannerAdapter?.onRestoreInstanceState(savedState)

                rgBannerAdapter = getDelegateForViewType(ViewHolderType.RG_BANNER.value) as RgBannerAdapterDelegate?
                rgBannerAdapter?.onRestoreInstanceState(savedState)

                liveGamesCarouselBannerAdapter = getDelegateForViewType(ViewHolderType.LIVE_GAMES_CAROUSEL_BANNER.value)as IxvaRenAdapter?
                liveGamesCarouselBannerAdapter?.onRestoreInstanceState(savedState)

                videoBannerAdapter = getDelegateForViewType(ViewHolderType.GAME_VIDEO_BANNER.value)as GameVideoBannerAdapter?
                videoBannerAdapter?.onRestoreInstanceState(savedState)
            }
            // post defers the reveal to a later main-thread message, after this restore work has
            // run.
            featuredPageRecyclerView.post { revealRecyclerView() }

            // Recreates the failure child when it was attached at save time.
            if (savedState.getBoolean(KEY_FAILTOLOAD_SHOWING)) {
                showChildFailToLoad()
            }

            // Clears the flag, because the restored view has not yet been saved.
            onSaveInstanceWasCalled = false
        }
    }

    private fun revealRecyclerView() {
        with(binding) {
            featuredPageRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Runs the full onSaveInstanceState into a new Bundle. This also sets onSaveInstanceWasCalled
     * and calls the superclass save.
     */
    private fun saveInstanceState(): Bundle = Bundle().also { saveTarget -> onSaveInstanceState(saveTarget) }

    /**
     * Animates only when visibility actually changes, fading in or out. Clickability is updated on
     * every call, so a visible container consumes touches meant for the list beneath it.
     */
    private fun setProgressBarVisible(visible: Boolean) {
        with (binding) {
            val progressBarContainer = progressBarContainer
            val wasVisible = progressBarContainer.visibility == View.VISIBLE
            if (visible != wasVisible) {
                val animation = AnimationUtils.loadAnimation(AppDepComponent.componentDep.appContext, if (visible) AnimationResIds.fade_in else AnimationResIds.fade_out)
                animation.startTime = 1000L
                progressBarContainer.visibility = if (visible) View.VISIBLE else View.GONE
                progressBarContainer.startAnimation(animation)
            }
            progressBarContainer.isClickable = visible
        }
    }

    private fun showChildFailToLoad() {
        presentationLayer?.showChildFailToLoad(FocusBlockErrorFragment::class.java, childFragmentManager)
    }

    /**
     * Handling is deferred: the queued HANDLE_ARGUMENTS_UPDATED message makes uiReadyToBeUpdated
     * refresh the list and then call handleArguments.
     */
    override fun handleArgumentsUpdated(arguments: Bundle?) {
        super.handleArgumentsUpdated(arguments)
        addToUIEventQueue(AutoDispatchUIEventMessage(UIEventMessageType.HANDLE_ARGUMENTS_UPDATED))
    }

    /**
     * Replaces whatever is in the home screen child container with this fragment under TAG. The
     * runOnCommit block only constructs a message and keeps no result.
     */
    override fun getShowFragmentTransaction(transaction: FragmentTransaction): FragmentTransaction {
        transaction.runOnCommit { SecondaryTypedUIEventMessage(UIEventMessageType.BOTTOM_NAVBAR_SELECT_FEATURED_TAB) }
        transaction.replace(ViewIds.homeScreenChildContainer, this, TAG)
        return transaction
    }

    /**
     * True only when a provider exists and reports no featured content; dependencyCheck maps this
     * value directly onto the progress bar.
     */
    fun eventDependencyCheckFailed() : Boolean {
        val featuredPageProvider = getFeaturedPageProvider()
        return featuredPageProvider != null && !featuredPageProvider.hasFeaturedPageContent()
    }

    /**
     * init runs here, after the binding exists, because it sets the adapter and layout manager on
     * the binding's RecyclerView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        init()
    }

    /**
     * Drains the whole queue in one pass; every event goes to the superclass after local handling,
     * even when unhandled here. dependencyCheck runs once at the end. Example:
     * NETWORK_REQUEST_FAILURE followed by NOTIFY_DATASET_CHANGED shows the failure child, then
     * removes it and refreshes the rows.
     */
    override fun uiReadyToBeUpdated() {
        while (hasUIEvents()) {
            // Read once per iteration, so the same event object is inspected and then passed to
            // the superclass.
            val uiEvent = uiEvent
            @Suppress("UNCHECKED_CAST")
            when (uiEvent.uiEventType) {
                UIEventMessageType.FEATURED_PAGE_UPDATE -> {
                    // The unchecked cast relies on FEATURED_PAGE_UPDATE events arriving only as
                    // FeaturedPageUIEventMessage.
                    val command = (uiEvent as FeaturedPageUIEventMessage<FeaturedPageUpdate?>).getFeaturedPageUpdateCommand()
                    // A null command or any other event value is ignored.
                    when (command?.event) {
                        FeaturedPageUpdate.Event.NOTIFY_DATASET_CHANGED -> {
                            notifyDataSetChanged()
                            removeChildFailToLoad()
                        }
                        FeaturedPageUpdate.Event.NETWORK_REQUEST_FAILURE -> showChildFailToLoad()
                        FeaturedPageUpdate.Event.HANDLE_ARGUMENTS -> handleArguments()
                        FeaturedPageUpdate.Event.REINIT -> init()
                        else -> {}
                    }
                }
                UIEventMessageType.HANDLE_ARGUMENTS_UPDATED -> {
                    notifyDataSetChanged()
                    handleArguments()
                }
                UIEventMessageType.ROOMS_DATA_UPDATED -> {
                    val msg = (uiEvent as RoomsDataUpdatedMessage<*>)

                    // Rooms messages refresh the list only when their feed changed.
                    if(msg.isFeedUpdated()) notifyDataSetChanged()
                }
                UIEventMessageType.PRIZE_DROP_DATA_UPDATED -> {
                    notifyDataSetChanged()
                }
                UIEventMessageType.PRIZE_DROPS_EXPIRED,UIEventMessageType.PRIZE_DROPS_HIDE_BANNER -> {
                    // Removes the banner's delegate before refreshing, so banner rows are no
                    // longer bound.
                    pageRecyclerAdapter?.delegatesManager?.removeDelegate(ViewHolderType.PRIZE_DROPS_BANNER)
                    notifyDataSetChanged()
                }
                UIEventMessageType.PRIZE_DROP_SHOW_BANNER -> {
                    // Each show registers a new delegate instance, so state held by an earlier
                    // instance is not carried over.
                    pageRecyclerAdapter?.delegatesManager?.addDelegate(ViewHolderType.PRIZE_DROPS_BANNER, PrizeDropsBannerAdapter())
                    notifyDataSetChanged()
                }
                UIEventMessageType.NEW_PLAYER_OFFER_DATA_UPDATED -> {
                    notifyDataSetChanged()
                }
                UIEventMessageType.INCENTIVE_DATA_UPDATED -> notifyDataSetChanged()


                else-> {}
            }
            super.uiReadyToBeUpdated(uiEvent)
        }
        
        dependencyCheck()
    }

    override fun onResume() {
        // Reapplies the scroll position captured in onPause, before the superclass resume.
        if (recyclerParcel != null) {
            var layoutManager = binding.featuredPageRecyclerView.layoutManager
            layoutManager?.onRestoreInstanceState(recyclerParcel)
        }
        if (BingoRoomsHelper.isBingoAppEnabled())
        {
            RoomsUiEventMessage(UIEventMessageType.ROOMS_UI_RESUMED)
        }
        if(MercenaryIncentiveUtils.isIncentiveEnabled()) {
            IncentiveUiMessage<Any?>(UIEventMessageType.INCENTIVE_STATUS_FEED_API_REQUEST)
        }
        if(AppDepComponent.componentDep.isFeatureEnabled(HardcodedFeaturesProvider.InDevelopmentFeature.TeltaRaGoService)) {
            AppDepComponent.componentDep.teltaRaProvider?.teltaRaRequest()
        }
        super.onResume()
        // Reset after resume, so a later onDestroyView with no intervening save captures state
        // itself.
        onSaveInstanceWasCalled = false
    }

    /**
     * When no save happened since the last resume, state is captured into the presentation layer
     * under TAG, where onViewStateRestored consumes it. The adapter is detached from the view and
     * the reference dropped.
     */
    override fun onDestroyView() {
        if (!onSaveInstanceWasCalled) {
            presentationLayer?.saveSavedStateBundle(TAG, saveInstanceState())
        }
        binding.featuredPageRecyclerView.adapter = null
        pageRecyclerAdapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        var layoutManager = binding.featuredPageRecyclerView.layoutManager
        // Scroll state is captured before the superclass pause, so onResume can reapply it.
        recyclerParcel = layoutManager?.onSaveInstanceState()

        if (BingoRoomsHelper.isBingoAppEnabled())
        {
            RoomsUiEventMessage(UIEventMessageType.ROOMS_UI_PAUSED)
        }
        super.onPause()
    }

    /**
     * Writes scroll state, each registered delegate's state and the failure-screen flag into one
     * Bundle. restoreInstanceState reads back the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        onSaveInstanceWasCalled = true
        
        val promoHeaderAdapter : PromoHeaderRowDelegate?
        val leaderBoardSliderAdapter : SliderAdapter?
        val jackpotSliderAdapter : SliderAdapter?
        val freeSpinsAdapter: FreeSpinsStandardAdapter?
        val tombolaRoomsAdapter :RoomsSliderAdapterDelegate?
        val newPlayerOfferAdapter : NewPlayerOfferAdapter?
        val incentiveAdapter : IncentiveAdapter?
        val prizeDropsBannerAdapter : PrizeDropsBannerAdapter?
        val rgBannerAdapter : RgBannerAdapterDelegate?
        val liveGamesCarouselBannerAdapter : IxvaRenAdapter?
        val videoBannerAdapter : GameVideoBannerAdapter?

        val layoutManager = binding.featuredPageRecyclerView.layoutManager
        outState.putParcelable(KEY_LAYOUT_FEATURED_PAGE_MANAGER_STATE, layoutManager?.onSaveInstanceState())
        // Setting the adapter to null and back makes the RecyclerView drop its current rows and
        // bind them again. This happens after the scroll state has been captured.
        binding.featuredPageRecyclerView.adapter = null
        binding.featuredPageRecyclerView.adapter = pageRecyclerAdapter
        pageRecyclerAdapter?.delegatesManager?.apply {
            promoHeaderAdapter = getDelegateForViewType(ViewHolderType.PROMO_HEADER_ROW.value) as PromoHeaderRowDelegate?
            promoHeaderAdapter?.onSaveInstanceState(outState)

            leaderBoardSliderAdapter = getDelegateForViewType(ViewHolderType.HORIZONTAL_CATEGORY_SLIDER.value) as SliderAdapter?
            leaderBoardSliderAdapter?.onSaveInstanceState(outState)


            jackpotSliderAdapter = getDelegateForViewType(ViewHolderType.JACKPOT_HORIZONTAL_CATEGORY_SLIDER.value) as SliderAdapter?
            jackpotSliderAdapter?.onSaveInstanceState(outState)



            freeSpinsAdapter = getDelegateForViewType(ViewHolderType.FREESPINS.value) as FreeSpinsStandardAdapter?
            freeSpinsAdapter?.onSaveInstanceState(outState)

            newPlayerOfferAdapter = getDelegateForViewType(ViewHolderType.NEW_PLAYER_OFFER.value) as NewPlayerOfferAdapter?
            newPlayerOfferAdapter?.onSaveInstanceState(outState)

            // The same non-null cast as in restoreInstanceState; it depends on the rooms delegate
            // registered in init.
            tombolaRoomsAdapter = getDelegateForViewType(ViewHolderType.BINGO_ROOMS_HORIZONTAL_SLIDER.value) as RoomsSliderAdapterDelegate
            tombolaRoomsAdapter.onSaveInstanceState(outState)


            incentiveAdapter = getDelegateForViewType(ViewHolderType.INCENTIVE_BANNER.value) as IncentiveAdapter?
            incentiveAdapter?.onSaveInstanceState(outState)


            prizeDropsBannerAdapter = getDelegateForViewType(ViewHolderType.PRIZE_DROPS_BANNER.value) as PrizeDropsBannerAdapter?
            prizeDropsBannerAdapter?.onSaveInstanceState(outState)

            rgBannerAdapter = getDelegateForViewType(ViewHolderType.RG_BANNER.value) as RgBannerAdapterDelegate?
            rgBannerAdapter?.onSaveInstanceState(outState)

            liveGamesCarouselBannerAdapter = getDelegateForViewType(ViewHolderType.LIVE_GAMES_CAROUSEL_BANNER.value)as IxvaRenAdapter?
            liveGamesCarouselBannerAdapter?.onSaveInstanceState(outState)

            videoBannerAdapter = getDelegateForViewType(ViewHolderType.GAME_VIDEO_BANNER.value)as GameVideoBannerAdapter?
            videoBannerAdapter?.onSaveInstanceState(outState)
        }

        val showing = isShowingChildFailToLoad()
        outState.putBoolean(KEY_FAILTOLOAD_SHOWING, showing)
        super.onSaveInstanceState(outState)
    }

    /**
     * Prefers the system's saved state and otherwise consumes the bundle stashed by onDestroyView.
     * With neither available nothing is restored, and the superclass receives whichever bundle was
     * used.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        val bundle: Bundle? = savedInstanceState ?: presentationLayer?.getAndConsumeSavedStateBundle(TAG)
        bundle?.let { restoreInstanceState(it) }
        super.onViewStateRestored(bundle)
    }
}
