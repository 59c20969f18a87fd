package com.calbeza.orchestrator.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of the gaming-services downloads: T is the feed a good response parses into, E the
 * error body of a 400 response.
 */
public abstract class NetworkCallback<T, E> {
    public Type getGenericName() {
        return getTypeArgument(0);
    }

    public Type getErrorName() {
        return getTypeArgument(1);
    }

    private Type getTypeArgument(int index) {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[index];
    }

    public void onCancelled() {

    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(E error);
}
