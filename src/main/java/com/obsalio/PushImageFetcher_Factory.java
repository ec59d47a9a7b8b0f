/*
 * Constructs a PushImageFetcher from the Context that contextProvider supplies. Nothing is stored,
 * so every get() creates a new instance.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.b;

import javax.inject.a;

public final class PushImageFetcher_Factory implements b<PushImageFetcher> {
    private final a<Context> contextProvider;

    public PushImageFetcher_Factory(a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PushImageFetcher_Factory create(a<Context> contextProvider) {
        return new PushImageFetcher_Factory(contextProvider);
    }

    /**
     * Builds the fetcher directly when a Context is already at hand, without a factory object.
     */
    public static PushImageFetcher newInstance(Context context) {
        return new PushImageFetcher(context);
    }

    @Override
    public PushImageFetcher get() {
        return newInstance(contextProvider.get());
    }
}
