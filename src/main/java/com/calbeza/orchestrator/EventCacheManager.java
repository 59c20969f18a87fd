/*
 * Keeps recent UI events in a 20-entry LruCache backed by an EventCacheStore, and replays them to
 * subscribers on request. Events from the event bus arrive at onEventMessage; cacheMessage stores
 * the flagged ones by cache tag, persists those marked persistent, and notifies registered
 * listeners when the event has a type. postEvents and postSpecificEvents turn a subscriber's tags
 * or requested types into events via produceEvent, which reads the cache and then storage.
 * postIfNotHandled then either reposts each event on the bus or asks the subscriber to rekick it.
 * The constructor registers on the bus and then, on the main looper, clears everything if the
 * device language differs from the persisted one.
 */
package com.calbeza.orchestrator;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.LruCache;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.ComponentBase;
import com.calbeza.component.components.categories.CategoryGamesData;
import com.calbeza.component.components.permissions.PermissionsMessage;
import com.calbeza.component.interfaces.EventBus;
import com.calbeza.component.interfaces.EventRekickHandler;
import com.calbeza.component.interfaces.Registrable;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.uiEvents.FilterableUIEventMessage;
import com.calbeza.component.uiEvents.SessionUIEventMessage;
import com.calbeza.component.uiEvents.SimpleUIEventMessage2;
import com.calbeza.component.uiEvents.UIEventMessageImpl;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.feeds.CountryAllowedResponse;
import com.calbeza.orchestrator.feeds.CoreContentFeed;
import com.calbeza.orchestrator.feeds.FeaturesEnabledFeed;
import com.calbeza.orchestrator.feeds.GamesHomePageContentFeed;
import com.calbeza.orchestrator.feeds.LocalizedStringsFeed;
import com.calbeza.orchestrator.feeds.UnreadMessagesFeed;
import com.calbeza.orchestrator.interfaces.EventCacheStore;
import com.calbeza.orchestrator.providers.HoldOffProvider;
import com.calbeza.orchestrator.uiEvents.CoreContentUiEventMessage;
import com.calbeza.orchestrator.uiEvents.DataUIEventMessage;
import com.calbeza.orchestrator.uiEvents.FlaggedUiEventMessage;
import com.calbeza.orchestrator.uiEvents.LoggedUIEventMessage;
import com.calbeza.orchestrator.uiEvents.PerformantUiEventMessage;
import com.calbeza.orchestrator.uiEvents.PersistentUiEventMessage;
import com.calbeza.orchestrator.uiEvents.PipelineUiEventMessage;
import com.calbeza.orchestrator.utilities.logcat.UIEventCacheLogcat;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import events2.GamesAllData;
import events2.TypedUIEventMessage;
import app.timer.EventListenerRegistry;
import app.timer.UiEventNotificationListener;
import app.device.DeviceIntentHelper;

// EventCacheManager is the manager for the cache that handles broadcasting of events to clients and persisting events to
// local persistent storage if required.
// It is a LRU Cache and so will only store a certain number of messages.  If the number of messages put exceeds the
// maximum the oldest put will be removed to make space for the newest.
// It allows for clearing of all stored data
// It has the capacity to post all the events it has one at a time and trigger those to re-broadcast.
// It also acts a master repository for all information held in the app which might be relevant to client rekicks in so
// they can always have immediate access to it for activation or reactivation.
// It has the capacity to add handler or more complex events not covered by the messaging framework but used
// for local realtime individual fetch events such as CategoryGamesData

public final class EventCacheManager extends ComponentBase implements AppDepComponent.EventCacheInterface, Registrable {

    /**
     * Persistent layer behind lruCache: storeData writes to both, every clear path except
     * removeFromCache clears both, and lookups fall back to it when the memory cache misses.
     */
    private EventCacheStore eventCachePrefs;
    private static final int LRU_CACHE_MAX_MESSAGE_COUNT = 20;
    /**
     * LruCache's default sizeOf counts each entry as 1, so this holds at most 20 entries; the 21st
     * put evicts the least recently used one, and get() also refreshes recency.
     */
    private LruCache<String, Object> lruCache = new LruCache<String, Object>(LRU_CACHE_MAX_MESSAGE_COUNT);
    /**
     * Notified from cacheMessage with the mapped event type and unique id of each incoming event
     * that carries a type.
     */
    private EventListenerRegistry onEventObserver = new EventListenerRegistry();

    /**
     * Static, so every instance shares one background "EventPoster" thread, started once when the
     * class loads; postEvents runs its work here, in the order it was queued.
     */
    static HandlerThread postEventsHandlerThread;
    static Handler postEventHandler;

    static {
        postEventsHandlerThread = new HandlerThread("EventPoster", Process.THREAD_PRIORITY_BACKGROUND);
        postEventsHandlerThread.start();
        postEventHandler = new Handler(postEventsHandlerThread.getLooper());
    }

    /**
     * register() runs before the locale check is queued, so events arriving during construction
     * are already cached; the locale check itself runs later on the main thread.
     */
    public EventCacheManager(EventCacheStore eventCachePrefs) {
        this.eventCachePrefs = eventCachePrefs;
        register();
        postEventCacheInitialised();
    }

    /**
     * Runs on the EventPoster thread: the helper supplies the list of event tags for the context,
     * and each tag is produced and posted unless the context reports it as already handled.
     */
    private void _postEvents(Object context) {
        List<String> handledList = DeviceIntentHelper.getAnnotatedSubscribeEvent(context);
        for (String eventTag : handledList) {
            postIfNotHandled(context, eventTag);
        }
    }

    /**
     * A null or empty list always means not handled; otherwise membership of the event's unique id
     * decides, e.g. ids [5, 9] with event id 9 gives true.
     */
    private boolean alreadyHandled(List<Long> handledIds, UiEvent uiEvent) {
        if (handledIds != null && handledIds.size() > 0) {
            boolean uniqueIdPresent = handledIds.contains(uiEvent.getUniqueEventId());
            if (uniqueIdPresent) {
                return true;
            }
        }
        return false;
    }

    private void clearStoredEventData() {
        clearStoredEventData(null);
    }

    /**
     * A null tag wipes the whole memory cache and the whole store; any other tag removes just that
     * key from both.
     */
    private void clearStoredEventData(String tag) {
        if (tag == null) {
            lruCache.evictAll();
            eventCachePrefs.clearEventCache();
        } else {
            lruCache.remove(tag);
            eventCachePrefs.remove(tag);
        }
    }

    /**
     * Clears only when no enforced locale is set and the persisted language differs, e.g.
     * persisted "en" and current "de" clears all events and then persists "de", so a repeat call
     * with "de" does nothing. The persisted value must be non-null because equals is called on it.
     */
    public void evaluateLocaleLanguage(String currentLocaleLanguage) {
        boolean languageOverridden = AppDep.getDep().getDynamicConstants().getEnforcedLocale() != null;
        if (!languageOverridden && !getPersistedLocaleLanguage().equals(currentLocaleLanguage)){
            clearAllEvents();
            AppDep.getDep().getClientConstantsProvider().setPersistedLocaleLanguage(currentLocaleLanguage);
        }
    }

    /**
     * Reads the language code of the app resources' current Configuration locale, e.g. "en".
     */
    private String getCurrentLocaleLanguage() {
        return AppDep.getDep().getAppContext().getResources().getConfiguration().locale.getLanguage();
    }

    private EventBus getEventBus() {
        return AppDep.getDep().getEventBus();
    }

    /**
     * Contexts that are not EventRekickHandler get an empty list, so none of their events are ever
     * suppressed.
     */
    private List<Long> getHandledIds(Object context) {
        List<Long> handledIds = new ArrayList<Long>();
        if (context instanceof EventRekickHandler) {
            EventRekickHandler eventHandlerInstance = (EventRekickHandler)context;
            handledIds = eventHandlerInstance.getHandledEventIds();
        }
        return handledIds;
    }

    /**
     * Maps a message type to the tag that produceEvent recognises; types with no case give null.
     * The home-page and splash-screen cases use two different FlaggedUiEventMessage classes from
     * different packages, so their tags are distinct.
     */
    @SuppressWarnings("all")
    public String getMessageTag(UIEventMessageType eventType) {
        String eventTag = null;
        switch (eventType){
            case FEATURES_ENABLED_LIST_API:
                eventTag = PersistentUiEventMessage.Companion.getTAG();
                break;

            case CORE_CONTENT_FEED_API:
                eventTag = CoreContentUiEventMessage.Companion.getTAG();
                break;

            case GAMES_HOME_PAGE_CONTENT_API:
                eventTag = FlaggedUiEventMessage.Companion.getTAG();
                break;

            case COUNTRY_ALLOWED_API:
                eventTag = PerformantUiEventMessage.Companion.getTAG();
                break;

            case UNREAD_MESSAGES_API:
                eventTag = SimpleUIEventMessage2.Companion.getTAG();
                break;

            case OFFER_OPTIN_API:
                eventTag = LoggedUIEventMessage.Companion.getTAG();
                break;

            case APP_STARTUP_PIPELINE_STATUS_SUCCESSFUL_COMPLETION:
                eventTag = PipelineUiEventMessage.Companion.getTAG();
                break;

            case GAME_SESSION_POLL_API:
                eventTag = SessionUIEventMessage.Companion.getTAG();
                break;

            case GAMES_ALL_FEED_API:
                eventTag = TypedUIEventMessage.Companion.getTAG();
                break;

            case APP_LOCALIZATION_CONTENT:
                eventTag = DataUIEventMessage.Companion.getTAG();
                break;

            case PERMISSIONS_REQUEST:
                eventTag = PermissionsMessage.Companion.getTAG();
                break;

            case SPLASH_SCREEN_ON_LOCATION_ALLOWED:
                eventTag = app.uievent.message.FlaggedUiEventMessage.Companion.getTAG();
                break;
        }
        return eventTag;
    }

    private String getPersistedLocaleLanguage() {
        return AppDep.getDep().getClientConstantsProvider().getPersistedLocaleLanguage();
    }

    /**
     * Linear scan of all enum constants; true only when the tag equals some constant's toString().
     */
    @SuppressWarnings({"ConstantConditions"})
    private boolean isStandardType(String eventTag) {
        boolean eventTypeIsStandard = false;
        UIEventMessageType messageTypes[] = UIEventMessageType.values();
        for (int i = 0; i < messageTypes.length; i++) {
            if (messageTypes[i].toString().contentEquals(eventTag)){
                eventTypeIsStandard = true;
                break;
            }
        }
        return eventTypeIsStandard;
    }

    private void onEventCacheInitialised() {
        evaluateLocaleLanguage(getCurrentLocaleLanguage());
    }

    /**
     * Posting to the main looper defers the locale evaluation until after the constructor returns
     * and keeps it on the main thread.
     */
    private void postEventCacheInitialised() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onEventCacheInitialised();
            }
        });
    }

    /**
     * Produces with triggerIfNone true, so producers may also ask for fresh data. A null event
     * posts nothing; an already handled one is not reposted but logged and rekicked, so the
     * subscriber does not receive a duplicate.
     */
    private void postIfNotHandled(Object context, String eventTag) {
        List<Long> handledIds = getHandledIds(context);
        UiEvent uiEvent = produceEvent(eventTag, true);
        if (uiEvent != null) {
            if (!alreadyHandled(handledIds, uiEvent)) {
                getEventBus().post(uiEvent);
            } else {
                UIEventCacheLogcat.onPostEventSuppressed(uiEvent);
                reKickEvent(context, uiEvent.getUIEventType(), uiEvent.getUniqueEventId());
            }
        }
    }

    /**
     * Dispatches by exact tag match; an unmatched tag returns null. The flag is passed as
     * sendRequest to producers that take it, while the country-allowed, splash-screen, pipeline
     * and permissions producers ignore it.
     */
    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private UiEvent produceEvent(String eventTag, boolean triggerIfNone) {
        UiEvent uiEvent = null;
        if (eventTag.contentEquals(PersistentUiEventMessage.Companion.getTAG())){
            uiEvent = produceUIEventMessage_FeaturesEnabled(triggerIfNone);

        } else if (eventTag.contentEquals(CoreContentUiEventMessage.Companion.getTAG())){
            uiEvent = produceUIEventMessage_CoreContent(triggerIfNone);

        } else if (eventTag.contentEquals(DataUIEventMessage.Companion.getTAG())){
            uiEvent = produceUIEventMessage_LocalizedStrings(triggerIfNone);

        } else if (eventTag.contentEquals(FlaggedUiEventMessage.Companion.getTAG())){
            uiEvent = produceUIEventMessage_GamesHomePageContent(triggerIfNone);

        } else if (eventTag.contentEquals(PerformantUiEventMessage.Companion.getTAG())){
            uiEvent = produceUIEventMessage_CountryAllowed();

        } else if (eventTag.contentEquals(app.uievent.message.FlaggedUiEventMessage.Companion.getTAG())){
            uiEvent = produceUIEventMessage_SplashScreenUpdate();

        } else if (eventTag.contentEquals(SimpleUIEventMessage2.Companion.getTAG())){
            uiEvent = produceUIEventMessage_UnreadMessages(triggerIfNone);

        } else if (eventTag.contentEquals(PipelineUiEventMessage.Companion.getTAG())){
            uiEvent = produceUIEventMessage_PipelineStatus();

        } else if (eventTag.contentEquals(PermissionsMessage.Companion.getTAG())){
            uiEvent = produceUIEventMessage_PermissionsRequest();

        } else if (eventTag.contentEquals(TypedUIEventMessage.Companion.getTAG())) {
            uiEvent = produceUIEventMessage_GamesAllData(triggerIfNone);
        }
        return uiEvent;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private CoreContentUiEventMessage<CoreContentFeed> produceUIEventMessage_CoreContent(boolean sendRequest) {
        // The TypeToken keeps the generic parameter so the stored event can be deserialized with
        // its feed type.
        Type eventTypeClass = new TypeToken<CoreContentUiEventMessage<CoreContentFeed>>() {}.getType();
        UIEventMessageType eventType = UIEventMessageType.CORE_CONTENT_FEED_API;
        CoreContentUiEventMessage<CoreContentFeed> uiEvent = (CoreContentUiEventMessage<CoreContentFeed>)genericProduce(eventType, eventTypeClass);
        // The provider receives the cached event, possibly null, and the flag, and decides whether
        // to request an update.
        AppDep.getDep().getCoreContentProvider().sendUpdateIfRequired(uiEvent, eventType, sendRequest);
        return uiEvent;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private FlaggedUiEventMessage<GamesHomePageContentFeed> produceUIEventMessage_GamesHomePageContent(boolean sendRequest) {
        Type eventTypeClass = new TypeToken<FlaggedUiEventMessage<GamesHomePageContentFeed>>() {}.getType();
        UIEventMessageType eventType = UIEventMessageType.GAMES_HOME_PAGE_CONTENT_API;
        FlaggedUiEventMessage<GamesHomePageContentFeed> uiEvent = (FlaggedUiEventMessage<GamesHomePageContentFeed>)genericProduce(eventType, eventTypeClass);
        AppDep.getDep().getGamesHomePageProvider().sendUpdateIfRequired(uiEvent, eventType, sendRequest);
        return uiEvent;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private PerformantUiEventMessage<CountryAllowedResponse> produceUIEventMessage_CountryAllowed() {
        CountryAllowedResponse.Companion.sendRequestMessage();
        return null;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private app.uievent.message.FlaggedUiEventMessage produceUIEventMessage_SplashScreenUpdate() {
        app.uievent.message.FlaggedUiEventMessage uiEvent = (app.uievent.message.FlaggedUiEventMessage)lruCache.get(UIEventMessageType.SPLASH_SCREEN_ON_LOCATION_ALLOWED.toString());
        return uiEvent;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private PersistentUiEventMessage<FeaturesEnabledFeed> produceUIEventMessage_FeaturesEnabled(boolean sendRequest) {
        Type eventTypeClass = new TypeToken<PersistentUiEventMessage<FeaturesEnabledFeed>>() {}.getType();
        UIEventMessageType eventType = UIEventMessageType.FEATURES_ENABLED_LIST_API;
        PersistentUiEventMessage<FeaturesEnabledFeed> uiEvent = (PersistentUiEventMessage<FeaturesEnabledFeed>)genericProduce(eventType, eventTypeClass);
        AppDep.getDep().getEnabledFeaturesProvider().sendUpdateIfRequired(uiEvent, eventType, sendRequest);
        return uiEvent;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private DataUIEventMessage<LocalizedStringsFeed> produceUIEventMessage_LocalizedStrings(boolean sendRequest) {
        Type eventTypeClass = new TypeToken<DataUIEventMessage<LocalizedStringsFeed>>() {}.getType();
        UIEventMessageType eventType = UIEventMessageType.APP_LOCALIZATION_CONTENT;
        DataUIEventMessage<LocalizedStringsFeed> uiEvent = (DataUIEventMessage<LocalizedStringsFeed>)genericProduce(eventType, eventTypeClass);
        AppDep.getDep().getLocalizedStringsProvider().sendUpdateIfRequired(uiEvent, eventType, sendRequest);
        return uiEvent;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private PermissionsMessage produceUIEventMessage_PermissionsRequest() {
        PermissionsMessage uiEvent = (PermissionsMessage)lruCache.get(UIEventMessageType.PERMISSIONS_REQUEST.toString());
        return uiEvent;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private PipelineUiEventMessage produceUIEventMessage_PipelineStatus() {
        PipelineUiEventMessage uiEvent = (PipelineUiEventMessage)lruCache.get(UIEventMessageType.APP_STARTUP_PIPELINE_STATUS_SUCCESSFUL_COMPLETION.toString());
        return uiEvent;
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    private SimpleUIEventMessage2 produceUIEventMessage_UnreadMessages(boolean sendRequest) {
        SimpleUIEventMessage2 uiEvent = null;
        if(AppDep.getDep().getAuthenticationProvider().isAuthenticated()) {
            UIEventMessageType eventType = UIEventMessageType.UNREAD_MESSAGES_API;
            uiEvent = (SimpleUIEventMessage2)lruCache.get(eventType.toString());
            if (uiEvent == null) {
                Type eventTypeClass = new TypeToken<SimpleUIEventMessage2>(){}.getType();
                uiEvent = (SimpleUIEventMessage2)UIEventMessageImpl.loadEvent(eventTypeClass, eventType);
                if (uiEvent != null) {
                    lruCache.put(eventType.toString(), uiEvent);
                }
            }
            if (sendRequest) {
                UnreadMessagesFeed.Companion.sendRequestMessage();
            }
        }
        return uiEvent;
    }

    @SuppressWarnings("all")
    private TypedUIEventMessage produceUIEventMessage_GamesAllData(boolean sendRequest) {
        // Same cache-then-storage path as the other feed producers, with the games-all provider
        // deciding whether to refresh.
        Type eventTypeClass = new TypeToken<TypedUIEventMessage<GamesAllData>>(){}.getType();
        UIEventMessageType eventType = UIEventMessageType.GAMES_ALL_FEED_API;
        TypedUIEventMessage uiEvent = (TypedUIEventMessage) genericProduce(eventType, eventTypeClass);
        AppDep.getDep().getGamesAllProvider().sendUpdateIfRequired(uiEvent, eventType, sendRequest);
        return uiEvent;
    }

    /**
     * Queued on the shared EventPoster thread, so the caller returns at once and the scan and
     * posts happen off its thread.
     */
    @SuppressWarnings("CheckResult")
    @Override
    public void postEvents(final Object context) {
        postEventHandler.post(new Runnable() {
            @Override
            public void run() {
                _postEvents(context);
            }
        });
    }

    /**
     * Unlike postEvents, this runs on the caller's thread.
     */
    public void postSpecificEvents(final Object context, final UIEventMessageType ... eventTypes) {
        for(UIEventMessageType eventType : eventTypes){
            String eventTag = getMessageTag(eventType);
            postIfNotHandled(context, eventTag);
        }
    }

    @Override
    public void postSpecificEvents(final Object context, int... eventTypeIds) {
        for (int eventTypeId : eventTypeIds) {
            UIEventMessageType eventType = UIEventMessageType.Companion.mapIdToInternalType(eventTypeId);
            if (eventType != null) {
                String eventTag = getMessageTag(eventType);
                postIfNotHandled(context, eventTag);
            }
        }
    }

    @Override
    public void clearAllEvents() {
        clearAllEvents(false);
    }

    /**
     * The instance stays off the bus while both stores and all hold-offs are cleared, then
     * subscribes again. Unless an event is expected shortly, it then issues an
     * EVENT_CACHE_REQUEST_DATA message to ask for data again.
     */
    @SuppressWarnings("CheckResult")
    public void clearAllEvents(boolean receiptOfEventImminent) {
        unregister();
        clearStoredEventData();
        HoldOffProvider.getInstance().removeAllHoldOffs();
        register();
        if (!receiptOfEventImminent) {
            FilterableUIEventMessage.Companion.invoke(UIEventMessageType.EVENT_CACHE_REQUEST_DATA);
        }
    }

    /**
     * Clears the tag from both stores and removes its hold-off before requesting data for that tag
     * alone. A tag that spells an enum constant is passed through valueOf().toString(), and the
     * request is skipped when the tag ends up null.
     */
    @SuppressWarnings("CheckResult")
    public void clearSpecificEvent(String eventTag) {
        clearStoredEventData(eventTag);
        HoldOffProvider.getInstance().removeHoldOff(eventTag);
        if (isStandardType(eventTag)) {
            try {
                eventTag = UIEventMessageType.valueOf(eventTag).toString();
            } catch (IllegalArgumentException e) {
                eventTag = null;
            }
        }
        if (eventTag != null) {
            FilterableUIEventMessage.Companion.invoke(UIEventMessageType.EVENT_CACHE_REQUEST_DATA, eventTag);
        }
    }

    /**
     * Only transient or persistent events are cached. Their flags are reset before the put, so
     * when a cached event is reposted and comes back through onEventMessage, it is neither cached
     * nor persisted again. Listeners are notified for every event with a type, cached or not.
     */
    private void cacheMessage(UiEvent uiEvent) {
        UIEventCacheLogcat.onCacheMessage(uiEvent);
        boolean isPersistent = uiEvent.isPersistent();
        boolean isTransient = uiEvent.isTransient();
        if (isTransient || isPersistent) {
            uiEvent.setPersistent(false);
            uiEvent.setTransient(false);
            UIEventCacheLogcat.onPutToCache(uiEvent);
            lruCache.put(uiEvent.getUiEventCacheTag(), uiEvent);

            if (isPersistent) {
                UIEventCacheLogcat.onPersist(uiEvent);
                // Persists the event after its flags have been cleared, so the stored copy carries
                // false flags.
                uiEvent.persistEvent(uiEvent);
            }
        }
        if (onEventObserver != null && uiEvent.getUIEventType() != null) {
            UIEventMessageType eventType = UIEventMessageType.Companion.mapIdToInternalType(uiEvent.getUIEventType().getValue());
            onEventObserver.notifyListeners(eventType, uiEvent.getUniqueEventId());
        }
    }

    /**
     * snapshot() returns a copy, so the membership test does not change LRU order the way get()
     * would; the store is checked only on a memory miss.
     */
    private boolean checkLRUCacheAndPersistentStore(String eventTag) {
        boolean hasContent = false;
        hasContent = lruCache.snapshot().containsKey(eventTag);
        if (!hasContent) {
            hasContent = eventCachePrefs.hasKey(eventTag);
        }
        return hasContent;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private Object genericProduce(UIEventMessageType eventType, Type eventTypeClass) {
        Object uiEvent = lruCache.get(eventType.toString());
        if (uiEvent == null) {
            uiEvent = UIEventMessageImpl.loadEvent(eventTypeClass, eventType);
            if (uiEvent != null) {
                UIEventCacheLogcat.onGotPersisted((UiEvent)uiEvent);
                lruCache.put(eventType.toString(), uiEvent);
            }
        } else {
            UIEventCacheLogcat.onGotFromCache((UiEvent)uiEvent);
        }
        return uiEvent;
    }

    @SuppressWarnings({"unchecked"})
    private void reKickEvent(Object context, UIEventMessageType eventType, final long uniqueEventId) {
        if (context instanceof EventRekickHandler) {
            EventRekickHandler eventHandlerInstance = (EventRekickHandler)context;
            eventHandlerInstance.reKickEvent(uniqueEventId);
        }
    }

    /**
     * Writes the object to the memory cache and to the persistent store under the same tag.
     */
    public void storeData(String tag, Object object) {
        lruCache.put(tag, object);
        eventCachePrefs.persist(tag, object);
    }

    @Override
    public Object retrieveData(String tag, Type eventTypeClass, boolean persistIfNotFound) {
        CategoryGamesData object = (CategoryGamesData) lruCache.get(tag);
        if (object == null) {
            object = (CategoryGamesData) eventCachePrefs.load(tag, eventTypeClass);
            if (object != null) {
                lruCache.put(tag, object);
            }
        }
        return object;
    }

    /**
     * Only tests presence in memory or storage; it does not produce the event or request updates.
     */
    public boolean checkForContent(UIEventMessageType eventType) {
        return checkLRUCacheAndPersistentStore(eventType.toString());
    }

    /**
     * Receives every UiEvent on the bus, including ones this class reposts from the cache.
     */
    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Subscribe
    public void onEventMessage(UiEvent event) {
        cacheMessage((UiEvent)event);
    }

    /**
     * Produces with triggerIfNone false, so producers that honour the flag send no update request;
     * the country-allowed producer still sends its request and returns null.
     */
    public boolean hasEvent(String eventTag) {
        boolean hasEvent = false;
        UiEvent uiEvent = produceEvent(eventTag, false);
        if (uiEvent != null) {
            hasEvent = true;
        }
        return hasEvent;
    }

    /**
     * True only if every type has an event; the loop stops at the first missing one, e.g. A
     * present and B missing returns false at B. An empty argument list returns false.
     */
    public boolean hasEvents(UIEventMessageType ... eventTypes) {
        boolean hasEvent = false;
        for(UIEventMessageType eventType : eventTypes){
            String eventTag = getMessageTag(eventType);
            hasEvent = hasEvent(eventTag);
            if (!hasEvent) {
                break;
            }
        }
        return hasEvent;
    }

    public void registerEventListener(UiEventNotificationListener uiEventNotificationListener) {
        onEventObserver.registerListener(uiEventNotificationListener);
    }

    public void unregisterEventListener(UiEventNotificationListener uiEventNotificationListener) {
        onEventObserver.unregisterListener(uiEventNotificationListener);
    }

    /**
     * Unlike clearAllEvents, this stays unregistered, keeps hold-offs and issues no data request.
     */
    public void clearOnShutdown() {
        unregister();
        clearStoredEventData();
    }

    @Override
    public void register() {
        EventBus eventBus = getEventBus();
        eventBus.register(this);
    }

    @Override
    public void unregister() {
        getEventBus().unregister(this);
    }

    /**
     * Only leaves the bus; cached and persisted data are kept.
     */
    @Override
    public void shutdownProcess() {
        unregister();
    }

    @Override
    public boolean isShutdownRequired() {
        return true;
    }

    @Override
    public void reInitialise() {
    }

    @Override
    public boolean hasCategoryGamesContent(String cacheTag) {
        return (retrieveData(cacheTag, CategoryGamesData.class, false) != null);
    }

    @Override
    public void removeFromCache(String cacheTag) {
        lruCache.remove(cacheTag);
    }
}
