/*
 * Callback base whose subclass's type argument tells the parser which type to build.
 */
package com.calbeza.orchestrator.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypedCallback<T> {
    public Type getGenericName() {
        // Needs a subclass that binds T directly, e.g. new TypedCallback<Foo>(){} gives Foo.
        return ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public void onCancelled() {

    }

    public abstract void onSuccess(T results);

    public void onFailure(T results) {

    }
}
