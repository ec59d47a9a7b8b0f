package com.obsalio;

import android.content.Context;

import dagger.internal.b;

import javax.inject.a;

/**
 * Every get() constructs a new Obsalio with the provider's current context; no instance is kept.
 */
public final class Obsalio_Factory implements b<Obsalio> {
    private final a<Context> contextProvider;

    public Obsalio_Factory(a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static Obsalio_Factory create(a<Context> contextProvider) {
        return new Obsalio_Factory(contextProvider);
    }

    public static Obsalio newInstance(Context context) {
        return new Obsalio(context);
    }

    @Override
    public Obsalio get() {
        return newInstance(contextProvider.get());
    }
}
