package com.calbeza.orchestrator;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.adapter_framework.AdapterItem;
import com.calbeza.component.components.because_you_played.BecauseYouPlayed;
import com.calbeza.component.components.casino.prefs.SortOption;
import com.calbeza.component.components.categories.CategoryGamesData;
import com.calbeza.component.components.categories.GameCategoryDictionary;
import com.calbeza.component.components.currency_formatter.CurrencyConfigParcel;
import com.calbeza.component.components.free_spins.BannerType;
import com.calbeza.component.components.gamepod.GameDictionary;
import com.calbeza.component.components.incentive_banner.IncentiveBannerData;
import com.calbeza.component.components.session_header.RegulatoryHeader;
import com.calbeza.component.components.session_header.RegulatoryHeaderPopoverButton;
import com.calbeza.component.components.session_header.RegulatoryHeaderSelfExclusionButton;
import com.calbeza.component.enums.AppMarket;
import com.calbeza.component.enums.GameInfoRequestSource;
import com.calbeza.component.enums.LinkPosition;
import com.calbeza.component.feeds.FeedConfiguration;
import com.calbeza.component.feeds.FeedUrl;
import com.calbeza.component.feeds.GameDetailData;
import com.calbeza.component.feeds.HelpLinksConfigurationData;
import com.calbeza.component.feeds.HelpLinksDictionary;
import com.calbeza.component.feeds.HomePageContent;
import com.calbeza.component.feeds.MenuLink;
import com.calbeza.component.feeds.RecentlyPlayedSlider;
import com.calbeza.component.feeds.Search;
import com.calbeza.component.interfaces.BundleResultReceiver;
import com.calbeza.component.interfaces.ContentProvider;
import com.calbeza.component.interfaces.ImageProvider;
import com.calbeza.component.interfaces.ResultReceiverWithSuccess;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.component.uiEvents.SaveGameDetailUIEventMessage;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.feeds.ActivityDetailsFeed;
import com.calbeza.orchestrator.feeds.AcknowledgeActivityFeed;
import com.calbeza.orchestrator.feeds.AcknowledgeSwitchFeed;
import com.calbeza.orchestrator.feeds.DateTimeInfo;
import com.calbeza.orchestrator.feeds.FreeSpinsClaimAction;
import com.calbeza.orchestrator.feeds.FreeSpinsContentFeed;
import com.calbeza.orchestrator.feeds.FreeSpinsEligibilityFeed;
import com.calbeza.orchestrator.feeds.GameLaunchUrlFeed;
import com.calbeza.orchestrator.feeds.GameSessionCheckFeed;
import com.calbeza.orchestrator.feeds.GermanySessionStartFeed;
import com.calbeza.orchestrator.feeds.HoldingPageResponse;
import com.calbeza.orchestrator.feeds.IncentiveStatusFeed;
import com.calbeza.orchestrator.feeds.InactivityContinueResponse;
import com.calbeza.orchestrator.feeds.LogoutResult;
import com.calbeza.orchestrator.feeds.NetPositionFeed;
import com.calbeza.orchestrator.feeds.NetPositionGameConfigFeed;
import com.calbeza.orchestrator.feeds.PriceDropFeed;
import com.calbeza.orchestrator.feeds.PriceDropModalFeed;
import com.calbeza.orchestrator.feeds.RealityCheckContinueFeed;
import com.calbeza.orchestrator.feeds.RealityCheckDetailsFeed;
import com.calbeza.orchestrator.feeds.RealityCheckLogoutFeed;
import com.calbeza.orchestrator.feeds.RealityCheckWinLossFeed;
import com.calbeza.orchestrator.feeds.RedirectionResponse;
import com.calbeza.orchestrator.feeds.RoomsFeed;
import com.calbeza.orchestrator.feeds.SelfExclusionFeed;
import com.calbeza.orchestrator.feeds.SessionCheckFeed;
import com.calbeza.orchestrator.feeds.SessionEndResponse;
import com.calbeza.orchestrator.feeds.SessionPollFeed;
import com.calbeza.orchestrator.feeds.SessionStartResult;
import com.calbeza.orchestrator.feeds.SessionUpdateFeed;
import com.calbeza.orchestrator.feeds.UserLimitsFeed;
import com.calbeza.orchestrator.feeds.WageringSummaryFeed;
import com.calbeza.orchestrator.feeds.teltara.TeltaRaOptInDeclineFeed;
import com.calbeza.orchestrator.feeds.teltara.TeltaRaOptInSuccessFeed;
import com.calbeza.orchestrator.feeds.pushNotifications.PushTokenRegistration;
import com.calbeza.orchestrator.providers.GamesHomePageProvider;
import com.calbeza.orchestrator.providers.NetworkRequestProvider;

import app.bridge.RedirectionOpenAccount;
import account.links.AccountLinks;
import app.footer.NativeFooter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Implements GameServicesFacade by passing each call to the AppDep or AppDepComponent providers or
 * to a feed's request message. Most getters that depend on core content return null or an empty
 * list until that content is loaded.
 */
public final class ComponentOrchestratorBridge implements ContentProvider {

    @Override
    public AccountLinks getMembersConfigurationDictionary() {
        // Null when core content has not been loaded.
        return hasCoreContent() ? getCoreContent().getMembersConfigurationDictionary() : null;
    }

    /**
     * Retrieves the NativeFooter object from the core content.
     *
     * @return The NativeFooter object from the core content if available,
     *         otherwise returns null.
     */
    @Override
    public NativeFooter getNativeFooter() {
        // hasNativeFooter already confirms that core content exists and has a footer, so
        // getCoreContent is only read once that holds.
        return hasNativeFooter() ? getCoreContent().getNativeFooter() : null;
    }

    @Override
    public boolean isHeaderInfoAvailable() {
        final List<RegulatoryHeader> headerList = getRegulatoryHeaderList();
        // A null list and an empty list both mean no header. Unlike the market overload, this
        // check ignores the app market and the header buttons.
        return headerList != null && !headerList.isEmpty();
    }

    @Override
    public void requestRedirection(RedirectionOpenAccount response) {
        RedirectionResponse.Companion.sendRequestMessage(response);
    }

    @Override
    public boolean isHeaderInfoAvailable(@NonNull AppMarket appMarket) {
        final List<RegulatoryHeader> headerList = getRegulatoryHeaderList();
        final RegulatoryHeaderSelfExclusionButton selfExcludeItem = getRegulatoryHeaderSelfExclusionButton();
        final RegulatoryHeaderPopoverButton popoverItem = getRegulatoryHeaderPopoverButton();
        final boolean headerListAvailable = headerList != null && !headerList.isEmpty();
        // Both buttons are required; a self-exclusion button without a popover button, or the
        // reverse, does not make the header available on its own.
        final boolean regulatoryPlusAvailable = (selfExcludeItem != null && popoverItem != null);
        // The header counts as available when either the regulatory header list has entries or
        // both the self-exclusion and popover buttons are present, and in both cases only when the
        // given market is the current app market.
        return (headerListAvailable || regulatoryPlusAvailable) && AppMarket.Companion.isCurrentAppMarket(appMarket);
    }

    // region Header configurations
    private FeedConfiguration getCoreContent() {
        // Reads the provider on every call and keeps no copy, so callers must check hasCoreContent
        // first and always see the current content.
        return AppDep.getDep().getCoreContentProvider().getCoreContent();
    }

    /**
     * @return empty list instead of null
     */
    private List getEmptyList() {
        // Returns a new list on every call, so a caller that adds to the result does not affect
        // what other callers receive.
        return new ArrayList<>();
    }

    private List<MenuLink> getRegulatoryMenuLinksDictionaryElementsFromPositionedMenuLinks() {
        // Starting from an empty list means the result is never null, even without core content or
        // when the positioned links are null.
        List regulatoryLinks = getEmptyList();
        if (hasCoreContent()) {
            final Collection<MenuLink> allLinks = getPositionedMenuLinksDictionaryElements();
            if (allLinks != null) {
                // Keeps only the links that ComponentFeedFilter accepts and collects them into a
                // new list, so the core content's own collection is not changed.
                regulatoryLinks = (List) allLinks.stream().filter(new ComponentFeedFilter()).collect(Collectors.toList());
            }
        }

        return regulatoryLinks;
    }

    private boolean hasGameActiveSession() {
        // Reads the session state from AppDepComponent rather than AppDep.
        return AppDepComponent.componentDep.getSlotsActiveSessionProvider().getHasActiveSlotsSession();
    }

    private static boolean isRegulatoryMenuLinkPosition(MenuLink menuItem) {
        return (menuItem.getPosition() == LinkPosition.LINK_POSITION_REGULATORY);
    }
    // endregion

    public static boolean isRegulatoryMenuLink(MenuLink menuItem) {
        return isRegulatoryMenuLinkPosition(menuItem);
    }

    // region Pipeline Part

    /**
     * Generates a fetch message to get unread messages
     */
    @Override
    public void checkForUnreadMessages() {
        AppDep.getDep().getUserDataProvider().requestUnreadMessages();
    }

    /**
     * Returns the game categories from the categories provider.
     *
     * @return List of game categories
     */
    @Override
    public List<GameCategoryDictionary> getGameCategoryDictionaryElements() {
        return AppDep.getDep().getCategoriesAllProvider().getGameCategoryDictionaryElements();
    }

    /**
     * Requests image from resource, using the given URL.
     *
     * @param url      - the given location of resource.
     * @param callback - The callback function used for telling the caller of the result (success or error).
     */
    @Override
    public void fetchImage(String url, ImageProvider.ImageLoadCallback callback) {
        AppDep.getDep().imageProvider.fetchImage(url, callback);
    }

    /**
     * Generates a fetch message to get the current account balances
     *
     * @param resultReceiver - Result receiver of the request
     */
    @Override
    public void fetchUserBalances(ResultReceiverWithSuccess resultReceiver) {
        AppDep.getDep().getUserDataProvider().requestUserBalances(resultReceiver);
    }

    /**
     * Generates a fetch message to get user details
     *
     * @param resultReceiver Result receiver of the request
     */
    @Override
    public void fetchUserDetails(BundleResultReceiver resultReceiver) {
        AppDep.getDep().getUserDataProvider().requestUserDetails(resultReceiver);
    }

    /**
     * Retrieves the image location from the core content.
     * @return The image location as a String if available, otherwise null.
     *         If there is no core content, the function will return null.
     */
    @Override
    public String getImageLocation() {
        return hasCoreContent() ? getCoreContent().getImageLocation() : null;
    }

    @Override
    public void incentiveStatusRequest(String userToken) {
        IncentiveStatusFeed.INSTANCE.sendRequestMessage(userToken);
    }

    /**
     * @return List of feed links
     */
    @Override
    public List<FeedUrl> getExternalRulesDictionaryElements() {
        // An empty list rather than null is returned when there is no core content, so callers can
        // iterate without a null check.
        return hasCoreContent() ? getCoreContent().getExternalRulesDictionaryElements() : getEmptyList();
    }

    @Override
    public HelpLinksConfigurationData getHelpLinksConfigurationData() {
        return hasCoreContent() ? getCoreContent().getHelpLinksConfiguration() : null;
    }

    @Override
    public List<HelpLinksDictionary> getHelpLinksDictionaryElements() {
        // An empty list rather than null is returned when there is no core content.
        return hasCoreContent() ? getCoreContent().getHelpLinksDictionaryElements() : getEmptyList();
    }

    @Override
    public List<MenuLink> getMenuRegulatoryLinksDictionaryElements() {
        // Without core content this returns an empty list rather than null, matching the other
        // list getters.
        return hasCoreContent() ? getRegulatoryMenuLinksDictionaryElementsFromPositionedMenuLinks() : getEmptyList();
    }

    @Override
    public boolean hasMenuRegulatoryLinksDictionaryElements() {
        // Each call rebuilds the filtered list from the positioned links, so this check filters
        // them twice.
        return getMenuRegulatoryLinksDictionaryElements() != null && !getMenuRegulatoryLinksDictionaryElements().isEmpty();
    }

    @Override
    public List<MenuLink> getPositionedMenuLinksDictionaryElements() {
        return hasCoreContent() ? getCoreContent().getPositionedMenuLinksDictionaryElements() : getEmptyList();
    }

    @Override
    public boolean hasPositionedMenuLinksDictionaryElements() {
        // The core content can hand back a null collection here, which is why null is checked
        // before isEmpty.
        return getPositionedMenuLinksDictionaryElements() != null && !getPositionedMenuLinksDictionaryElements().isEmpty();
    }

    /**
     * Retrieves the promotion root URL.
     *
     * @return The promotion root URL as a String if available, otherwise an empty string.
     */
    @Override
    public String getPromotionRootURL() {
        // Unlike the other URL getters, which return null, this one falls back to an empty string,
        // so callers can build URLs from it without a null check.
        return hasCoreContent() ? getCoreContent().getPromotionRootURL() : "";
    }

    @Override
    public Search getSearchData() {
        return AppDep.getDep().getCoreContentProvider().getSearchData();
    }

    @Override
    public boolean hasSearchData() {
        return AppDep.getDep().getCoreContentProvider().hasSearchData();
    }

    @Override
    public RecentlyPlayedSlider getRecentlyPlayedCategorySlider() {
        // Returns null when no recently played games provider is registered.
        return AppDep.getDep().getRecentlyPlayedGamesProvider() != null ?
                AppDep.getDep().getRecentlyPlayedGamesProvider().getRecentlyPlayedCategorySlider() : null;
    }

    /**
     * Retrieves the URL for responsible gambling.
     *
     * @return The responsible gambling URL as a String if available, otherwise null.
     */
    @Override
    public String getResponsibleGamblingURL() {
        return hasCoreContent() ? getCoreContent().getResponsibleGamblingURL() : null;
    }

    /**
     * Check if the list of game categories is not empty
     *
     * @return This returns true if the list of game categories is not empty.
     */
    @Override
    public boolean hasGameCategoryDictionaryElements() {
        // Unlike hasCasinoHomePageContent, this calls isEmpty on the categories list directly,
        // without a null check.
        return !getGameCategoryDictionaryElements().isEmpty();
    }

    @Override
    public boolean hasNativeFooter() {
        return hasCoreContent() && getCoreContent().getNativeFooter() != null;
    }

    /**
     * Retrieves the recently played games from the recently played preferences.
     *
     * @return The recently played games list.
     */
    @Override
    public Deque<String> getRecentlyPlayedGamesList() {
        return AppDep.getDep().getRecentlyPlayedPrefs().getRecentlyPlayedList();
    }

    /**
     * Retrieves incentive info object to be displayed in the games home banner.
     *
     * @return The IncentiveBannerData object from the Games Home Page content if available, otherwise returns null.
     */
    @Override
    public IncentiveBannerData getIncentiveBanner() {
        GamesHomePageProvider gamesHomePageProvider = AppDep.getDep().getGamesHomePageProvider();
        // The provider is null-checked before use; a missing provider, missing content, or a null
        // or empty banner list all lead to null.
        final HomePageContent homePageContent = gamesHomePageProvider != null ? AppDep.getDep().getGamesHomePageProvider().getGamesHomePageContent() : null;
        if (homePageContent != null && homePageContent.getIncentiveBanner() != null && homePageContent.getIncentiveBanner().size() > 0) {

            // Only the first banner is shown; any later entries in the list are ignored.
            return homePageContent.getIncentiveBanner().get(0);
        }
        return null;
    }

    /**
     * Retrieves the object containing Regulatory Header information from the core content.
     *
     * @return A List of RegulatoryHeader objects from the core content if available, otherwise returns null.
     */
    @Override
    public List<RegulatoryHeader> getRegulatoryHeaderList() {
        return hasCoreContent() ? getCoreContent().getRegulatoryHeaderList() : null;
    }

    /**
     * Retrieves the object containing Header popover button information from the core content.
     *
     * @return A RegulatoryHeaderPopoverButton objects from the core content if available, otherwise returns null.
     */
    @Override
    public RegulatoryHeaderPopoverButton getRegulatoryHeaderPopoverButton() {
        return hasCoreContent() ? getCoreContent().getRegulatoryHeaderPopoverButton() : null;
    }

    /**
     * Retrieves the object containing Header self exclusion button information from the core content.
     *
     * @return A RegulatoryHeaderSelfExclusionButton object from the core content if available, otherwise returns null.
     */
    @Override
    public RegulatoryHeaderSelfExclusionButton getRegulatoryHeaderSelfExclusionButton() {
        return hasCoreContent() ? getCoreContent().getRegulatoryHeaderSelfExclusionButton() : null;
    }

    /***
     * Checks if featured-page is available.
     *
     * @return This returns true if the games home page content and the core content are available, otherwise false.
     */
    @Override
    public boolean hasFeaturedPageContent() {
        // The games home page provider is used without a null check and is queried before
        // hasCoreContent, so the page counts as available only when both are loaded.
        return AppDep.getDep().getGamesHomePageProvider().hasGamesHomePageContent() && hasCoreContent();
    }

    /**
     * Checks if casino-home-page is available.
     *
     * @return This returns true if the core content and the game categories are available, otherwise false.
     */
    @Override
    public boolean hasCasinoHomePageContent() {
        // Only a null category list blocks the page; an empty list still counts as available
        // content.
        return hasCoreContent() && getGameCategoryDictionaryElements() != null;
    }

    @Override
    public boolean hasCategoryGamesContent(String categoryCode) {
        // The event cache answers per category code, so each category is checked on its own.
        return AppDep.getDep().getEventCache().hasCategoryGamesContent(categoryCode);
    }

    /**
     * Retrieves the Games Home Page content.
     *
     * @return A HomePageContent object from the Games Home Page provider.
     */
    @Override
    public HomePageContent getFeaturedPageContent() {
        return AppDep.getDep().getGamesHomePageProvider().getGamesHomePageContent();
    }

    /***
     * Check if the core content provider object exists and has valid content.
     *
     * @return This returns true if the core content provider object exists and has valid content, otherwise false.
     */
    @Override
    public boolean hasCoreContent() {
        return AppDep.getDep().getCoreContentProvider().hasCoreContent();
    }

    /**
     * Builds the game pod image URL and loads the image into the given view.
     *
     * @param imageView   - The View which will display the image
     * @param callback    - The callback function used for telling the caller of the result (success or error).
     */
    @Override
    public void loadPodImage(String imgId, String userId, String code, String imgType, String imgCategory, @NonNull ImageView imageView, ImageProvider.ImageLoadCallback callback) {
        // The pod image URL is assembled from the five identifying parts and then loaded straight
        // into the view, with the result reported through the callback.
        AppDep.getDep().imageProvider.loadImage(NetworkRequestProvider.getGamePodImageUrl(imgId, userId, code, imgType, imgCategory), imageView, callback);
    }

    // endregion

    // region Casino part
    @Override
    public boolean isGamingSessionEnabled() {
        // Read from the hard-coded regulated feature set rather than from the core content.
        return AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.SlotsGamingSession);
    }

    /**
     * Check if the net position header is enabled and the content is available.
     */
    @Override
    public boolean isNetPositionEnabled() {
        // The checks short-circuit in this order, so the core content is read only after the
        // feature flag passes and hasCoreContent confirms it exists.
        return AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.NetPositionHeader)
                && hasCoreContent()
                && getCoreContent().getNetPositionHeader() != null;
    }

    /**
     * Check if the net position provider reports that net position is required.
     */
    @Override
    public boolean isNetPositionRequired() {
        return AppDepComponent.componentDep.getNetPositionProvider().isNetPositionRequired();
    }

    @Override
    public CurrencyConfigParcel getCurrencyFormatDictionary() {
        return AppDep.getDep().getUserDataProvider().getCurrencyFormatDictionary();
    }

    @Override
    public boolean hasEnabledFeaturesContent() {
        return AppDep.getDep().getEnabledFeaturesProvider().hasEnabledFeaturesContent();
    }

    @Override
    public GameDictionary getGameDictionaryFromGameId(int gameId) {
        return AppDep.getDep().getGamesDictionaryProvider().getGameDictionaryFromGameId(gameId);
    }

    @Override
    public GameDictionary getGameDictionaryFromGameToken(String gameToken) {
        return AppDep.getDep().getGamesDictionaryProvider().getGameDictionaryFromToken(gameToken);
    }

    /**
     * Looks up the game for the given token and posts it as game detail data.
     */
    @Override
    public void obtainGameDetailData(String gameToken, GameInfoRequestSource source) {
        // The lookup goes through AppDepComponent, unlike getGameDictionaryFromGameToken, which
        // uses AppDep.
        GameDictionary gameDictionary = AppDepComponent.componentDep.getGamesDictionaryProvider()
                .getGameDictionaryFromToken(gameToken);
        GameDetailData gameDetailData = new GameDetailData();
        gameDetailData.setGameDictionary(gameDictionary);
        gameDetailData.setGameInfoRequestSource(source);
        // The detail message is posted whatever the lookup returned, carrying that dictionary
        // together with the request source.
        SaveGameDetailUIEventMessage.Companion.invoke(UIEventMessageType.GAME_DETAIL_DATA_OBTAINED, gameDetailData);
    }

    @Override
    public List<GameDictionary> getFeaturedGamepods(List<? extends GameDictionary> gamePods) {
        return GameDictionary.Companion.getFeaturedGamepods(gamePods);
    }

    @Override
    public List<GameDictionary> getGamePods(List<? extends GameDictionary> gameDictionaries) {
        return GameDictionary.Companion.getGamepods(gameDictionaries);
    }

    @Override
    public List<GameDictionary> getGamesAllData() {
        return AppDep.getDep().getGamesAllProvider().getGamesAllData();
    }

    @Override
    public List<GameDictionary> getGameListForCategory(GameCategoryDictionary gameCategoryDictionary, boolean isFavourite) {
        return CategoryGamesData.Companion.getGameListForCategory(gameCategoryDictionary, isFavourite);
    }

    @Override
    public SortOption getCasinoSelectedSortListItem() {
        return AppDep.getDep().getCasinoHomePageProvider().getSelectedSortListItem();
    }

    @Override
    public BecauseYouPlayed getBecauseYouPlayedData() {
        return AppDep.getDep().getRecentlyPlayedGamesProvider().getBecauseYouPlayedData();
    }

    @Override
    public void preloadGame(GameDictionary gameDictionary) {
        AppDep.getDep().getOrchestratorInterface().getGamePlayManagerInterface().preloadGame(gameDictionary);
    }

    @Override
    public boolean shouldPreloadGame() {
        // With the slots gaming session feature on, a game is preloaded only while a slots session
        // is active. With the feature off, preloading is always allowed.
        if (isGamingSessionEnabled()) {
            return hasGameActiveSession();
        }
        return true;
    }

    @Override
    public void stopPreloadingGame() {
        AppDepComponent.componentDep.getOrchestratorInterface().getGamePlayManagerInterface().stopPreloadingGame();
    }
    // endregion

    // region Dual Drop

    @Override
    public boolean isDualDropEnabled() {
        return AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.ProductFeature.DualDropBanner);
    }

    /**
     * Check if the featured page fragment is resumed
     * @return true if the featured page fragment is resumed, otherwise return false
     */
    @Override
    public boolean isOKToPollDualDrop() {
        // Dual drop polling is allowed only while the featured page fragment is resumed, so
        // polling is held off whenever that page is not showing.
        return AppDep.getDep().getFeaturedPageProvider().isFeaturedPageFragmentResumed();
    }

    // endregion

    // region PUSH MESSAGING
    @Override
    public void registerPushToken(String token, String jurisdiction){
        PushTokenRegistration.Companion.sendRequestMessage(token, jurisdiction);
    }
    // endregion

    // region API calls

    /** Config and game launch for Net Position game-sessions */
    @Override
    public void requestNetPositionGameConfig(String gameId, boolean isRealMoneyGame, boolean isDemoGame) {
        NetPositionGameConfigFeed.Companion.sendRequestMessage(gameId, isRealMoneyGame, isDemoGame);
    }

    @Override
    public void requestGameLaunchUrl(String gameId, boolean isDemoGame, BundleResultReceiver receiver) {
        GameLaunchUrlFeed.Companion.sendRequestMessage(gameId, isDemoGame, receiver);
    }

    @Override
    public void requestNetPosition() {
        NetPositionFeed.Companion.sendRequestMessage();
    }

    @Override
    public void netPositionStartPolling() {
        // Pairs with netPositionStopPolling; polling keeps running until the stop call is made.
        NetPositionFeed.Companion.startPolling();
    }

    @Override
    public void netPositionStopPolling() {
        NetPositionFeed.Companion.stopPolling();
    }

    @Override
    public void requestStartGamingSession(int realityCheckIntervalDuration, int realityCheckIntervalCount, double losses, int premierSlotsInterval, int premierSlotsLimit) {
        // The reality check, loss and premier slots limits are passed on unchanged and in the same
        // order to the session start request.
        SessionStartResult.Companion.sendRequestMessage(realityCheckIntervalDuration, realityCheckIntervalCount, losses, premierSlotsInterval, premierSlotsLimit);
    }

    @Override
    public void requestActivityDetails() {
        ActivityDetailsFeed.Companion.sendRequestMessage();
    }

    @Override
    public void requestAcknowledgeActivity() {
        AcknowledgeActivityFeed.Companion.sendRequestMessage();
    }

    @Override
    public void requestSelfExclusion() {
        SelfExclusionFeed.Companion.sendRequestMessage();
    }

    @Override
    public void requestHoldingPage() {
        HoldingPageResponse.Companion.sendRequestMessage();
    }

    @Override
    public void requestDateTime() {
        DateTimeInfo.Companion.sendRequestMessage();
    }

    @Override
    public void requestWageringSummaryDetails() {
        WageringSummaryFeed.Companion.sendRequestMessage();
    }

    @Override
    public void requestLogout(boolean isTimedOut) {
        // The timed-out flag is passed on as given, so the logout request can tell a timeout apart
        // from a user logout.
        LogoutResult.Companion.sendRequestMessage(isTimedOut);
    }

    @Override
    public void requestAcknowledgeSwitch() {
        AcknowledgeSwitchFeed.Companion.sendRequestMessage();
    }

    @Override
    public void requestRealityCheckDetails() {
        RealityCheckDetailsFeed.Companion.sendRequestMessage();
    }

    @Override
    public void requestRealityCheckLogout() {
        RealityCheckLogoutFeed.Companion.sendRequestMessage();
    }

    @Override
    public void requestRealityCheckContinue() {
        RealityCheckContinueFeed.Companion.sendRequestMessage();
    }

    @Override
    public void requestInactivityCheckSession() {
        SessionCheckFeed.Companion.sendRequestMessage();
    }

    @Override
    public void requestInactivityContinue() {
        InactivityContinueResponse.Companion.sendRequestMessage();
    }

    @Override
    public void requestRealityCheckWinLoss() {
        RealityCheckWinLossFeed.Companion.sendRequestMessage();
    }

    @Override
    public void gamingSessionCheck() {
        GameSessionCheckFeed.Companion.sendRequestMessage();
    }

    @Override
    public void gamingSessionStartPolling() {
        // Pairs with gamingSessionStopPolling; polling keeps running until the stop call is made.
        SessionPollFeed.Companion.startPolling();
    }

    @Override
    public void gamingSessionStopPolling() {
        SessionPollFeed.Companion.stopPolling();
    }

    @Override
    public void gamingSessionUpdate(String gameId, int duration) {
        SessionUpdateFeed.Companion.sendRequestMessage(gameId, duration);
    }

    @Override
    public void gamingSessionEnd(ResultReceiverWithSuccess resultReceiverWithSuccess) {
        SessionEndResponse.Companion.sendRequestMessage(resultReceiverWithSuccess);
    }

    @Override
    public void requestSessionLimit() {
        UserLimitsFeed.INSTANCE.sendRequestMessage();
    }

    @Override
    public void teltaRaModalsRequest() {
        PriceDropModalFeed.INSTANCE.sendRequestMessage();
    }

    @Override
    public void teltaRaBannerRequest() {
        PriceDropFeed.INSTANCE.sendRequestMessage();
    }

    @Override
    public void teltaRaOptInRequest(int teltaRaId) {
        // Opting in and opting out both send the same prize drop id, through the success feed and
        // the decline feed respectively.
        TeltaRaOptInSuccessFeed.INSTANCE.sendRequestMessage(teltaRaId);
    }

    @Override
    public void teltaRaOptOutRequest(int teltaRaId) {
        TeltaRaOptInDeclineFeed.INSTANCE.sendRequestMessage(teltaRaId);
    }

    @Override
    public void roomsStartPolling() {
        // Starts rooms polling by sending a single request message through RoomsFeed.
        RoomsFeed.INSTANCE.sendRequestMessage();
    }

    @Override
    public void requestGermanySessionStart() {
        GermanySessionStartFeed.Companion.sendRequestMessage();
    }
    // endregion

    // region Free spins
    @Override
    public boolean hasFreeSpinsContent() {
        // The provider is null-checked before isValid, so this returns false instead of throwing
        // when no free spins provider is registered.
        return AppDepComponent.componentDep.getFreeSpinsProvider() != null && AppDepComponent.componentDep.getFreeSpinsProvider().isValid();
    }

    @Override
    public AdapterItem getFreeSpinsDisplayableItem() {
        // The provider is used without a null check here; call this only after hasFreeSpinsContent
        // returns true.
        return AppDepComponent.componentDep.getFreeSpinsProvider().getFreeSpinsDisplayableItem();
    }

    @Override
    public void requestCheckEligibility(BannerType bannerType) {
        FreeSpinsEligibilityFeed.Companion.sendRequestMessage(bannerType);
    }

    @Override
    public void requestFreeSpinsContent() {
        FreeSpinsContentFeed.Companion.sendRequestMessage();
    }

    @Override
    public void requestClaimFreeSpins(BannerType bannerType) {
        FreeSpinsClaimAction.Companion.sendRequestMessage(bannerType);
    }
    // endregion

    // region New player offer
    @Override
    public boolean hasNewPlayerOfferContent() {
        // Null-checks the provider before isValid, so this returns false when no new player offer
        // provider is registered.
        return AppDepComponent.componentDep.getNewPlayerOfferProvider() != null &&
                AppDepComponent.componentDep.getNewPlayerOfferProvider().isValid();
    }

    @Override
    @NonNull
    public AdapterItem getNewPlayerOfferDisplayableItem() {
        // The provider is used without a null check; call this only after hasNewPlayerOfferContent
        // returns true.
        return AppDepComponent.componentDep.getNewPlayerOfferProvider().getNewPlayerDisplayableItem();
    }
    // endregion

    // region Tracing
    /**
     * Check if the pipeline has completed
     * @return true if the pipeline has completed and false if not
     */
    @Override
    public boolean hasPipelineCompleted() {
        return AppDep.getDep().getPipelineStatusProvider().hasPipelineCompleted();
    }
    // endregion
}
