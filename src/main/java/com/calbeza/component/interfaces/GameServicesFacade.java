/*
 * Single entry point for game content, account and regulatory services. Content queries mostly
 * pair a has-check with a getter, and request methods return void, with some reporting back
 * through a receiver or callback argument. Polling is controlled through start and stop methods.
 * Several methods share signatures with SlotsSessionView and GamingSessionSettings, so session
 * data passes between them.
 */
package com.calbeza.component.interfaces;

import android.widget.ImageView;

import com.calbeza.component.adapter_framework.AdapterItem;
import com.calbeza.component.components.because_you_played.BecauseYouPlayed;
import com.calbeza.component.components.casino.prefs.SortOption;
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
import com.calbeza.component.feeds.FeedUrl;
import com.calbeza.component.feeds.HelpLinksConfigurationData;
import com.calbeza.component.feeds.HelpLinksDictionary;
import com.calbeza.component.feeds.HomePageContent;
import com.calbeza.component.feeds.MenuLink;
import com.calbeza.component.feeds.RecentlyPlayedSlider;
import com.calbeza.component.feeds.Search;

import java.util.Deque;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import account.links.AccountLinks;
import app.bridge.RedirectionOpenAccount;
import app.footer.NativeFooter;

public interface GameServicesFacade {

  /**
   * Returns the same Deque<String> type as RecentlyPlayedProvider.getRecentlyPlayedGamesList.
   */
  @NotNull
  Deque<String> getRecentlyPlayedGamesList();

  @NotNull
  String getPromotionRootURL();

  @NotNull
  List<GameCategoryDictionary> getGameCategoryDictionaryElements();

  /**
   * Content getters are commonly paired with a has-check, such as hasFeaturedPageContent with
   * getFeaturedPageContent and hasNativeFooter with getNativeFooter.
   */
  boolean hasFreeSpinsContent();

  boolean hasGameCategoryDictionaryElements();

  boolean hasCategoryGamesContent(String categoryId);

  @NotNull
  List<GameDictionary> getGamesAllData();

  /**
   * Accepts a list of any GameDictionary subtype and returns a List<GameDictionary>;
   * getFeaturedGamepods follows the same pattern.
   */
  @NotNull
  List<GameDictionary> getGamePods(List<? extends GameDictionary> games);

  boolean hasCasinoHomePageContent();

  /**
   * Preloading is split across three calls: a boolean gate, preloading one given game, and
   * stopping the preload.
   */
  boolean shouldPreloadGame();

  void preloadGame(GameDictionary game);

  void stopPreloadingGame();

  @NotNull
  AdapterItem getFreeSpinsDisplayableItem();

  boolean hasFeaturedPageContent();

  @NotNull
  HomePageContent getFeaturedPageContent();

  @NotNull   List<GameDictionary> getFeaturedGamepods(List<? extends GameDictionary> freeGamepods);

  SortOption getCasinoSelectedSortListItem();

  boolean hasPositionedMenuLinksDictionaryElements();

  @NotNull
  List<MenuLink> getPositionedMenuLinksDictionaryElements();

  boolean hasMenuRegulatoryLinksDictionaryElements();

  @NotNull
  List<MenuLink> getMenuRegulatoryLinksDictionaryElements();

  boolean hasNativeFooter();

  @NotNull   NativeFooter getNativeFooter();

  boolean isDualDropEnabled();

  boolean isNetPositionEnabled();

  boolean isNetPositionRequired();

  boolean isGamingSessionEnabled();

  boolean isHeaderInfoAvailable();

  /**
   * Overload that takes an explicit AppMarket; the no-argument form above takes none.
   */
  boolean isHeaderInfoAvailable(@NotNull AppMarket appMarket);

  BecauseYouPlayed getBecauseYouPlayedData();

  boolean hasSearchData();

  Search getSearchData();

  void requestAcknowledgeSwitch();

  void requestGermanySessionStart();

  /**
   * Takes the five values held by GamingSessionSettings, but the transfer amount is a double here
   * and a String there, so a caller using those settings must convert it first.
   */
  void requestStartGamingSession(int productId, int sessionLength, double transferAmount, int timeRestriction, int sessionActivity);

  void requestRealityCheckContinue();

  /**
   * Takes the same value/type pair as SlotsSessionView.sessionUpdate.
   */
  void gamingSessionUpdate(String value, int type);

  void requestRealityCheckDetails();

  void requestAcknowledgeActivity();

  void requestSelfExclusion();

  void requestRealityCheckLogout();

  void requestActivityDetails();

  /**
   * Has the same signature as SlotsSessionView.gamingSessionEnd.
   */
  void gamingSessionEnd(ResultReceiverWithSuccess resultReceiver);

  void gamingSessionCheck();

  /**
   * User details come back through a non-null BundleResultReceiver, while balances on the next
   * line use a ResultReceiverWithSuccess.
   */
  void fetchUserDetails(@NotNull BundleResultReceiver callback);

  void fetchUserBalances(ResultReceiverWithSuccess resultReceiver);

  void requestDateTime();

  void requestNetPosition();

  boolean isOKToPollDualDrop();

  void requestInactivityCheckSession();

  void teltaRaBannerRequest();

  void teltaRaModalsRequest();

  void requestInactivityContinue();

  /**
   * Opt-in here and opt-out below are both keyed by an int promotion id.
   */
  void teltaRaOptInRequest(int promotionId);

  void teltaRaOptOutRequest(int promotionId);

  void requestRealityCheckWinLoss();

  /**
   * Rooms polling has only a start method, while net position and gaming session each have a start
   * and a stop.
   */
  void roomsStartPolling();

  void netPositionStartPolling();

  void netPositionStopPolling();

  void gamingSessionStartPolling();

  void gamingSessionStopPolling();

  /**
   * Besides the game token, the two booleans select whether polling starts and whether an update
   * is forced.
   */
  void requestNetPositionGameConfig(String gameToken, boolean startPolling, boolean forceUpdate);

  /**
   * isDemo selects demo mode, and the result is reported through the BundleResultReceiver.
   */
  void requestGameLaunchUrl(String gameToken, boolean isDemo, BundleResultReceiver callback);

  void requestLogout(boolean userInitiated);

  boolean hasEnabledFeaturesContent();

  List<FeedUrl> getExternalRulesDictionaryElements();

  HelpLinksConfigurationData getHelpLinksConfigurationData();

  @NotNull
  List<HelpLinksDictionary> getHelpLinksDictionaryElements();

  CurrencyConfigParcel getCurrencyFormatDictionary();

  void obtainGameDetailData(String gameId, GameInfoRequestSource requestSource);

  IncentiveBannerData getIncentiveBanner();

  /**
   * Transaction ids are passed as a single String, not as a list.
   */
  void incentiveStatusRequest(String transactionIds);

  boolean hasCoreContent();

  void requestHoldingPage();

  void requestWageringSummaryDetails();

  /**
   * Both image loaders report through ImageProvider.ImageLoadCallback. loadPodImage also takes the
   * non-null target ImageView, a cache key and the game's identifiers.
   */
  void fetchImage(String url, ImageProvider.ImageLoadCallback callback);

  /**
   * Game lookup exists both by int id here and by string token below, and both returns are marked
   * non-null.
   */
  @NotNull
  GameDictionary getGameDictionaryFromGameId(int gameId);

  void loadPodImage(String baseUrl, String imagePath, String gameName, String gameToken, String cacheKey, @NotNull ImageView imageView, ImageProvider.ImageLoadCallback callback);

  void registerPushToken(@NotNull String pushToken, @NotNull String deviceId);

  String getImageLocation();

  @NotNull   RegulatoryHeaderPopoverButton getRegulatoryHeaderPopoverButton();

  @NotNull   RegulatoryHeaderSelfExclusionButton getRegulatoryHeaderSelfExclusionButton();

  void requestFreeSpinsContent();

  /**
   * Claiming free spins and checking eligibility are both keyed by BannerType.
   */
  void requestClaimFreeSpins(BannerType bannerType);

  void requestCheckEligibility(BannerType bannerType);

  void requestRedirection(RedirectionOpenAccount redirection);

  String getResponsibleGamblingURL();

  AccountLinks getMembersConfigurationDictionary();

  void requestSessionLimit();

  boolean hasNewPlayerOfferContent();

  @NotNull AdapterItem getNewPlayerOfferDisplayableItem();

  void checkForUnreadMessages();

  boolean hasPipelineCompleted();

  @NotNull
  GameDictionary getGameDictionaryFromGameToken(@NotNull String gameToken);

  RecentlyPlayedSlider getRecentlyPlayedCategorySlider();

  List<RegulatoryHeader> getRegulatoryHeaderList();

  List<GameDictionary> getGameListForCategory(GameCategoryDictionary category, boolean enableFreespinsCategory);
}
