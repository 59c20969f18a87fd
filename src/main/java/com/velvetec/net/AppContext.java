package com.velvetec.net;

import android.content.Context;

/**
 * The application context the location client runs in; set once by the client.
 */
public final class AppContext {
    private static volatile Context context;

    private AppContext() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static Object getSystemService(String name) {
        ensureInitialized();
        return context.getSystemService(name);
    }

    public static void ensureInitialized() {
        if (context == null) {
            throw new IllegalStateException("The location client has not been created with a context");
        }
    }
}
