/*
 * Supplies StateManager instances for dependency injection from a Context, a Storage, a Gson and a
 * PersistenceConfigAdapter, each taken from its own provider. get() pulls all four values and
 * passes them through newInstance, which performs the construction.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StateManager_Factory implements Factory<StateManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PersistenceConfigAdapter> persistenceConfigAdapterProvider;

  public StateManager_Factory(Provider<Context> contextProvider,
      Provider<Storage> storageProvider,
      Provider<Gson> gsonProvider,
      Provider<PersistenceConfigAdapter> persistenceConfigAdapterProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
    this.persistenceConfigAdapterProvider = persistenceConfigAdapterProvider;
  }

  @Override
  public StateManager get() {
    // The provider order here must match the StateManager constructor order: context, storage,
    // gson, persistence adapter.
    return newInstance(contextProvider.get(), storageProvider.get(), gsonProvider.get(), persistenceConfigAdapterProvider.get());
  }

  public static StateManager_Factory create(Provider<Context> contextProvider,
      Provider<Storage> storageProvider,
      Provider<Gson> gsonProvider,
      Provider<PersistenceConfigAdapter> persistenceConfigAdapterProvider) {
    return new StateManager_Factory(contextProvider, storageProvider, gsonProvider, persistenceConfigAdapterProvider);
  }

  /**
   * Storage and adapter arrive typed as Object and are cast before the constructor call, so
   * passing an object of another type throws ClassCastException.
   */
  public static StateManager newInstance(Context context, Object storage, Gson gson,
      Object persistenceConfigAdapter) {
    return new StateManager(context, (Storage) storage, gson, (PersistenceConfigAdapter) persistenceConfigAdapter);
  }
}
