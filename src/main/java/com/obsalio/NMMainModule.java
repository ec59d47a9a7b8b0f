package com.obsalio;

import android.content.Context;

/**
 * Holds the application context and sets up the SDK's parts ({@link NMSDKModule}) for it.
 */
public final class NMMainModule {

    static Context context;

    private NMMainModule() {
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Obsalio SDK is not initialized.");
        }
        return context;
    }

    public static boolean hasContext() {
        return context != null;
    }

    /**
     * Sets up the SDK's parts once per application context; later calls with the same context do
     * nothing.
     */
    public static synchronized void initializeDI(Context appContext) {
        Context application = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (context == application) {
            return;
        }
        context = application;
        NMSDKModule.initialize(application);
    }
}
