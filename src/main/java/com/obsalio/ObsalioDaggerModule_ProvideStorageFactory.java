/*
 * Exposes a SharedPreferencesStorage as the Storage type via ObsalioDaggerModule.provideStorage.
 * get() takes one value from sharedPreferencesStorageProvider per call and routes it through the
 * static provideStorage, so consumers of Storage see whatever the module returns for that concrete
 * instance.
 */
package com.obsalio;

import dagger.internal.b;
import dagger.internal.d_2;

import javax.inject.a;

public final class ObsalioDaggerModule_ProvideStorageFactory implements b<Storage> {
    private final ObsalioDaggerModule module;
    private final a<SharedPreferencesStorage> sharedPreferencesStorageProvider;

    public ObsalioDaggerModule_ProvideStorageFactory(ObsalioDaggerModule module, a<SharedPreferencesStorage> sharedPreferencesStorageProvider) {
        this.module = module;
        this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    }

    public static ObsalioDaggerModule_ProvideStorageFactory create(ObsalioDaggerModule module, a<SharedPreferencesStorage> sharedPreferencesStorageProvider) {
        return new ObsalioDaggerModule_ProvideStorageFactory(module, sharedPreferencesStorageProvider);
    }

    /**
     * The cast to SharedPreferencesStorage makes any other type fail with ClassCastException,
     * while null passes through to the module.
     */
    public static Storage provideStorage(ObsalioDaggerModule module, Object sharedPreferencesStorage) {
        Storage storage = module.provideStorage((SharedPreferencesStorage) sharedPreferencesStorage);
        d_2.c(storage, "Cannot return null from a non-@Nullable @Provides method");
        return storage;
    }

    @Override
    public Storage get() {
        return provideStorage(this.module, this.sharedPreferencesStorageProvider.get());
    }
}
