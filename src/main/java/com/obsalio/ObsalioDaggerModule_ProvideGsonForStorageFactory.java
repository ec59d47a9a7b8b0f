/*
 * Supplies the Gson that ObsalioDaggerModule.provideGsonForStorage returns. get() takes no
 * dependency of its own and forwards to the static provideGsonForStorage.
 */
package com.obsalio;

import com.google.gson.Gson;

import dagger.internal.b;
import dagger.internal.d_2;

public final class ObsalioDaggerModule_ProvideGsonForStorageFactory implements b<Gson> {
    private final ObsalioDaggerModule module;

    public ObsalioDaggerModule_ProvideGsonForStorageFactory(ObsalioDaggerModule module) {
        this.module = module;
    }

    public static ObsalioDaggerModule_ProvideGsonForStorageFactory create(ObsalioDaggerModule module) {
        return new ObsalioDaggerModule_ProvideGsonForStorageFactory(module);
    }

    /**
     * This class differs from ProvideGsonFactory and ProvideGsonForOutGoingFactory only in the
     * module method it calls, so any difference between the Gson objects comes from that method.
     */
    public static Gson provideGsonForStorage(ObsalioDaggerModule module) {
        Gson gson = module.provideGsonForStorage();
        d_2.c(gson, "Cannot return null from a non-@Nullable @Provides method");
        return gson;
    }

    @Override
    public Gson get() {
        return provideGsonForStorage(this.module);
    }
}
