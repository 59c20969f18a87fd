package com.calbeza.orchestrator.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives a parsed download: the body as T on success, the error body as E on failure. The two
 * types are read from the subclass's type arguments, so a subclass must name both.
 */
public abstract class NetworkCallback<T, E> {

    public Type getGenericName() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getErrorName() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    public abstract void onSuccess(T response);

    /**
     * Failures are ignored unless this is overridden.
     */
    public void onFailure(E error) {
    }

    public void onCancelled() {
    }
}
