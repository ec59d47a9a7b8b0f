/*
 * Converts a SQLitePersistenceAdapter into the PersistenceAdapter type through
 * ObsalioDaggerModule.providePersistenceAdapter. get() obtains the SQLite adapter from
 * sqLitePersistenceAdapterProvider on each call and routes it through the static
 * providePersistenceAdapter, so the concrete adapter is created by whatever stands behind that
 * provider, not here.
 */
package com.obsalio;

import dagger.internal.b;
import dagger.internal.d_2;

import javax.inject.a;

public final class ObsalioDaggerModule_ProvidePersistenceAdapterFactory implements b<PersistenceAdapter> {
    private final ObsalioDaggerModule module;
    private final a<SQLitePersistenceAdapter> sqLitePersistenceAdapterProvider;

    public ObsalioDaggerModule_ProvidePersistenceAdapterFactory(ObsalioDaggerModule module, a<SQLitePersistenceAdapter> sqLitePersistenceAdapterProvider) {
        this.module = module;
        this.sqLitePersistenceAdapterProvider = sqLitePersistenceAdapterProvider;
    }

    public static ObsalioDaggerModule_ProvidePersistenceAdapterFactory create(ObsalioDaggerModule module, a<SQLitePersistenceAdapter> sqLitePersistenceAdapterProvider) {
        return new ObsalioDaggerModule_ProvidePersistenceAdapterFactory(module, sqLitePersistenceAdapterProvider);
    }

    /**
     * The Object argument is cast to SQLitePersistenceAdapter, so any other type fails with
     * ClassCastException, while a null passes the cast and reaches the module.
     */
    public static PersistenceAdapter providePersistenceAdapter(ObsalioDaggerModule module, Object sqLitePersistenceAdapter) {
        PersistenceAdapter adapter = module.providePersistenceAdapter((SQLitePersistenceAdapter) sqLitePersistenceAdapter);
        d_2.c(adapter, "Cannot return null from a non-@Nullable @Provides method");
        return adapter;
    }

    @Override
    public PersistenceAdapter get() {
        return providePersistenceAdapter(this.module, this.sqLitePersistenceAdapterProvider.get());
    }
}
