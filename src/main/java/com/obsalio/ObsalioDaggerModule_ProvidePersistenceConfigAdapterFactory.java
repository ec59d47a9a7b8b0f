/*
 * Converts a SQLitePersistenceConfigAdapter into the PersistenceConfigAdapter type via
 * ObsalioDaggerModule.providePersistenceConfigAdapter. It follows ProvidePersistenceAdapterFactory
 * with the config types in place of the plain ones: get() draws one value from
 * sqLitePersistenceConfigAdapterProvider per call and passes it to the static
 * providePersistenceConfigAdapter.
 */
package com.obsalio;

import dagger.internal.b;
import dagger.internal.d_2;

import javax.inject.a;

public final class ObsalioDaggerModule_ProvidePersistenceConfigAdapterFactory implements b<PersistenceConfigAdapter> {
    private final ObsalioDaggerModule module;
    private final a<SQLitePersistenceConfigAdapter> sqLitePersistenceConfigAdapterProvider;

    public ObsalioDaggerModule_ProvidePersistenceConfigAdapterFactory(ObsalioDaggerModule module, a<SQLitePersistenceConfigAdapter> sqLitePersistenceConfigAdapterProvider) {
        this.module = module;
        this.sqLitePersistenceConfigAdapterProvider = sqLitePersistenceConfigAdapterProvider;
    }

    public static ObsalioDaggerModule_ProvidePersistenceConfigAdapterFactory create(ObsalioDaggerModule module, a<SQLitePersistenceConfigAdapter> sqLitePersistenceConfigAdapterProvider) {
        return new ObsalioDaggerModule_ProvidePersistenceConfigAdapterFactory(module, sqLitePersistenceConfigAdapterProvider);
    }

    public static PersistenceConfigAdapter providePersistenceConfigAdapter(ObsalioDaggerModule module, Object sqLitePersistenceConfigAdapter) {
        PersistenceConfigAdapter adapter = module.providePersistenceConfigAdapter((SQLitePersistenceConfigAdapter) sqLitePersistenceConfigAdapter);
        d_2.c(adapter, "Cannot return null from a non-@Nullable @Provides method");
        return adapter;
    }

    @Override
    public PersistenceConfigAdapter get() {
        return providePersistenceConfigAdapter(this.module, this.sqLitePersistenceConfigAdapterProvider.get());
    }
}
