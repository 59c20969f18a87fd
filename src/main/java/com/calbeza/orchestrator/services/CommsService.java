/*
 * Receives service messages from EventBus and routes each one through a single Android Handler to
 * the network and business logic. The path runs from onEventMessage to handleIncomingEvents, which
 * skips already-handled event IDs, rebuilds a ServiceMessage from the event's Bundle and passes it
 * to incomingMessageHandler. The handler switches on the message type. Most types come as
 * REQ/ACK/NAK sets that each forward the message Bundle to one FeedPerformer method, and
 * FeedPerformer is built around this same handler. A SERVICE_CYCLIC_REFRESH message reposts itself
 * every 30000 ms and on each run sends the poller START messages. Each poller then keeps itself
 * alive with delayed messages of its own REQ type. reInitialise starts this loop, and
 * shutdownProcess queues SERVICE_SHUTDOWN to cancel downloads and reset provider state.
 */
package com.calbeza.orchestrator.services;

import android.os.Bundle;
import android.os.Message;

import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.providers.HardcodedFeaturesProvider;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.network.DownloadTask;
import com.calbeza.orchestrator.providers.BaseEventProvider;
import com.calbeza.orchestrator.uiEvents.MainServiceUIEventMessage;
import com.calbeza.orchestrator.uiEvents.PlainUiEventMessage;
import com.calbeza.orchestrator.utilities.logcat.ServiceMessageLogcat;

import org.greenrobot.eventbus.Subscribe;

/**
 * Subclass of BaseEventProvider. The base class keeps the handled-event IDs checked in
 * handleIncomingEvents, and its own handleIncomingEvents runs after this class has dispatched each
 * event.
 */
public final class CommsService extends BaseEventProvider {

    /**
     * Period of the master refresh loop. Each SERVICE_CYCLIC_REFRESH reposts itself after 30000
     * ms, so the poller START messages are re-sent twice a minute, which can restart a poller that
     * ended its own chain in between.
     */
    private static final int CYCLIC_REFRESH_INTERVAL_MS                     = 30000;
    /**
     * Gap between rooms REQ runs. Against the 30000 ms cycle this allows up to 6 rooms downloads
     * per cycle, for as long as the rooms poller stays enabled and no NAK arrives.
     */
    private static final int ROOMS_POLL_INTERVAL                            = 5000;
    /**
     * Gap between slots session poll REQ runs. At 5000 ms that is 6 polls per 30000 ms refresh
     * cycle while the poll chain is alive.
     */
    private static final int SLOTS_GAMING_SESSION_ACTIVITY_POLL_INTERVAL    = 5000;
    /**
     * Net position poll gap. It reaches the code only through the local pollerInterval in
     * handleMessage, and 3000 ms gives 10 REQ runs per 30000 ms refresh cycle.
     */
    private static final int NET_POSITION_ACTIVITY_POLL_INTERVAL            = 3000;
    /**
     * Account limits tick. At 2000 ms that is 15 ticks per 30000 ms refresh cycle, and the tick
     * keeps running even while the provider is not polling (see the REQ case).
     */
    private static final int ACCOUNT_LIMITS_POLL_INTERVAL                   = 2000;

    /**
     * Does the actual downloads and handles their results. It is assigned in the constructor, and
     * nearly every case in handleMessage calls it, so it must be set before the handler processes
     * its first message.
     */
    private FeedPerformer businessLogic;

    /**
     * Always returns true, marking this provider as one that needs shutting down. The shutdown
     * work itself is queued by shutdownProcess.
     */
    @Override
    public boolean isShutdownRequired() {
        return true;
    }

    //This is the real subscription point
    @Subscribe
    public void onEventMessage(MainServiceUIEventMessage msg) {
        // Hands the EventBus event to the UiEvent overload, which filters duplicates and then lets
        // the base class see the event.
        handleIncomingEvents(msg);
    }

    /**
     * Left empty. This service only acts on events that arrive with a UiEvent, through the
     * overload below.
     */
    @Override
    public void handleIncomingEvents() {
    }

    @Override
    public void handleIncomingEvents(UiEvent ue) {
        // Events whose unique ID the base class already lists are not dispatched again. They still
        // reach super.handleIncomingEvents at the end.
        if (!getHandledEventIds().contains(ue.getUniqueEventId())) {
            final UIEventMessageType uiEventType = ue.getUIEventType();
            // Only MAIN_SERVICE_MESSAGE events are turned into service messages. Every other UI
            // event type falls to the empty default.
            switch (uiEventType) {
                case MAIN_SERVICE_MESSAGE:
                    // For this event type the data object must be a Bundle, otherwise the cast
                    // throws ClassCastException. getServiceEventMessage rebuilds the
                    // ServiceMessage from that Bundle.
                    final ServiceMessage msg = ServiceMessage.getServiceEventMessage((Bundle) ue.getDataObject());
                    // A null message, or one without a service event type, is dropped here, so
                    // handleMessage never sees it.
                    if (msg != null && msg.getServiceEventType() != null)
                    {
                        // handleMessage is called directly, not posted, so this message is handled
                        // on the calling thread within this call.
                        incomingMessageHandler.handleMessage(msg);
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for every event, including duplicates and other UI event types, so the base class
        // sees each one after any dispatch above.
        super.handleIncomingEvents(ue);
    }

    /*
     *  Incoming event handler
     */
    private BaseServiceHandler incomingMessageHandler = new BaseServiceHandler() {
        // Central dispatcher. It resolves the message type, logs the message, then either runs
        // queue-control logic inline (start, stop, refresh and pollers) or forwards the Bundle to
        // the matching FeedPerformer method. This object comes from a field initializer, which
        // Java runs before the constructor body, so it already exists when the constructor passes
        // it to FeedPerformer.
        @Override public void handleMessage(Message msg) {
            /* get message type */
            final ServiceMessageType serviceMessageType = ServiceMessageType.getInstance(msg);
            // The Bundle is read once here. It is passed to the ACK and NAK handlers and to REQ
            // downloads that take parameters; cases whose FeedPerformer method takes no arguments
            // ignore it.
            final Bundle messageData = msg.getData();

            // Every message is logged before the switch, including types that end up in the empty
            // default.
            ServiceMessageLogcat.onHandleMessage(msg);

            // Only the three net position cases read this value, so it is always 3000 ms. The
            // other pollers use their own constants directly.
            int pollerInterval = NET_POSITION_ACTIVITY_POLL_INTERVAL;

            switch (serviceMessageType) {
                // Arrives after SERVICE_STARTUP_REQ sends it to self, and tells the UI the comms
                // service is up.
                case SERVICE_STARTED:
                    PlainUiEventMessage.Companion.invoke(UIEventMessageType.COMMS_SERVICE_STARTED);
                    break;
                // Startup answers by sending SERVICE_STARTED to self rather than posting the UI
                // event here. The UI notification therefore comes from the SERVICE_STARTED case.
                case SERVICE_STARTUP_REQ:
                    sendMessageToSelf(ServiceMessageType.SERVICE_STARTED);
                    break;
                // Shutdown order: cancel outstanding downloads, stop the refresh loop if one is
                // pending, reset the pipeline status provider, then tell the UI the service has
                // stopped.
                case SERVICE_SHUTDOWN:
                    //Cancel any outstanding requests (downloader)
                    DownloadTask.cancelAllDownloadRequests();

                    // STOP is sent only when a CYCLIC_REFRESH is waiting. When none is pending,
                    // this case removes no poller REQ messages itself, so any that are already
                    // queued stay.
                    if(hasMessages(ServiceMessageType.SERVICE_CYCLIC_REFRESH))
                    {
                        sendMessageToSelf(ServiceMessageType.SERVICE_CYCLIC_REFRESH_STOP);
                    }

                    //Clean all state from the providers..
                    businessLogic.resetPipelineStatusProvider();

                    // Posted on every shutdown, whether or not a refresh loop was running.
                    PlainUiEventMessage.Companion.invoke(UIEventMessageType.COMMS_SERVICE_STOPPED);
                    break;
                // Starts the initialisation sequence in FeedPerformer. The sequence of later REQ
                // messages belongs to FeedPerformer, not to this dispatcher.
                case SERVICE_EVENT_START_APPLICATION_INITIALISATION_SEQUENCE:
                    businessLogic.performApplicationInitialisationSequence();
                    break;
                // Restart counterpart of the case above, again handed entirely to FeedPerformer.
                case SERVICE_EVENT_START_APPLICATION_RESTART_SEQUENCE:
                    businessLogic.performApplicationRestartSequence();
                    break;
                // Keeps to one refresh loop. If a CYCLIC_REFRESH is already queued, START does
                // nothing, so calling reInitialise twice still leaves a single 30000 ms cycle
                // rather than two interleaved ones.
                case SERVICE_CYCLIC_REFRESH_START:
                    if(!hasMessages(ServiceMessageType.SERVICE_CYCLIC_REFRESH))
                    {
                        sendMessageToSelf(ServiceMessageType.SERVICE_CYCLIC_REFRESH);
                    }
                    break;
                case SERVICE_CYCLIC_REFRESH_STOP:
                    // Removes the pending refresh and the queued REQ of each timed chain (session
                    // poll, session update, net position, account limits, rooms), so no further
                    // timed downloads fire. Messages of any other type stay queued.
                    removeMessages(ServiceMessageType.SERVICE_CYCLIC_REFRESH);
                    removeMessages(ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_REQ);
                    removeMessages(ServiceMessageType.SERVICE_EVENT_POST_SESSION_UPDATE_REQ);
                    removeMessages(ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_REQ);
                    removeMessages(ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_REQ);
                    removeMessages(ServiceMessageType.SERVICE_EVENT_GET_ROOMS_POLL_REQ);
                    break;
                case SERVICE_CYCLIC_REFRESH:
                    // Each refresh sends the START of the session, net position and account limit
                    // pollers. Each START checks its own conditions and returns early if a REQ
                    // chain is already queued, so repeating them every cycle does not multiply the
                    // chains.
                    sendMessageToSelf(ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_START);
                    sendMessageToSelf(ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_POLL_START);

                    sendMessageToSelf(ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_START);

                    // Rooms polling starts only when both the product feature flag and the rooms
                    // provider's own switch are on. Otherwise this cycle skips it and the next
                    // cycle checks again.
                    if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.ProductFeature.PragmaticBingo) && AppDep.getDep().getRoomsProvider().isRoomsPollerEnabled())
                    {
                        sendMessageToSelf(ServiceMessageType.SERVICE_EVENT_GET_ROOMS_POLL_START);
                    }

                    // Reposting itself last keeps the loop going: a refresh at t=0 queues the next
                    // one at t=30000 ms. CYCLIC_REFRESH_STOP breaks the chain by removing that
                    // pending message.
                    sendMessageDelayedToSelf(ServiceMessageType.SERVICE_CYCLIC_REFRESH, CYCLIC_REFRESH_INTERVAL_MS);
                    break;

                // From here most cases follow one pattern. REQ starts a FeedPerformer download,
                // and ACK or NAK pass the result Bundle to its success or failure handler. This
                // pair has only REQ and ACK cases.
                case SERVICE_EVENT_GET_DATE_TIME_REQ:
                    businessLogic.performDateTimeDownload();
                    break;
                case SERVICE_EVENT_GET_DATE_TIME_ACK:
                    businessLogic.performDateTimeSuccessEvent(messageData);
                    break;

                // Features-enabled set. The download takes no parameters, while both ACK and NAK
                // receive the Bundle.
                case SERVICE_EVENT_GET_FEATURES_ENABLED_REQ:
                    businessLogic.performFeaturesEnabledDownload();
                    break;
                case SERVICE_EVENT_GET_FEATURES_ENABLED_ACK:
                    businessLogic.performFeaturesEnabledDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_FEATURES_ENABLED_NAK:
                    businessLogic.performFeaturesEnabledFailure(messageData);
                    break;

                // Core content set, with the same REQ/ACK/NAK shape: a parameterless download, and
                // a Bundle for both result handlers.
                case SERVICE_EVENT_GET_CORE_CONTENT_REQ:
                    businessLogic.performCoreContentDownload();
                    break;

                case SERVICE_EVENT_GET_CORE_CONTENT_ACK:
                    businessLogic.performCoreContentSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_CORE_CONTENT_NAK:
                    businessLogic.performCoreContentFailureEvent(messageData);
                    break;

                // Localized strings set. Its failure handler also receives the Bundle.
                case SERVICE_EVENT_GET_LOCALIZED_STRINGS_REQ:
                    businessLogic.performLocalizedStringsDownload();
                    break;
                case SERVICE_EVENT_GET_LOCALIZED_STRINGS_ACK:
                    businessLogic.performLocalizedStringsSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_LOCALIZED_STRINGS_NAK:
                    businessLogic.performLocalizedStringsFailureEvent(messageData);
                    break;

                // Games home page set, which has a fourth CANCEL type that calls the cancellation
                // method with no data.
                case SERVICE_EVENT_GET_GAMES_HOME_PAGE_CONTENT_REQ:
                    businessLogic.performGamesHomePageDownload();
                    break;
                case SERVICE_EVENT_GET_GAMES_HOME_PAGE_CONTENT_ACK:
                    businessLogic.performGamesHomePageDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_GAMES_HOME_PAGE_CONTENT_NAK:
                    businessLogic.performGamesHomePageFailureEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_GAMES_HOME_PAGE_CONTENT_CANCEL:
                    businessLogic.performGamesHomePageDownloadCancellation();
                    break;

                // This REQ passes messageData into the download, unlike the parameterless REQs
                // above. The rest of this set follows the usual pattern.
                case SERVICE_EVENT_GET_MARS_REQ:
                    businessLogic.performMarsDownload(messageData);
                    break;
                case SERVICE_EVENT_GET_MARS_ACK:
                    businessLogic.performMarsDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_MARS_NAK:
                    businessLogic.performMarsFailureEvent(messageData);
                    break;

                // Offers set. The REQ takes the Bundle, but the NAK handler is called with no
                // arguments, so any data on a failure message is not passed on.
                case SERVICE_EVENT_GET_OFFERS_REQ:
                    businessLogic.performMyOffersDownload(messageData);
                    break;
                case SERVICE_EVENT_GET_OFFERS_ACK:
                    businessLogic.performMyOffersDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_OFFERS_NAK:
                    businessLogic.performMyOffersFailureEvent();
                    break;

                // Pregame dialog "not interested" action. All three handlers in this set receive
                // the Bundle.
                case SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_NOT_INTERESTED_REQ:
                    businessLogic.performPregameDialogOffersActionNotInterestedDownload(messageData);
                    break;
                case SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_NOT_INTERESTED_ACK:
                    businessLogic.performPregameDialogOffersActionNotInterestedSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_NOT_INTERESTED_NAK:
                    businessLogic.performPregameDialogOffersActionNotInterestedFailureEvent(messageData);
                    break;

                // Pregame dialog claim action, shaped like the "not interested" set above.
                case SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_CLAIM_REQ:
                    businessLogic.performPregameDialogOffersActionClaimDownload(messageData);
                    break;
                case SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_CLAIM_ACK:
                    businessLogic.performPregameDialogOffersActionClaimSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_PREGAME_DIALOG_OFFERS_ACTION_CLAIM_NAK:
                    businessLogic.performPregameDialogOffersActionClaimFailureEvent(messageData);
                    break;

                // Check and accept form two separate REQ/ACK pairs, each with a parameterless
                // download and a Bundle-taking success handler.
                case SERVICE_EVENT_GET_CHILDSUPPORT_CHECK_REQ:
                    businessLogic.performChildSupportCheckDownload();
                    break;
                case SERVICE_EVENT_GET_CHILDSUPPORT_CHECK_ACK:
                    businessLogic.performChildSupportCheckSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_CHILDSUPPORT_ACCEPT_REQ:
                    businessLogic.performChildSupportAcceptDownload();
                    break;
                case SERVICE_EVENT_GET_CHILDSUPPORT_ACCEPT_ACK:
                    businessLogic.performChildSupportAcceptSuccessEvent(messageData);
                    break;

                // Free spins content set. Unlike most sets here, its types carry no SERVICE_EVENT_
                // prefix.
                case FREESPINS_CONTENT_REQ:
                    businessLogic.performFreeSpinsContentDownload(messageData);
                    break;
                case FREESPINS_CONTENT_ACK:
                    businessLogic.performFreeSpinsContentSuccessEvent(messageData);
                    break;
                case FREESPINS_CONTENT_NAK:
                    businessLogic.performFreeSpinsContentFailureEvent(messageData);
                    break;

                // Free spins eligibility set. Its NAK handler takes no arguments.
                case SERVICE_EVENT_GET_FREESPINS_ELIGIBILITY_REQ:
                    businessLogic.performFreeSpinsEligibilityDownload(messageData);
                    break;
                case SERVICE_EVENT_GET_FREESPINS_ELIGIBILITY_ACK:
                    businessLogic.performFreeSpinsEligibilitySuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_FREESPINS_ELIGIBILITY_NAK:
                    businessLogic.performFreeSpinsEligibilityFailureEvent();
                    break;
                // Free spins claim set, whose REQ, ACK and NAK all pass the Bundle.
                case SERVICE_EVENT_POST_FREESPINS_CLAIM_REQ:
                    businessLogic.performFreeSpinsClaimDownload(messageData);
                    break;
                case SERVICE_EVENT_POST_FREESPINS_CLAIM_ACK:
                    businessLogic.performFreeSpinsClaimSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_POST_FREESPINS_CLAIM_NAK:
                    businessLogic.performFreeSpinsClaimFailureEvent(messageData);
                    break;

                // Starts the net position chain only when net position is enabled in content, the
                // provider reports it is polling, and no REQ is already queued. The first REQ then
                // fires after 3000 ms, not at once.
                case SERVICE_EVENT_GET_NET_POSITION_POLL_START:
                {
                    if (AppDep.getDep().getContentProvider().isNetPositionEnabled() && AppDep.getDep().getNetPositionProvider().isPolling() && messageNotPresent(ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_REQ))
                    {
                        sendMessageDelayedToSelf(ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_REQ, pollerInterval);
                    }
                }
                break;

                case SERVICE_EVENT_GET_NET_POSITION_POLL_STOP:
                {
                    // Ends the chain by removing the queued REQ. A later CYCLIC_REFRESH can start
                    // it again through START.
                    removeMessages(ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_REQ);
                }
                break;

                case SERVICE_EVENT_GET_NET_POSITION_REQ:
                {
                    // Downloads and reschedules only when messageNotPresent passes for this REQ
                    // type. This guard, together with the one in START, keeps START and the
                    // self-reschedule from building a second timed chain.
                    if (messageNotPresent(ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_REQ))
                    {
                        businessLogic.performNetPositionDownload();

                        // If the provider has stopped polling, the chain ends after this download.
                        // The next CYCLIC_REFRESH sends START again, which restarts the chain only
                        // if polling is back on; for example, polling that resumes at t=10000 ms
                        // restarts at the next cycle, t=30000 ms.
                        if (AppDep.getDep().getNetPositionProvider().isPolling())
                        {
                            sendMessageDelayedToSelf(ServiceMessageType.SERVICE_EVENT_GET_NET_POSITION_REQ, pollerInterval);
                        }
                    }
                }
                break;

                case SERVICE_EVENT_GET_NET_POSITION_ACK:
                    // Success and failure results of the net position download go straight to
                    // FeedPerformer. Neither one changes the timed chain.
                    businessLogic.performNetPositionSuccessEvent(messageData);
                    break;

                case SERVICE_EVENT_GET_NET_POSITION_NAK:
                    businessLogic.performNetPositionFailureEvent(messageData);
                    break;

                case SERVICE_EVENT_GET_NET_POSITION_GAME_CONFIG_REQ:
                {
                    // Game config for net position is a one-off request, not part of the polling
                    // chain, and all three handlers take the Bundle.
                    businessLogic.performNetPositionGameConfigDownload(messageData);
                }
                break;
                case SERVICE_EVENT_GET_NET_POSITION_GAME_CONFIG_ACK:
                {
                    businessLogic.performNetPositionGameConfigSuccessEvent(messageData);
                }
                break;
                case SERVICE_EVENT_GET_NET_POSITION_GAME_CONFIG_NAK:
                {
                    businessLogic.performNetPositionGameConfigFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_USER_HAS_ZERO_LIMIT_SET_REQ:
                {
                    // Zero-limit check set, with the Bundle passed on REQ, ACK and NAK.
                    businessLogic.performZeroLossLimitSetDownload(messageData);
                }
                break;
                case SERVICE_EVENT_GET_USER_HAS_ZERO_LIMIT_SET_ACK:
                {
                    businessLogic.performZeroLossLimitSetSuccessEvent(messageData);
                }
                break;
                case SERVICE_EVENT_GET_USER_HAS_ZERO_LIMIT_SET_NAK:
                {
                    businessLogic.performZeroLossLimitSetFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_START:
                {
                    // Account limit polling starts only when the AccountLimits regulated feature
                    // is enabled and no poller REQ is queued. The first REQ is sent with no delay.
                    if (AppDep.getDep().isFeatureEnabled(HardcodedFeaturesProvider.RegulatedFeature.AccountLimits) && messageNotPresent(ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_REQ))
                    {
                        this.sendMessageToSelf(ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_REQ);
                    }
                }
                break;
                case SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_STOP:
                {
                    removeMessages(ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_REQ);
                }
                break;

                case SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_REQ:
                {
                    // Same messageNotPresent guard as the other pollers, so only one account limit
                    // chain exists at a time.
                    if(messageNotPresent(ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_REQ))
                    {
                        if (AppDep.getDep().getAccountLimitsProvider().isPolling())
                        {
                            // The download runs only while the provider reports polling, but the
                            // reschedule below sits outside this check. The 2000 ms tick therefore
                            // continues while polling is off, and downloads resume on the first
                            // tick after polling turns back on; only the poller STOP or
                            // CYCLIC_REFRESH_STOP ends the chain.
                            businessLogic.performAccountLimitPollDownload();
                        }

                        sendMessageDelayedToSelf(ServiceMessageType.SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_REQ, ACCOUNT_LIMITS_POLL_INTERVAL);
                    }
                }
                break;

                case SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_ACK:
                {
                    // Poll results go to FeedPerformer and do not touch the tick schedule.
                    businessLogic.performAccountLimitPollSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_ACCOUNT_LIMIT_POLLER_NAK:
                {
                    businessLogic.performAccountLimitPollFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_SEEN_REQ:
                {
                    // Notification seen and notification complete are request/acknowledge pairs,
                    // each with a REQ and an ACK case only.
                    businessLogic.performAccountLimitNotificationSeenDownload(messageData);
                }
                break;

                case SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_SEEN_ACK:
                {
                    businessLogic.performAccountLimitNotificationSeenEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_COMPLETE_REQ:
                {
                    businessLogic.performAccountLimitNotificationCompleteDownload(messageData);
                }
                break;

                case SERVICE_EVENT_GET_ACCOUNT_LIMIT_NOTIFICATION_COMPLETE_ACK:
                {
                    businessLogic.performAccountLimitNotificationCompleteEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_WITHHOLDING_TAX_REQ:
                {
                    // Withholding tax set, with the Bundle passed to all three handlers.
                    businessLogic.performWithholdingTaxDownload(messageData);
                }
                break;
                case SERVICE_EVENT_GET_WITHHOLDING_TAX_ACK:
                {
                    businessLogic.performWithholdingTaxSuccessEvent(messageData);
                }
                break;
                case SERVICE_EVENT_GET_WITHHOLDING_TAX_NAK:
                {
                    businessLogic.performWithholdingTaxFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_USER_LIMITS_REQ:
                {
                    // User limits set, shaped the same way.
                    businessLogic.performUserLimitsDownload(messageData);
                }
                break;
                case SERVICE_EVENT_GET_USER_LIMITS_ACK:
                {
                    businessLogic.performUserLimitsSuccessEvent(messageData);
                }
                break;
                case SERVICE_EVENT_GET_USER_LIMITS_NAK:
                {
                    businessLogic.performUserLimitsFailureEvent(messageData);
                }
                break;
                case SERVICE_EVENT_POST_BET365_LOCATION_CHECK_REQ:
                {
                    // Location check set, also passing the Bundle through on request, success and
                    // failure.
                    businessLogic.performBet365LocationCheckDownload(messageData);
                }
                break;
                case SERVICE_EVENT_POST_BET365_LOCATION_CHECK_ACK:
                {
                    businessLogic.performBet365LocationCheckSuccessEvent(messageData);
                }
                break;
                case SERVICE_EVENT_POST_BET365_LOCATION_CHECK_NAK:
                {
                    businessLogic.performBet365LocationCheckFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_ROOMS_POLL_START:
                {
                    // Sends the first rooms REQ at once, unless one is already queued. The feature
                    // and poller checks happen in CYCLIC_REFRESH and again in the REQ case.
                    if (messageNotPresent(ServiceMessageType.SERVICE_EVENT_GET_ROOMS_POLL_REQ))
                    {
                        sendMessageToSelf(ServiceMessageType.SERVICE_EVENT_GET_ROOMS_POLL_REQ);
                    }
                }
                break;

                case SERVICE_EVENT_GET_ROOMS_POLL_REQ:
                {
                    // isRoomsPollerEnabled is checked on every tick, not only at START, so
                    // switching the poller off ends the chain at the next 5000 ms tick without any
                    // STOP message.
                    if (messageNotPresent(ServiceMessageType.SERVICE_EVENT_GET_ROOMS_POLL_REQ) && AppDep.getDep().getRoomsProvider().isRoomsPollerEnabled())
                    {
                        businessLogic.performRoomsDownload();

                        sendMessageDelayedToSelf(ServiceMessageType.SERVICE_EVENT_GET_ROOMS_POLL_REQ, ROOMS_POLL_INTERVAL);
                    }
                }
                break;
                case SERVICE_EVENT_GET_ROOMS_POLL_ACK:
                {
                    // A successful rooms download leaves the running 5000 ms chain as it is.
                    businessLogic.performRoomsSuccessEvent(messageData);
                }
                break;
                case SERVICE_EVENT_GET_ROOMS_POLL_NAK:
                {
                    // A failed rooms download clears both the queued START and the queued REQ
                    // before the failure handler runs. Polling then stays off until a later
                    // CYCLIC_REFRESH sends START again, up to 30000 ms later and only if the
                    // feature and the poller are still enabled.
                    removeMessages(ServiceMessageType.SERVICE_EVENT_GET_ROOMS_POLL_START);
                    removeMessages(ServiceMessageType.SERVICE_EVENT_GET_ROOMS_POLL_REQ);

                    businessLogic.performRoomsFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_INCENTIVE_STATUS_REQ:
                {
                    // Incentive status is requested on demand, with the Bundle passed to the
                    // download.
                    businessLogic.performIncentiveDownload(messageData);
                }
                break;

                case SERVICE_EVENT_GET_INCENTIVE_STATUS_ACK:
                {
                    businessLogic.performIncentiveStatusSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_INCENTIVE_STATUS_NAK:
                {
                    // On failure, any queued incentive ACK and REQ are removed first, so a stale
                    // success or a repeat request cannot be handled after the failure handler has
                    // run.
                    removeMessages(ServiceMessageType.SERVICE_EVENT_GET_INCENTIVE_STATUS_ACK);
                    removeMessages(ServiceMessageType.SERVICE_EVENT_GET_INCENTIVE_STATUS_REQ);

                    businessLogic.performIncentiveStatusFailureEvent(messageData);

                }
                break;

                case SERVICE_EVENT_WEBSOCKET_CONNECT_REQ:
                {
                    // WebSocket connect set. The connect, success and failure handlers all receive
                    // the Bundle.
                    businessLogic.performWebSocketConnect(messageData);
                }
                break;

                case SERVICE_EVENT_WEBSOCKET_CONNECT_ACK:
                {
                    businessLogic.performWebSocketConnectSuccess(messageData);
                }
                break;

                case SERVICE_EVENT_WEBSOCKET_CONNECT_NAK:
                {
                    businessLogic.performWebSocketConnectFailure(messageData);
                }
                break;

                case SERVICE_EVENT_GET_SESSION_CHECK_REQ:
                    // Session check, start and end form three REQ/ACK/NAK sets that pass the
                    // Bundle to every handler.
                    businessLogic.performSessionCheck(messageData);
                    break;
                case SERVICE_EVENT_GET_SESSION_CHECK_ACK:
                    businessLogic.performSessionCheckSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_SESSION_CHECK_NAK:
                    businessLogic.performSessionCheckFailureEvent(messageData);
                    break;
                case SERVICE_EVENT_POST_SESSION_START_REQ:
                    businessLogic.performSessionStart(messageData);
                    break;
                case SERVICE_EVENT_POST_SESSION_START_ACK:
                    businessLogic.performSessionStartSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_POST_SESSION_START_NAK:
                    businessLogic.performSessionStartFailureEvent(messageData);
                    break;
                case SERVICE_EVENT_POST_SESSION_END_REQ:
                    businessLogic.performSessionEnd(messageData);
                    break;
                case SERVICE_EVENT_POST_SESSION_END_ACK:
                    businessLogic.performSessionEndSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_POST_SESSION_END_NAK:
                    businessLogic.performSessionEndFailureEvent(messageData);
                    break;
                case SERVICE_EVENT_POST_SESSION_UPDATE_REQ:
                    // Session update, whose queued REQ is also removed by CYCLIC_REFRESH_STOP. Its
                    // ACK handler takes no arguments.
                    businessLogic.performSessionUpdate(messageData);
                    break;
                case SERVICE_EVENT_POST_SESSION_UPDATE_ACK:
                    businessLogic.performSessionUpdateSuccessEvent();
                    break;
                case SERVICE_EVENT_POST_SESSION_UPDATE_NAK:
                    businessLogic.performSessionUpdateFailureEvent(messageData);
                    break;

                case SERVICE_EVENT_GET_SESSION_POLL_START:
                {
                    // The session poll starts only when gaming sessions are enabled in content, an
                    // active slots session exists, and no poll REQ is queued. Unlike net position,
                    // the first REQ is sent with no delay.
                    if (AppDep.getDep().getContentProvider().isGamingSessionEnabled() && AppDep.getDep().getGamingSessionProvider().getHasActiveSlotsSession() && messageNotPresent(ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_REQ))
                    {
                        sendMessageToSelf(ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_REQ);
                    }
                }
                break;

                case SERVICE_EVENT_GET_SESSION_POLL_STOP:
                {
                    // Removes both the pending START and the queued REQ, so a START already
                    // waiting in the queue cannot restart the chain right after the stop.
                    removeMessages(ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_START);

                    removeMessages(ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_REQ);
                }
                break;

                case SERVICE_EVENT_GET_SESSION_POLL_REQ:
                {
                    // Once started, the chain reposts itself every 5000 ms whatever the session
                    // state. Only the session poll STOP or CYCLIC_REFRESH_STOP ends it.
                    if (messageNotPresent(ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_REQ))
                    {
                        businessLogic.performSessionPollDownload();

                        sendMessageDelayedToSelf(ServiceMessageType.SERVICE_EVENT_GET_SESSION_POLL_REQ, SLOTS_GAMING_SESSION_ACTIVITY_POLL_INTERVAL);
                    }
                }
                break;

                case SERVICE_EVENT_GET_SESSION_POLL_ACK:
                {
                    // Poll results are handed on without changing the schedule.
                    businessLogic.performSessionPollSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_SESSION_POLL_NAK:
                {
                    businessLogic.performSessionPollFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_POST_INACTIVITY_CONTINUE_REQ:
                    // Inactivity continue set. Its NAK handler takes no arguments.
                    businessLogic.performInactivityContinue(messageData);
                    break;
                case SERVICE_EVENT_POST_INACTIVITY_CONTINUE_ACK:
                    businessLogic.performInactivityContinueSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_POST_INACTIVITY_CONTINUE_NAK:
                    businessLogic.performInactivityContinueFailureEvent();
                    break;
                case SERVICE_EVENT_GET_CHECK_SESSION_IS_VALID_REQ:
                    // Session-validity check used for inactivity, also with an argument-free NAK
                    // handler.
                    businessLogic.performInactivityCheckSession(messageData);
                    break;
                case SERVICE_EVENT_GET_CHECK_SESSION_IS_VALID_ACK:
                    businessLogic.performInactivityCheckSessionSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_CHECK_SESSION_IS_VALID_NAK:
                    businessLogic.performInactivityCheckSessionFailureEvent();
                    break;

                case SERVICE_EVENT_GET_REALITY_CHECK_DETAILS_REQ:
                {
                    // Reality check details set, passing the Bundle to every handler.
                    businessLogic.performRealityCheckDetails(messageData);
                }
                break;

                case SERVICE_EVENT_GET_REALITY_CHECK_DETAILS_ACK:
                {
                    businessLogic.performRealityCheckDetailsSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_REALITY_CHECK_DETAILS_NAK:
                {
                    businessLogic.performRealityCheckDetailsFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_POST_REALITY_CHECK_CONTINUE_REQ:
                {
                    // Reality check continue set, shaped the same way.
                    businessLogic.performRealityCheckContinue(messageData);
                }
                break;

                case SERVICE_EVENT_POST_REALITY_CHECK_CONTINUE_ACK:
                {
                    businessLogic.performRealityCheckContinueSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_POST_REALITY_CHECK_CONTINUE_NAK:
                {
                    businessLogic.performRealityCheckContinueFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_POST_REALITY_CHECK_LOGOUT_REQ:
                {
                    // Reality check logout set, shaped the same way.
                    businessLogic.performRealityCheckLogout(messageData);
                }
                break;

                case SERVICE_EVENT_POST_REALITY_CHECK_LOGOUT_ACK:
                {
                    businessLogic.performRealityCheckLogoutSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_POST_REALITY_CHECK_LOGOUT_NAK:
                {
                    businessLogic.performRealityCheckLogoutFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_REALITY_CHECK_WIN_LOSS_REQ:
                {
                    // Reality check win/loss set, shaped the same way.
                    businessLogic.performRealityCheckWinLoss(messageData);
                }
                break;

                case SERVICE_EVENT_GET_REALITY_CHECK_WIN_LOSS_ACK:
                {
                    businessLogic.performRealityCheckWinLossSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_REALITY_CHECK_WIN_LOSS_NAK:
                {
                    businessLogic.performRealityCheckWinLossFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_AUTHENTICATION_METHODS_REQ:
                {
                    // Authentication methods set. All three handlers take the Bundle.
                    businessLogic.performAuthenticationMethods(messageData);
                }
                break;

                case SERVICE_EVENT_GET_AUTHENTICATION_METHODS_ACK:
                {
                    businessLogic.performAuthenticationMethodsSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_AUTHENTICATION_METHODS_NAK:
                {
                    businessLogic.performAuthenticationMethodsFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_ALT_AUTH_VALIDATION_RULES_REQ:
                {
                    // Alternative authentication validation rules set, shaped the same way.
                    businessLogic.performAltAuthValidationRules(messageData);
                }
                break;

                case SERVICE_EVENT_GET_ALT_AUTH_VALIDATION_RULES_ACK:
                {
                    businessLogic.performAltAuthValidationRulesSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_ALT_AUTH_VALIDATION_RULES_NAK:
                {
                    businessLogic.performAltAuthValidationRulesFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_AUTHENTICATION_STATE_REQ:
                {
                    // Authentication state set, shaped the same way.
                    businessLogic.performAuthenticationState(messageData);
                }
                break;

                case SERVICE_EVENT_GET_AUTHENTICATION_STATE_ACK:
                {
                    businessLogic.performAuthenticationStateSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_AUTHENTICATION_STATE_NAK:
                {
                    businessLogic.performAuthenticationStateFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_POST_REMOVE_ALT_AUTH_REQ:
                {
                    // Removal of an alternative authentication method, with the Bundle passed
                    // throughout.
                    businessLogic.performRemoveAltAuth(messageData);
                }
                break;

                case SERVICE_EVENT_POST_REMOVE_ALT_AUTH_ACK:
                {
                    businessLogic.performRemoveAltAuthSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_POST_REMOVE_ALT_AUTH_NAK:
                {
                    businessLogic.performRemoveAltAuthFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_POST_SET_ALT_AUTH_REQ:
                {
                    // Setting an alternative authentication method, shaped like the removal set
                    // above.
                    businessLogic.performSetAltAuth(messageData);
                }
                break;

                case SERVICE_EVENT_POST_SET_ALT_AUTH_ACK:
                {
                    businessLogic.performSetAltAuthSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_POST_SET_ALT_AUTH_NAK:
                {
                    businessLogic.performSetAltAuthFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_COUNTRY_ALLOWED_REQ:
                {
                    // Country-allowed check, which takes no request parameters. Only its ACK
                    // handler receives the Bundle.
                    businessLogic.performCountryAllowedDownload();
                }
                break;

                case SERVICE_EVENT_GET_COUNTRY_ALLOWED_ACK:
                {
                    businessLogic.performCountryAllowedDownloadSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_COUNTRY_ALLOWED_NAK:
                {
                    businessLogic.performCountryAllowedDownloadFailureEvent();
                }
                break;

                case SERVICE_EVENT_GET_HOLDING_PAGE_REQ:
                {
                    // Holding page download, with the same parameter shape as the country-allowed
                    // set.
                    businessLogic.performHoldingPageDownload();
                }
                break;

                case SERVICE_EVENT_GET_HOLDING_PAGE_ACK:
                {
                    businessLogic.performHoldingPageDownloadSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_HOLDING_PAGE_NAK:
                {
                    businessLogic.performHoldingPageDownloadFailureEvent();
                }
                break;

                case SERVICE_EVENT_GET_REDIRECTION_REQ:
                {
                    // Redirection set. The REQ and ACK take the Bundle, and the NAK handler takes
                    // nothing.
                    businessLogic.performRedirectionDownload(messageData);
                }
                break;

                case SERVICE_EVENT_GET_REDIRECTION_ACK:
                {
                    businessLogic.performRedirectionDownloadSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_GET_REDIRECTION_NAK:
                {
                    businessLogic.performRedirectionDownloadFailureEvent();
                }
                break;

                case SERVICE_EVENT_POST_GAME_LAUNCH_URL_REQ:
                {
                    // Game launch URL set, passing the Bundle to the request and both result
                    // handlers.
                    businessLogic.performGameLaunchUrlDownload(messageData);
                }
                break;

                case SERVICE_EVENT_POST_GAME_LAUNCH_URL_ACK:
                {
                    businessLogic.performGameLaunchUrlDownloadSuccessEvent(messageData);
                }
                break;

                case SERVICE_EVENT_POST_GAME_LAUNCH_URL_NAK:
                {
                    businessLogic.performGameLaunchUrlDownloadFailureEvent(messageData);
                }
                break;

                case SERVICE_EVENT_POST_OFFER_CLAIM_REQ:
                    // Offer claim set, with the Bundle on REQ, ACK and NAK.
                    businessLogic.performOffersClaimDownload(messageData);
                    break;
                case SERVICE_EVENT_POST_OFFER_CLAIM_ACK:
                    businessLogic.performOffersClaimSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_POST_OFFER_CLAIM_NAK:
                    businessLogic.performOffersClaimFailureEvent(messageData);
                    break;
                case SERVICE_EVENT_POST_OFFER_CANCEL_REQ:
                    // Offer cancel set. Only the REQ receives the Bundle; both result handlers
                    // take no arguments.
                    businessLogic.performOffersCancelDownload(messageData);
                    break;
                case SERVICE_EVENT_POST_OFFER_CANCEL_ACK:
                    businessLogic.performOffersCancelSuccessEvent();
                    break;
                case SERVICE_EVENT_POST_OFFER_CANCEL_NAK:
                    businessLogic.performOffersCancelFailureEvent();
                    break;
                case SERVICE_EVENT_POST_OPT_IN_SUCCESS_REQ:
                    // Opt-in success set. Its NAK handler takes no arguments.
                    businessLogic.performTeltaRaOptInSuccessDownload(messageData);
                    break;
                case SERVICE_EVENT_POST_OPT_IN_SUCCESS_ACK:
                    businessLogic.performTeltaRaOptInSuccessSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_POST_OPT_IN_SUCCESS_NAK:
                    businessLogic.performTeltaRaOptInSuccessFailureEvent();
                    break;
                case SERVICE_EVENT_POST_OPT_IN_DECLINE_REQ:
                    // Opt-in decline set. Its ACK calls the decline-event method, and its NAK
                    // takes no arguments.
                    businessLogic.performTeltaRaOptInDeclineDownload(messageData);
                    break;
                case SERVICE_EVENT_POST_OPT_IN_DECLINE_ACK:
                    businessLogic.performTeltaRaOptInSuccessDeclineEvent(messageData);
                    break;
                case SERVICE_EVENT_POST_OPT_IN_DECLINE_NAK:
                    businessLogic.performTeltaRaOptInDeclineFailureEvent();
                    break;
                case SERVICE_EVENT_GET_PRICE_DROP_REQ:
                    // The PRICE_DROP types call the prize drops methods in FeedPerformer. All
                    // three take the Bundle.
                    businessLogic.performPrizeDropsDownload(messageData);
                    break;
                case SERVICE_EVENT_GET_PRICE_DROP_ACK:
                    businessLogic.performPrizeDropsDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_PRICE_DROP_NAK:
                    businessLogic.performPrizeDropsDownloadFailureEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_PRICE_DROP_MODAL_CONTENT_REQ:
                    // Modal content for the same feature, with the same shape.
                    businessLogic.performPrizeDropsModalContentDownload(messageData);
                    break;
                case SERVICE_EVENT_GET_PRICE_DROP_MODAL_CONTENT_ACK:
                    businessLogic.performPrizeDropsModalContentDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_PRICE_DROP_MODAL_CONTENT_NAK:
                    businessLogic.performPrizeDropsModalContentDownloadFailureEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_UNCLAIMED_OFFERS_REQ:
                    // Unclaimed offers set. Its NAK handler takes no arguments.
                    businessLogic.performUnclaimedOffersDownload(messageData);
                    break;
                case SERVICE_EVENT_GET_UNCLAIMED_OFFERS_ACK:
                    businessLogic.performUnclaimedOffersDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_UNCLAIMED_OFFERS_NAK:
                    businessLogic.performUnclaimedOffersFailureEvent();
                    break;

                case SERVICE_EVENT_POST_OFFER_NOT_INTERESTED_REQ:
                    // "Not interested" for an offer. Only the REQ takes the Bundle.
                    businessLogic.performOffersNotInterestedDownload(messageData);
                    break;
                case SERVICE_EVENT_POST_OFFER_NOT_INTERESTED_ACK:
                    businessLogic.performOffersNotInterestedSuccessEvent();
                    break;
                case SERVICE_EVENT_POST_OFFER_NOT_INTERESTED_NAK:
                    businessLogic.performOffersNotInterestedFailureEvent();
                    break;

                case SERVICE_EVENT_GET_GAME_OFFERS_REQ:
                    // Game offers set. Its NAK handler takes no arguments.
                    businessLogic.performGameOffersDownload(messageData);
                    break;
                case SERVICE_EVENT_GET_GAME_OFFERS_ACK:
                    businessLogic.performGameOffersDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_GAME_OFFERS_NAK:
                    businessLogic.performGameOffersFailureEvent();
                    break;

                case SERVICE_EVENT_GET_SUBSEQUENT_OFFERS_REQ:
                    // Subsequent offers set, passing the Bundle to all three handlers.
                    businessLogic.performOffersSubsequentDownload(messageData);
                    break;
                case SERVICE_EVENT_GET_SUBSEQUENT_OFFERS_ACK:
                    businessLogic.performOffersSubsequentSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_SUBSEQUENT_OFFERS_NAK:
                    businessLogic.performOffersSubsequentFailureEvent(messageData);
                    break;

                case SERVICE_EVENT_GET_USER_DETAILS_REQ:
                    // User details set, passing the Bundle to all three handlers.
                    businessLogic.performUserDetailsDownload(messageData);
                    break;
                case SERVICE_EVENT_GET_USER_DETAILS_ACK:
                    businessLogic.performUserDetailsDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_USER_DETAILS_NAK:
                    businessLogic.performUserDetailsDownloadFailureEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_USER_UNREAD_MESSAGE_COUNT_REQ:
                    // Unread message count set. Its download takes no parameters, and both result
                    // handlers take the Bundle.
                    businessLogic.performUserUnreadMessageCountDownload();
                    break;
                case SERVICE_EVENT_GET_USER_UNREAD_MESSAGE_COUNT_ACK:
                    businessLogic.performUserUnreadMessageCountDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_USER_UNREAD_MESSAGE_COUNT_NAK:
                    businessLogic.performUserUnreadMessageCountDownloadFailureEvent(messageData);
                    break;

                case SERVICE_EVENT_GET_USER_BALANCES_REQ:
                    // User balances set, passing the Bundle to all three handlers.
                    businessLogic.performUserBalancesDownload(messageData);
                    break;
                case SERVICE_EVENT_GET_USER_BALANCES_ACK:
                    businessLogic.performUserBalancesDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_USER_BALANCES_NAK:
                    businessLogic.performUserBalancesDownloadFailureEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_GAMES_ALL_REQ:
                    // Full games list set. Its download is parameterless and its NAK takes no
                    // arguments.
                    businessLogic.performGamesAllDownload();
                    break;
                case SERVICE_EVENT_GET_GAMES_ALL_ACK:
                    businessLogic.performGamesAllSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_GAMES_ALL_NAK:
                    businessLogic.performGamesAllFailureEvent();
                    break;

                case SERVICE_EVENT_GET_CATEGORIES_ALL_REQ:
                    // Full categories list set, with the same shape as the games list.
                    businessLogic.performCategoriesAllDownload();
                    break;
                case SERVICE_EVENT_GET_CATEGORIES_ALL_ACK:
                    businessLogic.performCategoriesAllSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_CATEGORIES_ALL_NAK:
                    businessLogic.performCategoriesAllFailureEvent();
                    break;

                case SERVICE_EVENT_GET_CURRENCY_FORMATTING_CONFIG_REG:
                    // Currency formatting config set. Its request type ends in _REG, unlike the
                    // _REQ of the others.
                    businessLogic.performCurrencyFormattingConfigDownload();
                    break;
                case SERVICE_EVENT_GET_CURRENCY_FORMATTING_CONFIG_ACK:
                    businessLogic.performCurrencyFormattingConfigSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_CURRENCY_FORMATTING_CONFIG_NAK:
                    businessLogic.performCurrencyFormattingConfigFailureEvent();
                    break;

                case SERVICE_EVENT_POST_OFFER_ACKNOWLEDGE_REQ:
                    // Offer acknowledge set. Only the REQ takes the Bundle.
                    businessLogic.performOffersAcknowledgeDownload(messageData);
                    break;
                case SERVICE_EVENT_POST_OFFER_ACKNOWLEDGE_ACK:
                    businessLogic.performOffersAcknowledgeSuccessEvent();
                    break;
                case SERVICE_EVENT_POST_OFFER_ACKNOWLEDGE_NAK:
                    businessLogic.performOffersAcknowledgeFailureEvent();
                    break;

                case SERVICE_EVENT_GET_LOGOUT_REQ:
                    // Logout set. Its NAK handler takes no arguments.
                    businessLogic.performLogoutDownload(messageData);
                    break;
                case SERVICE_EVENT_GET_LOGOUT_ACK:
                    businessLogic.performLogoutDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_LOGOUT_NAK:
                    businessLogic.performLogoutDownloadFailureEvent();
                    break;

                case SERVICE_EVENT_POST_OFFER_OPTIN_REQ:
                    // Offer opt-in set, passing the Bundle to all three handlers.
                    businessLogic.performOfferOptInDownload(messageData);
                    break;
                case SERVICE_EVENT_POST_OFFER_OPTIN_ACK:
                    businessLogic.performOfferOptInDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_POST_OFFER_OPTIN_NAK:
                    businessLogic.performOfferOptInDownloadFailureEvent(messageData);
                    break;

                case SERVICE_EVENT_POST_PUSH_TOKEN_REQ:
                    // Push token registration set. The request, success and failure handlers all
                    // receive the Bundle.
                    businessLogic.performPushTokenRegistrationRequest(messageData);

                    break;

                case SERVICE_EVENT_POST_PUSH_TOKEN_ACK:
                    businessLogic.performPushTokenRegistrationSuccess(messageData);
                    break;
                case SERVICE_EVENT_POST_PUSH_TOKEN_NAK:
                    businessLogic.performPushTokenRegistrationFailure(messageData);
                    break;


                case SERVICE_EVENT_GET_WAGERING_SUMMARY_DETAILS_REQ:
                    // Wagering summary details set. Its download is parameterless.
                    businessLogic.performWageringSummeryDetailsDownload();
                    break;
                case SERVICE_EVENT_GET_WAGERING_SUMMARY_DETAILS_ACK:
                    businessLogic.performWageringSummeryDetailsDownloadSuccessEvent(messageData);
                    break;
                case SERVICE_EVENT_GET_WAGERING_SUMMARY_DETAILS_NAK:
                    businessLogic.performWageringSummeryDetailsDownloadFailureEvent(messageData);
                    break;

                case SERVICE_EVENT_GET_BECAUSE_YOU_PLAYED_REQ:
                {
                    // "Because you played" set. The REQ and ACK take the Bundle, and the NAK takes
                    // nothing.
                    businessLogic.performBecauseYouPlayedDownload(messageData);
                }
                break;
                case SERVICE_EVENT_GET_BECAUSE_YOU_PLAYED_ACK:
                {
                    businessLogic.performBecauseYouPlayedSuccessEvent(messageData);
                }
                break;
                case SERVICE_EVENT_GET_BECAUSE_YOU_PLAYED_NAK:
                {
                    businessLogic.performBecauseYouPlayedFailureEvent();
                }
                break;
                case SERVICE_EVENT_GET_ACTIVITY_DETAILS_REQ:
                {
                    // Activity details set. Its download is parameterless.
                    businessLogic.performActivityDetailsDownload();
                }
                break;
                case SERVICE_EVENT_GET_ACTIVITY_DETAILS_ACK:
                {
                    businessLogic.performActivityDetailsDownloadSuccessEvent(messageData);
                }
                break;
                case SERVICE_EVENT_GET_ACTIVITY_DETAILS_NAK:
                {
                    businessLogic.performActivityDetailsDownloadFailureEvent(messageData);
                }
                break;
                case SERVICE_EVENT_POST_ACKNOWLEDGE_ACTIVITY_REQ:
                {
                    // Activity acknowledgement set, shaped like the activity details set.
                    businessLogic.performAcknowledgeActivityDownload();
                }
                break;
                case SERVICE_EVENT_POST_ACKNOWLEDGE_ACTIVITY_ACK:
                {
                    businessLogic.performAcknowledgeActivityDownloadSuccessEvent(messageData);
                }
                break;
                case SERVICE_EVENT_POST_ACKNOWLEDGE_ACTIVITY_NAK:
                {
                    businessLogic.performAcknowledgeActivityDownloadFailureEvent(messageData);
                }
                break;
                case SERVICE_EVENT_POST_ACKNOWLEDGE_SWITCH_REQ:
                {
                    // Switch acknowledgement set, shaped the same way.
                    businessLogic.performAcknowledgeSwitchDownload();
                }
                break;
                case SERVICE_EVENT_POST_ACKNOWLEDGE_SWITCH_ACK:
                {
                    businessLogic.performAcknowledgeSwitchDownloadSuccessEvent(messageData);
                }
                break;
                case SERVICE_EVENT_POST_ACKNOWLEDGE_SWITCH_NAK:
                {
                    businessLogic.performAcknowledgeSwitchDownloadFailureEvent(messageData);
                }
                break;
                case SERVICE_EVENT_POST_GERMANY_SESSION_START_REQ:
                {
                    // Regional session start set. Its download is parameterless, and both result
                    // handlers take the Bundle.
                    businessLogic.performGermanySessionStartDownload();
                }
                break;
                case SERVICE_EVENT_POST_GERMANY_SESSION_START_ACK:
                {
                    businessLogic.performGermanySessionStartDownloadSuccessEvent(messageData);
                }
                break;
                case SERVICE_EVENT_POST_GERMANY_SESSION_START_NAK:
                {
                    businessLogic.performGermanySessionStartDownloadFailureEvent(messageData);
                }
                break;
                case SERVICE_EVENT_POST_SELF_EXCLUSION_REQ:
                {
                    // Self exclusion set. Its download is parameterless, and both result handlers
                    // take the Bundle.
                    businessLogic.performSelfExclusionDownload();
                }
                break;
                case SERVICE_EVENT_POST_SELF_EXCLUSION_ACK:
                {
                    businessLogic.performSelfExclusionDownloadSuccessEvent(messageData);
                }
                break;
                case SERVICE_EVENT_POST_SELF_EXCLUSION_NAK:
                {
                    businessLogic.performSelfExclusionDownloadFailureEvent(messageData);
                }
                break;
                // Any type without a case is only logged, and that includes a newly added
                // ServiceMessageType. A new type needs a case here before it reaches
                // FeedPerformer.
                default:
                    break;
            }
        }
    };

    /*
     *  C'tor
     */
    public CommsService() {
        // Subscribes this instance before FeedPerformer exists. onEventMessage calls methods on
        // businessLogic, so an event delivered to it in the gap before the next line would find
        // businessLogic still null.
        register();

        // FeedPerformer is given the same handler whose cases call it, so both sides work with
        // this one dispatcher.
        businessLogic = new FeedPerformer(incomingMessageHandler);
    }

    @Override
    public void reInitialise() {
        // The base re-initialisation runs first. The refresh loop is then requested, and the START
        // guard means a loop already queued is not doubled.
        super.reInitialise();

        incomingMessageHandler.sendMessageToSelf(ServiceMessageType.SERVICE_CYCLIC_REFRESH_START);
    }

    @Override
    public void shutdownProcess() {
        super.shutdownProcess();

        // The base shutdown runs first. The service's own shutdown (cancel downloads, stop the
        // refresh loop, reset the provider) then happens when the handler processes
        // SERVICE_SHUTDOWN.
        incomingMessageHandler.sendMessageToSelf(ServiceMessageType.SERVICE_SHUTDOWN);
    }
}
