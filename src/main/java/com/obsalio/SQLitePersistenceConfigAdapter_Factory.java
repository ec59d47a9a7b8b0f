/*
 * Builds SQLitePersistenceConfigAdapter instances for dependency injection by pulling a Context
 * and a Gson from their providers.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SQLitePersistenceConfigAdapter_Factory implements Factory<SQLitePersistenceConfigAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SQLitePersistenceConfigAdapter_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SQLitePersistenceConfigAdapter get() {
    // Both providers are queried on every call, so each get() builds a new adapter that opens its
    // own database handle; this factory caches nothing.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static SQLitePersistenceConfigAdapter_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new SQLitePersistenceConfigAdapter_Factory(contextProvider, gsonProvider);
  }

  /**
   * Lets callers construct the adapter directly from ready values, without providers.
   */
  public static SQLitePersistenceConfigAdapter newInstance(Context context, Gson gson) {
    return new SQLitePersistenceConfigAdapter(context, gson);
  }
}
