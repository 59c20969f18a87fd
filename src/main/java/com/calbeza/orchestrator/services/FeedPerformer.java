/*
 * Connects service-layer requests to the feed, connection and manager objects that carry them out.
 * Most public methods forward to a single such object. Each feed usually gets up to three entry
 * points: one starts the request and passes the shared downloadStatus callback, and the others ask
 * the feed to publish its own success or failure event. The callback never acts on a result
 * itself. It posts the ServiceMessageType the feed reports, with any Bundle, back to the
 * BaseServiceHandler given to the constructor, so outcomes come back into the handler as messages.
 * Startup and restart report through pipelineListener instead, which raises a UI event on success
 * and passes errors to ErrorHandler.
 */
package com.calbeza.orchestrator.services;

import android.os.Bundle;

import app.pipeline.PipelineListener;
import com.calbeza.component.feeds.ErrorDictionary;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.error.ErrorHandler;
import com.calbeza.orchestrator.feeds.AccountLimitNotificationCompleteFeed;
import com.calbeza.orchestrator.feeds.AccountLimitNotificationSeenFeed;
import com.calbeza.orchestrator.feeds.AccountLimitsFeed;
import com.calbeza.orchestrator.feeds.AcknowledgeActivityFeed;
import com.calbeza.orchestrator.feeds.AcknowledgeSwitchFeed;
import com.calbeza.orchestrator.feeds.ActivityDetailsFeed;
import com.calbeza.orchestrator.feeds.AltAuthValidationRulesFeed;
import com.calbeza.orchestrator.feeds.AuthenticationMethodsFeed;
import com.calbeza.orchestrator.feeds.AuthenticationStateFeed;
import com.calbeza.orchestrator.feeds.BecauseYouPlayedFeed;
import com.calbeza.orchestrator.feeds.CategoriesAllFeed;
import com.calbeza.orchestrator.feeds.ChildSupportAcceptFeed;
import com.calbeza.orchestrator.feeds.ChildSupportCheckFeed;
import com.calbeza.orchestrator.feeds.CoreContentFeed;
import com.calbeza.orchestrator.feeds.CountryAllowedResponse;
import com.calbeza.orchestrator.feeds.CurrencyFormattingConfigFeed;
import com.calbeza.orchestrator.feeds.DateTimeInfo;
import com.calbeza.orchestrator.feeds.FeaturesEnabledFeed;
import com.calbeza.orchestrator.feeds.FreeSpinsClaimAction;
import com.calbeza.orchestrator.feeds.FreeSpinsContentFeed;
import com.calbeza.orchestrator.feeds.FreeSpinsEligibilityFeed;
import com.calbeza.orchestrator.feeds.GameLaunchUrlFeed;
import com.calbeza.orchestrator.feeds.GameOffersFeed;
import com.calbeza.orchestrator.feeds.GameSessionCheckFeed;
import com.calbeza.orchestrator.feeds.GamesAllFeed;
import com.calbeza.orchestrator.feeds.GamesHomePageContentFeed;
import com.calbeza.orchestrator.feeds.GermanySessionStartFeed;
import com.calbeza.orchestrator.feeds.HoldingPageResponse;
import com.calbeza.orchestrator.feeds.InactivityContinueResponse;
import com.calbeza.orchestrator.feeds.IncentiveStatusFeed;
import com.calbeza.orchestrator.feeds.LocalizedStringsFeed;
import com.calbeza.orchestrator.feeds.LogoutResult;
import com.calbeza.orchestrator.feeds.Mars;
import com.calbeza.orchestrator.feeds.MyOffersFeed;
import com.calbeza.orchestrator.feeds.NetPositionFeed;
import com.calbeza.orchestrator.feeds.NetPositionGameConfigFeed;
import com.calbeza.orchestrator.feeds.OfferAcknowledgeFeed;
import com.calbeza.orchestrator.feeds.OfferCancelFeed;
import com.calbeza.orchestrator.feeds.OfferClaimFeed;
import com.calbeza.orchestrator.feeds.OfferNotInterestedFeed;
import com.calbeza.orchestrator.feeds.OfferNotInterestedFeed2;
import com.calbeza.orchestrator.feeds.OfferOptInAction;
import com.calbeza.orchestrator.feeds.PriceDropFeed;
import com.calbeza.orchestrator.feeds.PriceDropModalFeed;
import com.calbeza.orchestrator.feeds.PromoClaimFeed;
import com.calbeza.orchestrator.feeds.RealityCheckContinueFeed;
import com.calbeza.orchestrator.feeds.RealityCheckDetailsFeed;
import com.calbeza.orchestrator.feeds.RealityCheckLogoutFeed;
import com.calbeza.orchestrator.feeds.RealityCheckWinLossFeed;
import com.calbeza.orchestrator.feeds.RedirectionResponse;
import com.calbeza.orchestrator.feeds.RemoveAltAuthFeed;
import com.calbeza.orchestrator.feeds.RoomsFeed;
import com.calbeza.orchestrator.feeds.SelfExclusionFeed;
import com.calbeza.orchestrator.feeds.SessionCheckFeed;
import com.calbeza.orchestrator.feeds.SessionEndResponse;
import com.calbeza.orchestrator.feeds.SessionPollFeed;
import com.calbeza.orchestrator.feeds.SessionStartResult;
import com.calbeza.orchestrator.feeds.SessionUpdateFeed;
import com.calbeza.orchestrator.feeds.SetAltAuthResponse;
import com.calbeza.orchestrator.feeds.SubsequentOffersFeed;
import com.calbeza.orchestrator.feeds.UnclaimedOffersFeed;
import com.calbeza.orchestrator.feeds.UnreadMessagesFeed;
import com.calbeza.orchestrator.feeds.UserBalancesFeed;
import com.calbeza.orchestrator.feeds.UserDetailsFeed;
import com.calbeza.orchestrator.feeds.UserLimitsFeed;
import com.calbeza.orchestrator.feeds.WageringSummaryFeed;
import com.calbeza.orchestrator.feeds.WithholdingTaxFeed;
import com.calbeza.orchestrator.feeds.ZeroLimitFeed;
import com.calbeza.orchestrator.feeds.teltara.TeltaRaOptInDeclineFeed;
import com.calbeza.orchestrator.feeds.teltara.TeltaRaOptInSuccessFeed;
import com.calbeza.orchestrator.feeds.pushNotifications.PushTokenRegistration;
import com.calbeza.orchestrator.geolocationbet365.GeolocationCheckManager;
import com.calbeza.orchestrator.managers.WebSocketConnection;
import com.calbeza.orchestrator.uiEvents.PipelineUiEventMessage;

/**
 * The FeedPerformer is a one stop shop to use when performing any feed related functions.
 * Most of the section have a minimum of two commands: Download, Success Event and Failure Event
 *
 * Download: Used to send off the download to the API
 * Success Event: Sent when the operation was successful
 * Failure Event: Sent when the operation was a failure
 */
public final class FeedPerformer {

    /**
     * Receives every result that downloadStatus reports, since all four callback methods call
     * sendMessageToSelf on it. It must be non-null by the time any started download reports back,
     * or the callback will fail when it dereferences it.
     */
    private final BaseServiceHandler serviceMessageHandler;

    /**
     * Only stores the handler. No request or connection is started until one of the perform
     * methods below is called.
     */
    public FeedPerformer(BaseServiceHandler serviceMessageHandler) {
        this.serviceMessageHandler = serviceMessageHandler;
    }

    /**
     * Shared by every download and connect call below that takes a callback. It reads
     * serviceMessageHandler through the enclosing instance when it is called, not when it is
     * built. That is why it works even though this field initializer runs before the constructor
     * body assigns the handler. Success and failure are forwarded in exactly the same way, so only
     * the ServiceMessageType chosen by the feed tells the handler which outcome occurred.
     */
    private final ServiceCallback downloadStatus = new ServiceCallback() {
        @Override
        public void success(ServiceMessageType serviceMessageType) {
            // The overloads without a Bundle forward just the type. For example, a feed calling
            // success(T) leads to serviceMessageHandler.sendMessageToSelf(T) with no extras
            // attached.
            serviceMessageHandler.sendMessageToSelf(serviceMessageType);
        }

        @Override
        public void failure(ServiceMessageType serviceMessageType) {
            // Failure uses the same self-message path as success. A failure type posted here
            // reaches the handler through the same queue and in the same order as success types.
            serviceMessageHandler.sendMessageToSelf(serviceMessageType);
        }

        @Override
        public void success(ServiceMessageType serviceMessageType, Bundle bundle) {
            // When a feed reports with a Bundle, that Bundle object is handed straight to the
            // handler. This class neither reads nor alters it, so whatever the feed packed travels
            // with the message.
            serviceMessageHandler.sendMessageToSelf(serviceMessageType, bundle);
        }

        @Override
        public void failure(ServiceMessageType serviceMessageType, Bundle bundle) {
            // Identical forwarding to the Bundle success overload. Failure details placed in the
            // Bundle reach the handler the same way, and any different treatment has to key off
            // the message type.
            serviceMessageHandler.sendMessageToSelf(serviceMessageType, bundle);
        }
    };

    /**
     * Completion listener used by the startup and restart procedures. Unlike downloadStatus, it
     * does not route through serviceMessageHandler; it reports straight to the UI event layer and
     * the error layer.
     */
    private final PipelineListener pipelineListener = new PipelineListener() {

        @Override
        public void success() {
            // A successful pipeline run raises the startup-complete UI event with a null payload.
            // Receivers of that event get no data from this path, only the signal itself.
            PipelineUiEventMessage.Companion.invoke(UIEventMessageType.APP_STARTUP_PIPELINE_STATUS_SUCCESSFUL_COMPLETION, null);
        }

        @Override
        public void failure(ErrorDictionary pipelineDownloadOperation) {
            // The ErrorDictionary entry describing the failed pipeline step goes directly to
            // ErrorHandler. The completion UI event is not raised in this case, so the two
            // outcomes are mutually exclusive for a single call.
            ErrorHandler.Companion.handleError(pipelineDownloadOperation);
        }
    };

    /**
     * Runs the first-time startup procedure. The startup manager is looked up through AppDep on
     * each call rather than kept in a field, so the manager current at call time is the one used.
     */
    public void performApplicationInitialisationSequence(){
        AppDep.getDep().getAppStartupManager().performStartupProcedure(pipelineListener);
    }

    /**
     * Used when the application has already been initialised; runs the restart procedure instead of the startup procedure.
     */
    public void performApplicationRestartSequence(){
        // Shares pipelineListener with the startup path. A restart that finishes therefore raises
        // the same completion UI event, and a failed one reaches the same ErrorHandler.
        AppDep.getDep().getAppStartupManager().performRestartProcedure(pipelineListener);
    }

    /**
     * The location check goes through a manager singleton rather than a feed. Its performDownload
     * takes the Bundle before the callback, the reverse of many feeds here, so each call must
     * match its own target's parameter order.
     */
    public void performBet365LocationCheckDownload(Bundle bundle){
        GeolocationCheckManager.INSTANCE.performDownload(bundle, downloadStatus);
    }

    public void performBet365LocationCheckSuccessEvent(Bundle bundle){
        // The manager publishes the success event from the given Bundle. Nothing is sent back
        // through serviceMessageHandler on this path, so it does not loop back into the handler.
        GeolocationCheckManager.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performBet365LocationCheckFailureEvent(Bundle bundle){
        GeolocationCheckManager.INSTANCE.sendFailureEvent(bundle);
    }

    public void performUserBalancesDownload(Bundle bundle){
        // Starts the balances request. The outcome later returns as a ServiceMessageType through
        // downloadStatus; for example, a reported success with data becomes
        // serviceMessageHandler.sendMessageToSelf(type, bundle).
        UserBalancesFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performUserBalancesDownloadSuccessEvent(Bundle bundle){
        // Publishes the balances success event from whatever Bundle the caller supplies. This
        // method does not check that a balances download was started or has finished.
        UserBalancesFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performUserBalancesDownloadFailureEvent(Bundle bundle){
        UserBalancesFeed.Companion.sendFailureEvent(bundle);
    }

    public void performWebSocketConnect(Bundle bundle){
        // Opens the web socket through the same download callback. Connection results therefore
        // come back into serviceMessageHandler exactly like feed results, distinguished only by
        // their message type.
        WebSocketConnection.Companion.performConnect(downloadStatus, bundle);
    }

    public void performWebSocketConnectSuccess(Bundle bundle){
        WebSocketConnection.Companion.sendSuccessEvent(bundle);
    }

    public void performWebSocketConnectFailure(Bundle bundle){
        // Publishes the connection failure event from the caller's Bundle. It does not close or
        // retry the connection itself.
        WebSocketConnection.Companion.sendFailureEvent(bundle);
    }

    public void performAuthenticationMethods(Bundle bundle){
        // Authentication methods and authentication state are two separate feeds, each with its
        // own request and events. Both receive the caller's Bundle unchanged.
        AuthenticationMethodsFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performAuthenticationMethodsSuccessEvent(Bundle bundle){
        AuthenticationMethodsFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performAuthenticationMethodsFailureEvent(Bundle bundle){
        AuthenticationMethodsFeed.Companion.sendFailureEvent(bundle);
    }

    public void performAuthenticationState(Bundle bundle){
        // The state request is independent of the methods request above. Calling one does not
        // trigger or wait for the other in this class.
        AuthenticationStateFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performAuthenticationStateSuccessEvent(Bundle bundle){
        AuthenticationStateFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performAuthenticationStateFailureEvent(Bundle bundle){
        AuthenticationStateFeed.Companion.sendFailureEvent(bundle);
    }

    public void performGameLaunchUrlDownload(Bundle bundle){
        // The caller's Bundle goes to the launch URL feed untouched. Anything the feed needs for
        // the request must already be in it when this is called.
        GameLaunchUrlFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performGameLaunchUrlDownloadSuccessEvent(Bundle bundle){
        GameLaunchUrlFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performGameLaunchUrlDownloadFailureEvent(Bundle bundle){
        GameLaunchUrlFeed.Companion.sendFailureEvent(bundle);
    }

    public void performSetAltAuth(Bundle bundle){
        // Setting and removing alternative authentication are separate feeds. This class does not
        // coordinate a set request with a pending remove request, or the other way round.
        SetAltAuthResponse.Companion.performDownload(downloadStatus, bundle);
    }

    public void performSetAltAuthSuccessEvent(Bundle bundle){
        SetAltAuthResponse.Companion.sendSuccessEvent(bundle);
    }

    public void performSetAltAuthFailureEvent(Bundle bundle){
        SetAltAuthResponse.Companion.sendFailureEvent(bundle);
    }

    public void performRemoveAltAuth(Bundle bundle){
        // Like the set request, removal reports its outcome through downloadStatus as a message
        // type, which then reaches the handler.
        RemoveAltAuthFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performRemoveAltAuthSuccessEvent(Bundle bundle){
        RemoveAltAuthFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performRemoveAltAuthFailureEvent(Bundle bundle){
        RemoveAltAuthFeed.Companion.sendFailureEvent(bundle);
    }

    public void performUserDetailsDownload(Bundle bundle){
        UserDetailsFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performUserDetailsDownloadSuccessEvent(Bundle bundle){
        UserDetailsFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performUserDetailsDownloadFailureEvent(Bundle bundle){
        UserDetailsFeed.Companion.sendFailureEvent(bundle);
    }

    public void performAltAuthValidationRules(Bundle bundle){
        // Fetches the validation rules feed with the caller's Bundle. Its success and failure
        // events are also driven by Bundles supplied separately by the caller.
        AltAuthValidationRulesFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performAltAuthValidationRulesSuccessEvent(Bundle bundle){
        AltAuthValidationRulesFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performAltAuthValidationRulesFailureEvent(Bundle bundle){
        AltAuthValidationRulesFeed.Companion.sendFailureEvent(bundle);
    }

    public void performActivityDetailsDownload(){
        // This request takes no Bundle, so it relies only on what the feed itself can reach. Its
        // success and failure events below still expect a Bundle from the caller.
        ActivityDetailsFeed.Companion.performDownload(downloadStatus);
    }

    public void performActivityDetailsDownloadSuccessEvent(Bundle bundle){
        ActivityDetailsFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performActivityDetailsDownloadFailureEvent(Bundle bundle){
        ActivityDetailsFeed.Companion.sendFailureEvent(bundle);
    }

    public void performAccountLimitPollDownload(){
        // Each call starts one account limits request through the shared callback. The feed is
        // reached through its INSTANCE singleton rather than a Companion.
        AccountLimitsFeed.INSTANCE.performDownload(downloadStatus);
    }

    public void performAccountLimitPollSuccessEvent(Bundle bundle){
        AccountLimitsFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performAccountLimitPollFailureEvent(Bundle bundle){
        AccountLimitsFeed.INSTANCE.sendFailureEvent(bundle);
    }

    public void performAcknowledgeActivityDownload(){
        // Like the switch acknowledgement below, this request takes no Bundle. Only its success
        // and failure events carry caller data.
        AcknowledgeActivityFeed.Companion.performDownload(downloadStatus);
    }

    public void performAcknowledgeActivityDownloadSuccessEvent(Bundle bundle){
        AcknowledgeActivityFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performAcknowledgeActivityDownloadFailureEvent(Bundle bundle){
        AcknowledgeActivityFeed.Companion.sendFailureEvent(bundle);
    }

    public void performAcknowledgeSwitchDownload(){
        // Starts the switch acknowledgement without arguments. The result returns through
        // downloadStatus like the others.
        AcknowledgeSwitchFeed.Companion.performDownload(downloadStatus);
    }

    public void performAcknowledgeSwitchDownloadSuccessEvent(Bundle bundle){
        AcknowledgeSwitchFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performAcknowledgeSwitchDownloadFailureEvent(Bundle bundle){
        AcknowledgeSwitchFeed.Companion.sendFailureEvent(bundle);
    }

    public void performRealityCheckDetails(Bundle bundle){
        // The four reality check feeds below (details, continue, win/loss and logout) follow the
        // same pattern. Each has a Bundle-carrying request plus Bundle-carrying success and
        // failure events, all reporting through downloadStatus.
        RealityCheckDetailsFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performRealityCheckDetailsSuccessEvent(Bundle bundle){
        RealityCheckDetailsFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performRealityCheckDetailsFailureEvent(Bundle bundle){
        RealityCheckDetailsFeed.Companion.sendFailureEvent(bundle);
    }

    public void performRealityCheckContinue(Bundle bundle){
        // Continuing a reality check is its own request. It does not reuse or refresh the details
        // feed above.
        RealityCheckContinueFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performRealityCheckContinueSuccessEvent(Bundle bundle){
        RealityCheckContinueFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performRealityCheckContinueFailureEvent(Bundle bundle){
        RealityCheckContinueFeed.Companion.sendFailureEvent(bundle);
    }

    public void performRealityCheckWinLoss(Bundle bundle){
        RealityCheckWinLossFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performRealityCheckWinLossSuccessEvent(Bundle bundle){
        RealityCheckWinLossFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performRealityCheckWinLossFailureEvent(Bundle bundle){
        RealityCheckWinLossFeed.Companion.sendFailureEvent(bundle);
    }

    public void performRealityCheckLogout(Bundle bundle){
        // The reality check logout goes to RealityCheckLogoutFeed, not to LogoutResult, so it does
        // not run the general logout methods further down.
        RealityCheckLogoutFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performRealityCheckLogoutSuccessEvent(Bundle bundle){
        RealityCheckLogoutFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performRealityCheckLogoutFailureEvent(Bundle bundle){
        RealityCheckLogoutFeed.Companion.sendFailureEvent(bundle);
    }

    public void performCountryAllowedDownload(){
        // The country allowed request takes no Bundle.
        CountryAllowedResponse.Companion.performDownload(downloadStatus);
    }

    public void performCountryAllowedDownloadSuccessEvent(Bundle bundle){
        CountryAllowedResponse.Companion.sendSuccessEvent(bundle);
    }

    public void performCountryAllowedDownloadFailureEvent(){
        // This failure event takes no arguments, so a failure here carries no detail from the
        // caller. The success event above does accept a Bundle.
        CountryAllowedResponse.Companion.sendFailureEvent();
    }

    public void performCurrencyFormattingConfigDownload(){
        // Currency formatting follows the same shape as country allowed. The request and the
        // failure event take nothing, and only the success event takes a Bundle.
        CurrencyFormattingConfigFeed.Companion.performDownload(downloadStatus);
    }

    public void performCurrencyFormattingConfigSuccessEvent(Bundle bundle){
        CurrencyFormattingConfigFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performCurrencyFormattingConfigFailureEvent(){
        CurrencyFormattingConfigFeed.Companion.sendFailureEvent();
    }

    public void performNetPositionDownload(){
        // The plain net position request needs no Bundle, unlike the per-game configuration
        // request below.
        NetPositionFeed.Companion.performDownload(downloadStatus);
    }

    public void performNetPositionSuccessEvent(Bundle bundle){
        NetPositionFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performNetPositionFailureEvent(Bundle bundle){
        NetPositionFeed.Companion.sendFailureEvent(bundle);
    }

    public void performNetPositionGameConfigDownload(Bundle bundle){
        // The per-game configuration request receives the caller's Bundle. Its events are separate
        // from those of the plain net position feed.
        NetPositionGameConfigFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performNetPositionGameConfigSuccessEvent(Bundle bundle){
        NetPositionGameConfigFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performNetPositionGameConfigFailureEvent(Bundle bundle){
        NetPositionGameConfigFeed.Companion.sendFailureEvent(bundle);
    }

    public void performUserUnreadMessageCountDownload(){
        // Requests the unread message count without a Bundle. The count itself, if any, arrives
        // later through the success event's Bundle.
        UnreadMessagesFeed.Companion.performDownload(downloadStatus);
    }

    public void performUserUnreadMessageCountDownloadSuccessEvent(Bundle bundle){
        UnreadMessagesFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performUserUnreadMessageCountDownloadFailureEvent(Bundle bundle){
        UnreadMessagesFeed.Companion.sendFailureEvent(bundle);
    }

    public void performFeaturesEnabledDownload(){
        // This feed's start method has its own name, performDownloadFeaturesEnabled, rather than
        // performDownload, but it still receives the shared callback.
        FeaturesEnabledFeed.Companion.performDownloadFeaturesEnabled(downloadStatus);
    }

    public void performFeaturesEnabledDownloadSuccessEvent(Bundle bundle){
        FeaturesEnabledFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performFeaturesEnabledFailure(Bundle bundle){
        FeaturesEnabledFeed.Companion.sendFailureEvent(bundle);
    }

    public void performSelfExclusionDownload(){
        // Starts the self exclusion request with no arguments. Its result reaches the handler as a
        // message type through downloadStatus.
        SelfExclusionFeed.Companion.performDownload(downloadStatus);
    }

    public void performSelfExclusionDownloadSuccessEvent(Bundle bundle){
        SelfExclusionFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performSelfExclusionDownloadFailureEvent(Bundle bundle){
        SelfExclusionFeed.Companion.sendFailureEvent(bundle);
    }

    public void performWageringSummeryDetailsDownload(){
        // The wagering summary request takes no Bundle. Its success and failure events forward the
        // caller's Bundle to WageringSummaryFeed.
        WageringSummaryFeed.Companion.performDownload(downloadStatus);
    }

    public void performWageringSummeryDetailsDownloadSuccessEvent(Bundle bundle){
        WageringSummaryFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performWageringSummeryDetailsDownloadFailureEvent(Bundle bundle){
        WageringSummaryFeed.Companion.sendFailureEvent(bundle);
    }

    public void performLogoutDownload(Bundle bundle){
        // The general logout request takes a Bundle, but its failure event below takes none. Only
        // the request and success paths carry caller data.
        LogoutResult.Companion.performDownload(downloadStatus, bundle);
    }

    public void performLogoutDownloadSuccessEvent(Bundle bundle){
        LogoutResult.Companion.sendSuccessEvent(bundle);
    }

    public void performLogoutDownloadFailureEvent(){
        LogoutResult.Companion.sendFailureEvent();
    }

    public void performUserLimitsDownload(Bundle bundle){
        UserLimitsFeed.INSTANCE.performDownload(downloadStatus);
    }

    public void performUserLimitsSuccessEvent(Bundle bundle){
        UserLimitsFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performUserLimitsFailureEvent(Bundle bundle){
        UserLimitsFeed.INSTANCE.sendFailureEvent(bundle);
    }

    public void performZeroLossLimitSetDownload(Bundle bundle){
        // Setting a zero loss limit uses its own feed, separate from the user limits request
        // above. Both feeds are reached through INSTANCE singletons.
        ZeroLimitFeed.INSTANCE.performDownload(downloadStatus, bundle);
    }

    public void performZeroLossLimitSetSuccessEvent(Bundle bundle){
        ZeroLimitFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performZeroLossLimitSetFailureEvent(Bundle bundle){
        ZeroLimitFeed.INSTANCE.sendFailureEvent(bundle);
    }

    public void performWithholdingTaxDownload(Bundle bundle){
        // The withholding tax request passes the caller's Bundle to the feed, after the callback.
        WithholdingTaxFeed.INSTANCE.performDownload(downloadStatus, bundle);
    }

    public void performWithholdingTaxSuccessEvent(Bundle bundle){
        WithholdingTaxFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performWithholdingTaxFailureEvent(Bundle bundle){
        WithholdingTaxFeed.INSTANCE.sendFailureEvent(bundle);
    }

    public void performDateTimeDownload(){
        // Fetches date and time info with no Bundle. In this class it is paired only with the
        // success event below.
        DateTimeInfo.Companion.performDownload(downloadStatus);
    }

    public void performDateTimeSuccessEvent(Bundle bundle){
        DateTimeInfo.Companion.sendSuccessEvent(bundle);
    }

    public void performPushTokenRegistrationRequest(Bundle bundle){
        // The Bundle is handed to the push token feed unchanged. Registration results come back
        // through downloadStatus like any other feed download.
        PushTokenRegistration.Companion.performDownload(downloadStatus, bundle);
    }

    public void performPushTokenRegistrationSuccess(Bundle bundle){
        PushTokenRegistration.Companion.sendSuccessEvent(bundle);
    }

    public void performPushTokenRegistrationFailure(Bundle bundle){
        PushTokenRegistration.Companion.sendFailureEvent(bundle);
    }

    public void performCoreContentDownload(){
        // Core content and localized strings are both requested without a Bundle. Their success
        // and failure events each take one.
        CoreContentFeed.Companion.performDownload(downloadStatus);
    }

    public void performCoreContentSuccessEvent(Bundle bundle){
        CoreContentFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performCoreContentFailureEvent(Bundle bundle){
        CoreContentFeed.Companion.sentFailureEvent(bundle);
    }

    public void performLocalizedStringsDownload(){
        LocalizedStringsFeed.Companion.performDownload(downloadStatus);
    }

    public void performLocalizedStringsSuccessEvent(Bundle bundle){
        LocalizedStringsFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performLocalizedStringsFailureEvent(Bundle bundle){
        LocalizedStringsFeed.Companion.sentFailureEvent(bundle);
    }

    public void performPrizeDropsDownload(Bundle bundle){
        // The prize drop methods forward to PriceDropFeed through its INSTANCE, with the caller's
        // Bundle placed after the callback.
        PriceDropFeed.INSTANCE.performDownload(downloadStatus, bundle);
    }

    public void performPrizeDropsDownloadSuccessEvent(Bundle bundle){
        PriceDropFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performPrizeDropsDownloadFailureEvent(Bundle bundle){
        PriceDropFeed.INSTANCE.sentFailureEvent(bundle);
    }

    public void performRoomsDownload(){
        // Rooms are requested without arguments. Their success and failure events each forward a
        // Bundle.
        RoomsFeed.INSTANCE.performDownload(downloadStatus);
    }

    public void performRoomsSuccessEvent(Bundle bundle){
        RoomsFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performRoomsFailureEvent(Bundle bundle){
        RoomsFeed.INSTANCE.sentFailureEvent(bundle);
    }

    public void performPrizeDropsModalContentDownload(Bundle bundle){
        // Modal content for prize drops is a separate feed from the prize drop list above, with
        // its own request and events.
        PriceDropModalFeed.INSTANCE.performDownload(downloadStatus, bundle);
    }

    public void performPrizeDropsModalContentDownloadSuccessEvent(Bundle bundle){
        PriceDropModalFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performPrizeDropsModalContentDownloadFailureEvent(Bundle bundle){
        PriceDropModalFeed.INSTANCE.sentFailureEvent(bundle);
    }

    public void performUnclaimedOffersDownload(Bundle bundle){
        // Unclaimed offers take a Bundle for the request, but their failure event takes none.
        UnclaimedOffersFeed.INSTANCE.performDownload(downloadStatus, bundle);
    }

    public void performUnclaimedOffersDownloadSuccessEvent(Bundle bundle){
        UnclaimedOffersFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performUnclaimedOffersFailureEvent(){
        UnclaimedOffersFeed.INSTANCE.sentFailureEvent();
    }

    public void performMyOffersDownload(Bundle bundle){
        // My offers follow the same shape as unclaimed offers. The request and success event carry
        // a Bundle, and the failure event carries nothing.
        MyOffersFeed.INSTANCE.performDownload(downloadStatus, bundle);
    }

    public void performMyOffersDownloadSuccessEvent(Bundle bundle){
        MyOffersFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performMyOffersFailureEvent(){
        MyOffersFeed.INSTANCE.sendFailureEvent();
    }

    public void performOfferOptInDownload(Bundle bundle){
        // The opt-in action takes the Bundle before the callback, unlike the offer feeds just
        // above.
        OfferOptInAction.Companion.performDownload(bundle, downloadStatus);
    }

    public void performOfferOptInDownloadSuccessEvent(Bundle bundle){
        OfferOptInAction.Companion.sendSuccessEvent(bundle);
    }

    public void performOfferOptInDownloadFailureEvent(Bundle bundle){
        OfferOptInAction.Companion.sendFailureEvent(bundle);
    }

    public void performPregameDialogOffersActionClaimDownload(Bundle bundle) {
        // PromoClaimFeed is called through static members, with no Companion or INSTANCE. It takes
        // the Bundle before the callback.
        PromoClaimFeed.performDownload(bundle, downloadStatus);
    }

    public void performPregameDialogOffersActionClaimSuccessEvent(Bundle bundle) {
        PromoClaimFeed.sendSuccessEvent(bundle);
    }

    public void performPregameDialogOffersActionClaimFailureEvent(Bundle bundle) {
        PromoClaimFeed.sendFailureEvent(bundle);
    }

    public void performPregameDialogOffersActionNotInterestedDownload(Bundle bundle) {
        // This pregame path uses OfferNotInterestedFeed. The general offers not-interested methods
        // further down use OfferNotInterestedFeed2, a separate feed with its own request and
        // events.
        OfferNotInterestedFeed.performDownload(bundle, downloadStatus);
    }

    public void performPregameDialogOffersActionNotInterestedSuccessEvent(Bundle bundle) {
        OfferNotInterestedFeed.sendSuccessEvent(bundle);
    }

    public void performPregameDialogOffersActionNotInterestedFailureEvent(Bundle bundle) {
        OfferNotInterestedFeed.sendFailureEvent(bundle);
    }

    public void performAccountLimitNotificationCompleteDownload(Bundle bundle){
        // Marks the account limit notification as complete through its INSTANCE, passing the
        // callback first and the Bundle second.
        AccountLimitNotificationCompleteFeed.INSTANCE.performDownload(downloadStatus, bundle);
    }

    public void performAccountLimitNotificationCompleteEvent(Bundle bundle){
        // Sends the feed's success event even though the method name does not say success.
        AccountLimitNotificationCompleteFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performFreeSpinsContentDownload(Bundle bundle){
        // Free spins content takes the Bundle before the callback and is reached through its
        // Companion.
        FreeSpinsContentFeed.Companion.performDownload(bundle, downloadStatus);
    }

    public void performFreeSpinsContentSuccessEvent(Bundle bundle){
        FreeSpinsContentFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performFreeSpinsContentFailureEvent(Bundle bundle){
        FreeSpinsContentFeed.Companion.sendFailureEvent(bundle);
    }

    public void performGamesAllDownload(){
        // Games and categories are fetched by separate requests with no Bundle. Their failure
        // events take no arguments either.
        GamesAllFeed.INSTANCE.performDownload(downloadStatus);
    }

    public void performGamesAllSuccessEvent(Bundle bundle){
        GamesAllFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performGamesAllFailureEvent(){
        GamesAllFeed.INSTANCE.sendFailureEvent();
    }

    public void performCategoriesAllDownload(){
        CategoriesAllFeed.INSTANCE.performDownload(downloadStatus);
    }

    public void performCategoriesAllSuccessEvent(Bundle bundle){
        CategoriesAllFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performCategoriesAllFailureEvent(){
        CategoriesAllFeed.INSTANCE.sendFailureEvent();
    }

    public void performGermanySessionStartDownload(){
        // The Germany session start request takes no Bundle. Its success and failure events do.
        GermanySessionStartFeed.Companion.performDownload(downloadStatus);
    }

    public void performGermanySessionStartDownloadSuccessEvent(Bundle bundle) {
        GermanySessionStartFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performGermanySessionStartDownloadFailureEvent(Bundle bundle) {
        GermanySessionStartFeed.Companion.sendFailureEvent(bundle);
    }

    public void performGameOffersDownload(Bundle bundle){
        // Game offers take a Bundle for the request, but their failure event below takes none.
        GameOffersFeed.INSTANCE.performDownload(downloadStatus, bundle);
    }

    public void performGameOffersDownloadSuccessEvent(Bundle bundle){
        GameOffersFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performGameOffersFailureEvent(){
        GameOffersFeed.INSTANCE.sentFailureEvent();
    }

    public void performSessionStart(Bundle bundle){
        // Session start, poll, update and end are four separate feeds. This class keeps no session
        // state between them, so any ordering among them is up to the caller.
        SessionStartResult.Companion.performDownload(downloadStatus, bundle);
    }

    public void performSessionStartSuccessEvent(Bundle bundle){
        SessionStartResult.Companion.sendSuccessEvent(bundle);
    }

    public void performSessionStartFailureEvent(Bundle bundle){
        SessionStartResult.Companion.sendFailureEvent(bundle);
    }

    public void performSessionPollDownload(){
        // The poll request takes no arguments. Each call starts a single request through
        // downloadStatus.
        SessionPollFeed.Companion.performDownload(downloadStatus);
    }

    public void performSessionPollSuccessEvent(Bundle bundle){
        SessionPollFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performSessionPollFailureEvent(Bundle bundle){
        SessionPollFeed.Companion.sentFailureEvent(bundle);
    }

    public void performSessionUpdate(Bundle bundle){
        SessionUpdateFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performSessionUpdateSuccessEvent() {
        // The update success event takes no Bundle and so carries nothing from the caller, while
        // the update failure event below still forwards one.
        SessionUpdateFeed.Companion.sendSuccessEvent();
    }

    public void performSessionUpdateFailureEvent(Bundle bundle){
        SessionUpdateFeed.Companion.sentFailureEvent(bundle);
    }

    public void performInactivityCheckSession(Bundle bundle){
        // The inactivity session check goes to SessionCheckFeed.
        SessionCheckFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performInactivityCheckSessionSuccessEvent(Bundle bundle){
        SessionCheckFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performInactivityCheckSessionFailureEvent(){
        // This failure event takes no arguments, unlike its success event.
        SessionCheckFeed.Companion.sendFailureEvent();
    }

    public void performSessionEnd(Bundle bundle){
        SessionEndResponse.Companion.performDownload(downloadStatus, bundle);
    }

    public void performSessionEndSuccessEvent(Bundle bundle){
        SessionEndResponse.Companion.sendSuccessEvent(bundle);
    }

    public void performSessionEndFailureEvent(Bundle bundle){
        SessionEndResponse.Companion.sendFailureEvent(bundle);
    }

    public void performSessionCheck(Bundle bundle){
        // This session check goes to GameSessionCheckFeed, a different feed from the
        // SessionCheckFeed used by the inactivity check above.
        GameSessionCheckFeed.Companion.performDownload(downloadStatus, bundle);
    }

    public void performSessionCheckSuccessEvent(Bundle bundle){
        GameSessionCheckFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performSessionCheckFailureEvent(Bundle bundle){
        GameSessionCheckFeed.Companion.sendFailureEvent(bundle);
    }

    public void performInactivityContinue(Bundle bundle){
        // Continuing after inactivity is its own request. Only its request and success event take
        // a Bundle.
        InactivityContinueResponse.Companion.performDownload(downloadStatus, bundle);
    }

    public void performInactivityContinueSuccessEvent(Bundle bundle){
        InactivityContinueResponse.Companion.sendSuccessEvent(bundle);
    }

    public void performInactivityContinueFailureEvent(){
        InactivityContinueResponse.Companion.sendFailureEvent();
    }

    public void performRedirectionDownload(Bundle bundle){
        // The redirection request forwards the caller's Bundle. Its failure event carries nothing.
        RedirectionResponse.Companion.performDownload(downloadStatus, bundle);
    }

    public void performRedirectionDownloadSuccessEvent(Bundle bundle){
        RedirectionResponse.Companion.sendSuccessEvent(bundle);
    }

    public void performRedirectionDownloadFailureEvent(){
        RedirectionResponse.Companion.sendFailureEvent();
    }

    public void resetPipelineStatusProvider() {
        // Clears the completed flag on the shared pipeline status provider, so later reads see the
        // pipeline as not finished. It does not run the pipeline; the startup or restart method is
        // still needed for that.
        AppDep.getDep().getPipelineStatusProvider().setPipelineCompleted(false);
    }

    public void performBecauseYouPlayedDownload(Bundle bundle) {
        // Because you played is reached through INSTANCE, with the callback first and the Bundle
        // second.
        BecauseYouPlayedFeed.INSTANCE.performDownload(downloadStatus, bundle);
    }

    public void performBecauseYouPlayedSuccessEvent(Bundle bundle) {
        BecauseYouPlayedFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performBecauseYouPlayedFailureEvent() {
        BecauseYouPlayedFeed.INSTANCE.sendFailureEvent();
    }

    public void performTeltaRaOptInSuccessDownload(Bundle bundle) {
        // The opt-in accept and decline actions are separate feeds. Each is reached through
        // INSTANCE and passes the Bundle before the callback.
        TeltaRaOptInSuccessFeed.INSTANCE.performDownload(bundle, downloadStatus);
    }

    public void performTeltaRaOptInSuccessSuccessEvent(Bundle bundle) {
        TeltaRaOptInSuccessFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performTeltaRaOptInSuccessFailureEvent() {
        TeltaRaOptInSuccessFeed.INSTANCE.sendFailureEvent();
    }

    public void performTeltaRaOptInDeclineDownload(Bundle bundle) {
        // Starts the decline request. Its result returns through downloadStatus, independently of
        // the accept request above.
        TeltaRaOptInDeclineFeed.INSTANCE.performDownload(bundle, downloadStatus);
    }

    public void performTeltaRaOptInSuccessDeclineEvent(Bundle bundle) {
        // Sends the success event of the decline feed, pairing with
        // performTeltaRaOptInDeclineDownload.
        TeltaRaOptInDeclineFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performTeltaRaOptInDeclineFailureEvent() {
        TeltaRaOptInDeclineFeed.INSTANCE.sendFailureEvent();
    }

    public void performAccountLimitNotificationSeenDownload(Bundle bundle) {
        // Marking the account limit notification as seen is a separate feed from marking it
        // complete, with its own request and success event.
        AccountLimitNotificationSeenFeed.INSTANCE.performDownload(downloadStatus, bundle);
    }

    public void performAccountLimitNotificationSeenEvent(Bundle successBundle) {
        AccountLimitNotificationSeenFeed.INSTANCE.sendSuccessEvent(successBundle);
    }

    public void performHoldingPageDownload() {
        // The holding page request and its failure event take no arguments. Only the success event
        // carries a Bundle.
        HoldingPageResponse.Companion.performDownload(downloadStatus);
    }

    public void performHoldingPageDownloadSuccessEvent(Bundle bundle) {
        HoldingPageResponse.Companion.sendSuccessEvent(bundle);
    }

    public void performHoldingPageDownloadFailureEvent() {
        HoldingPageResponse.Companion.sendFailureEvent();
    }

    public void performMarsDownload(Bundle bundle) {
        // Mars is called through static members and, like several offer feeds, takes the Bundle
        // ahead of the callback.
        Mars.performDownload(bundle, downloadStatus);
    }

    public void performMarsDownloadSuccessEvent(Bundle bundle) {
        Mars.sendSuccessEvent(bundle);
    }

    public void performMarsFailureEvent(Bundle bundle) {
        Mars.sendFailureEvent(bundle);
    }

    public void performOffersAcknowledgeDownload(Bundle bundle) {
        // Acknowledge success and failure events take no Bundle. Only the request carries caller
        // data.
        OfferAcknowledgeFeed.INSTANCE.performDownload(bundle, downloadStatus);
    }

    public void performOffersAcknowledgeSuccessEvent() {
        OfferAcknowledgeFeed.INSTANCE.sendSuccessEvent();
    }

    public void performOffersAcknowledgeFailureEvent() {
        OfferAcknowledgeFeed.INSTANCE.sentFailureEvent();
    }

    public void performOffersCancelDownload(Bundle arguments) {
        // The cancel request forwards its arguments Bundle as the first parameter. Its success and
        // failure events take nothing.
        OfferCancelFeed.INSTANCE.performDownload(arguments, downloadStatus);
    }

    public void performOffersCancelSuccessEvent() {
        OfferCancelFeed.INSTANCE.sendSuccessEvent();
    }

    public void performOffersCancelFailureEvent() {
        OfferCancelFeed.INSTANCE.sendFailureEvent();
    }

    public void performOffersSubsequentDownload(Bundle bundle) {
        // Subsequent offers carry a Bundle on every path: request, success and failure.
        SubsequentOffersFeed.INSTANCE.performDownload(bundle, downloadStatus);
    }

    public void performOffersSubsequentSuccessEvent(Bundle bundle) {
        SubsequentOffersFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performOffersSubsequentFailureEvent(Bundle bundle) {
        SubsequentOffersFeed.INSTANCE.sendFailureEvent(bundle);
    }

    public void performOffersNotInterestedDownload(Bundle bundle) {
        // OfferNotInterestedFeed2 takes the callback first and the Bundle second, the reverse of
        // the pregame OfferNotInterestedFeed above.
        OfferNotInterestedFeed2.INSTANCE.performDownload(downloadStatus, bundle);
    }

    public void performOffersNotInterestedSuccessEvent() {
        OfferNotInterestedFeed2.INSTANCE.sendSuccessEvent();
    }

    public void performOffersNotInterestedFailureEvent() {
        OfferNotInterestedFeed2.INSTANCE.sentFailureEvent();
    }

    public void performIncentiveDownload(Bundle bundle) {
        // The incentive status request and both of its events forward a Bundle to the INSTANCE
        // singleton.
        IncentiveStatusFeed.INSTANCE.performDownload(downloadStatus, bundle);
    }

    public void performIncentiveStatusSuccessEvent(Bundle bundle) {
        IncentiveStatusFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performIncentiveStatusFailureEvent(Bundle bundle) {
        IncentiveStatusFeed.INSTANCE.sentFailureEvent(bundle);
    }

    public void performGamesHomePageDownload() {
        // Home page content is the only request in this class with a matching cancellation method.
        // The download itself takes no Bundle.
        GamesHomePageContentFeed.Companion.performDownload(downloadStatus);
    }

    public void performGamesHomePageDownloadCancellation() {
        // Asks the feed to cancel its home page download. This class holds no handle on the
        // request, so what cancellation does is decided entirely inside the feed.
        GamesHomePageContentFeed.Companion.cancelDownload();
    }

    public void performGamesHomePageDownloadSuccessEvent(Bundle bundle) {
        GamesHomePageContentFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performGamesHomePageFailureEvent(Bundle bundle) {
        GamesHomePageContentFeed.Companion.sendFailureEvent(bundle);
    }

    public void performOffersClaimDownload(Bundle bundle) {
        // The offer claim request takes the Bundle first. Its success and failure events each
        // forward a Bundle.
        OfferClaimFeed.INSTANCE.performDownload(bundle, downloadStatus);
    }

    public void performOffersClaimSuccessEvent(Bundle bundle) {
        OfferClaimFeed.INSTANCE.sendSuccessEvent(bundle);
    }

    public void performOffersClaimFailureEvent(Bundle bundle) {
        OfferClaimFeed.INSTANCE.sendFailureEvent(bundle);
    }

    public void performFreeSpinsEligibilityDownload(Bundle bundle) {
        // Eligibility and claim are separate free spins feeds. The eligibility failure event,
        // placed after the claim methods, takes no Bundle, while the claim failure event does.
        FreeSpinsEligibilityFeed.Companion.performDownload(bundle, downloadStatus);
    }

    public void performFreeSpinsEligibilitySuccessEvent(Bundle bundle) {
        FreeSpinsEligibilityFeed.Companion.sendSuccessEvent(bundle);
    }

    public void performFreeSpinsClaimDownload(Bundle bundle) {
        // The free spins claim takes the Bundle before the callback and reports through
        // downloadStatus.
        FreeSpinsClaimAction.Companion.performDownload(bundle, downloadStatus);
    }

    public void performFreeSpinsClaimSuccessEvent(Bundle bundle) {
        FreeSpinsClaimAction.Companion.sendSuccessEvent(bundle);
    }

    public void performFreeSpinsClaimFailureEvent(Bundle bundle) {
        FreeSpinsClaimAction.Companion.sendFailureEvent(bundle);
    }

    public void performFreeSpinsEligibilityFailureEvent() {
        // Publishes the eligibility failure event with no arguments.
        FreeSpinsEligibilityFeed.Companion.sendFailureEvent();
    }

    public void performChildSupportCheckDownload() {
        // Child support check and accept both start without a Bundle and are called through static
        // members. Their success events follow both downloads.
        ChildSupportCheckFeed.performDownload(downloadStatus);
    }

    public void performChildSupportAcceptDownload() {
        ChildSupportAcceptFeed.performDownload(downloadStatus);
    }

    public void performChildSupportCheckSuccessEvent(Bundle bundle) {
        // The check success event forwards the caller's Bundle to ChildSupportCheckFeed, separate
        // from the accept success event below.
        ChildSupportCheckFeed.sendSuccessEvent(bundle);
    }

    public void performChildSupportAcceptSuccessEvent(Bundle bundle) {
        ChildSupportAcceptFeed.sendSuccessEvent(bundle);
    }
}
