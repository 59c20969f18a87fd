package com.calbeza.component.components.members_menu.myoffers_tab;

import com.calbeza.component.adapter_framework.AdapterItem;
import com.calbeza.component.interfaces.LifecycleManager;
import com.calbeza.component.interfaces.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The lifecycle methods redeclared at the end come from LifecycleManager, so their signatures must
 * stay in step with it.
 */
public interface MyOffersTabPresenter extends LifecycleManager {

    int updateDictionary(@NotNull List<AdapterItem> items,
                         @NotNull MyOffersTabData newData,
                         @NotNull ResultCallback2 resultCallback);

    void fetchData();

    DictionaryRequestAction getMyOffersTabClaimActionData();

    int getMyOffersTabAvailableCount();

    void setMyOffersTabAvailableCount(int number);

    MyOffersTabData getMyOffersTabData();

    boolean isValidItem(@NotNull AdapterItem item);

    boolean shouldShowMyOffersCancelDialog(@NotNull AdapterItem item);

    /**
     * This overload and the next share a name and differ only in the first argument, a data object
     * or a raw item list.
     */
    void addDictionaryAtPosition(@NotNull MyOffersTabData dictionary,
                                 int position,
                                 @NotNull AdapterItem item);

    void addDictionaryAtPosition(@NotNull ArrayList<AdapterItem> items,
                                         int position,
                                         @NotNull AdapterItem item);

    /**
     * Declared not to return null, so callers may use the result directly.
     */
    @NotNull
    String getFormattedAmount(double amount);

    @Override
    boolean isShutdownRequired();

    @Override
    void reInitialise();

    @Override
    void shutdown();

    @Override
    void shutdownProcess();
}
