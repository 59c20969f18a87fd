package com.calbeza.component.components.offers;

import android.os.Parcelable;

import com.calbeza.component.enums.OfferDataSource;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface OfferList extends Parcelable {
    OfferDataSource getDataSource();
    void setDataSource(OfferDataSource value);

    Offer getFirstOffer();

    List<Offer> getOfferDictionaryList();

    void remove(@NotNull Offer component);

    /**
     * Boxed Integer. Unboxing it to int throws if it is null.
     */
    Integer getSize();
}
