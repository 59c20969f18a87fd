/*
 * Supplies adapter items as a non-null list, plus optional parameters that default to null.
 */
package com.calbeza.component.adapter_framework;

import android.os.Bundle;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AdapterDataSource {

    @NotNull
    <T> List<AdapterItem> getDataSet();

    default Bundle getParameters() {
        return null;
    }
}
