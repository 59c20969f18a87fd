/*
 * Keeps the list of feature keys reported as enabled and answers feature checks against it. A
 * features-list message from the bus is queued; handleIncomingEvents then stores its keys, resets
 * the members menu provider, forces the show-balance preference when balance toggling is off, and
 * announces the change. Until a list arrives, every feature reads as disabled.
 * hasEnabledFeaturesContent asks the event cache to post a features list when none is held.
 * sendUpdateIfRequired sends a fresh request when the data is stale or missing.
 */
package com.calbeza.orchestrator.providers;

import com.calbeza.component.AppDepComponent;
import com.calbeza.component.interfaces.FeatureEnablementChecker;
import com.calbeza.component.interfaces.UiEvent;
import com.calbeza.component.providers.EnabledFeaturesProvider;
import com.calbeza.component.uiEvents.TypedUIEventMessage2;
import com.calbeza.component.uiEvents.UIEventMessageType;
import com.calbeza.orchestrator.AppDep;
import com.calbeza.orchestrator.feeds.FeaturesEnabledFeed;
import com.calbeza.orchestrator.uiEvents.PersistentUiEventMessage;

import app.content.ContentUpdateKt;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public final class EnabledFeaturesContentProvider extends BaseEventProvider
        implements FeatureEnablementChecker {

    /**
     * Raw keys as received, null until the first list arrives. Keys with no matching Feature are
     * kept here and reported by getUnknownFeatureIdentifiers.
     */
    private List<String> enabledFeatures;

    public EnabledFeaturesContentProvider() {
        register();
    }

    @Override
    public boolean isShutdownRequired() {
        return true;
    }

    private boolean isEnabled(EnabledFeaturesProvider.Feature feature) {
        // With no list yet, every feature counts as disabled instead of failing.
        if (enabledFeatures == null) {
            return false;
        } else {
            return EnabledFeaturesProvider.Feature.hasFeature(enabledFeatures, feature);
        }
    }

    @Override
    public boolean isFeatureEnabled(EnabledFeaturesProvider.Feature feature) {
        return isEnabled(feature);
    }

    public List<String> getUnknownFeatureIdentifiers() {
        List<String> unknownIdentifiers = new ArrayList<>();
        if (enabledFeatures != null) {
            for (String identifier : enabledFeatures) {
                // A key that fromKey maps to null is collected here. For example, with keys A and
                // X where only A maps, the result is [X]. A null list gives an empty result.
                if (EnabledFeaturesProvider.Feature.Companion.fromKey(identifier) == null) {
                    unknownIdentifiers.add(identifier);
                }
            }
        }

        return unknownIdentifiers;
    }

    public List<EnabledFeaturesProvider.Feature> getEnabledFeatures() {
        List<EnabledFeaturesProvider.Feature> features = new ArrayList<>();
        // Keys that do not map are skipped, so the result can be shorter than the raw list.
        if (enabledFeatures != null && enabledFeatures.size() > 0) {
            for (String key : enabledFeatures) {
                EnabledFeaturesProvider.Feature feature = EnabledFeaturesProvider.Feature.Companion.fromKey(key);
                if (feature != null) {
                    features.add(feature);
                }
            }
        }

        return features;
    }

    public boolean hasFeaturesEnabled() {
        return enabledFeatures != null;
    }

    public boolean hasEnabledFeaturesContent() {
        if (enabledFeatures == null) {
            // Asks the event cache to post the features list. The return below reflects whatever
            // list is held once that call returns, which may still be none.
            getEnabledFeaturesContent();
        }

        return enabledFeatures != null;
    }

    @Override
    public boolean isAppInForeground() {
        return true;
    }

    private void getEnabledFeaturesContent() {
        AppDep.getDep().getEventCache().postSpecificEvents(null,
                    new UIEventMessageType[]{UIEventMessageType.FEATURES_ENABLED_LIST_API});
    }

    private void handleLegacyToggleBalanceUsers() {
        // if toggle balance is not enabled, then balance must be shown
        if (!isFeatureEnabled(EnabledFeaturesProvider.Feature.TOGGLE_BALANCE)) {
            AppDep.getDep().getClientConstantsProvider().setMembersShowBalancePreference(true);
        }
    }

    public <T> void sendUpdateIfRequired(PersistentUiEventMessage<FeaturesEnabledFeed> uiEventMessage,
                                  UIEventMessageType uiEventMessageType, boolean ignoreTimeoutCheck) {
        boolean updateRequired = ContentUpdateKt.contentNeedsUpdate(uiEventMessage, uiEventMessageType.toString(), ignoreTimeoutCheck);

        // If we don't have any enabled features data yet then we need to get the content
        if (!updateRequired && !hasFeaturesEnabled()) {
            // An absent list forces a request even when the cached data is within its timeout.
            updateRequired = true;
        }

        // We have enabled features data so refresh if required
        if (updateRequired) {
            FeaturesEnabledFeed.Companion.sendRequestMessage();
        }
    }

    // Event handling

    @Override
    public void handleIncomingEvents() {
        while (hasUIEvents()) {
            UiEvent uiEvent = getUiEvent();
            switch (uiEvent.getUIEventType()) {
                case FEATURES_ENABLED_LIST_API: {
                    // The new list replaces the old one wholesale. It is stored first because the
                    // menu reset and the balance rule below read it.
                    enabledFeatures = ((FeaturesEnabledFeed) uiEvent.getDataObject()).getFeatures();

                    // Update the Members Menu in AppDepComponent
                    AppDepComponent.componentDep.resetMembersMenuProvider();

                    // If Toggle Balance is not enabled, the balance must be shown
                    handleLegacyToggleBalanceUsers();

                    // Sent last, so listeners see both the updated list and the updated
                    // preference.
                    TypedUIEventMessage2.Companion.invoke(UIEventMessageType.ENABLED_FEATURES_UPDATED);
                } break;
            }

            super.handleIncomingEvents(uiEvent);
        }
    }

    @Subscribe
    public void handleFeaturesEnabled(PersistentUiEventMessage<FeaturesEnabledFeed> uiEventMessage) {
        addToUIEventQueue(uiEventMessage);
    }
}
