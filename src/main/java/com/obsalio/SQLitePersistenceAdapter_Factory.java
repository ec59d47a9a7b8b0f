/*
 * Builds a SQLitePersistenceAdapter from the Context and Gson supplied by its two fields. Each
 * get() constructs a new adapter, and that constructor opens the database and starts its own
 * single-thread executor.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.b;

import javax.inject.a;

public final class SQLitePersistenceAdapter_Factory implements b<SQLitePersistenceAdapter> {
    private final a<Context> contextProvider;
    private final a<Gson> gsonProvider;

    public SQLitePersistenceAdapter_Factory(a<Context> contextProvider,  a<Gson> gsonProvider) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
    }

    public static SQLitePersistenceAdapter_Factory create(a<Context> contextProvider, a<Gson> gsonProvider) {
        return new SQLitePersistenceAdapter_Factory(contextProvider, gsonProvider);
    }

    /**
     * Takes typed arguments, so unlike the Object-based factories no casts are needed.
     */
    public static SQLitePersistenceAdapter newInstance(Context context, Gson gson) {
        return new SQLitePersistenceAdapter(context, gson);
    }

    @Override
    public SQLitePersistenceAdapter get() {
        return newInstance(contextProvider.get(), gsonProvider.get());
    }
}
