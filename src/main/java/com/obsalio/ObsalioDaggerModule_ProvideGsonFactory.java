/*
 * Supplies the Gson returned by ObsalioDaggerModule.provideGson, with get() forwarding to the
 * static provideGson so both routes share one body.
 */
package com.obsalio;

import com.google.gson.Gson;

import dagger.internal.b;
import dagger.internal.d_2;

public final class ObsalioDaggerModule_ProvideGsonFactory implements b<Gson> {
    private final ObsalioDaggerModule module;

    public ObsalioDaggerModule_ProvideGsonFactory(ObsalioDaggerModule module) {
        this.module = module;
    }

    public static ObsalioDaggerModule_ProvideGsonFactory create(ObsalioDaggerModule module) {
        return new ObsalioDaggerModule_ProvideGsonFactory(module);
    }

    /**
     * This is one of three Gson factories in this package; the other two call
     * provideGsonForOutGoing and provideGsonForStorage, so which Gson a consumer gets depends on
     * the module method behind it.
     */
    public static Gson provideGson(ObsalioDaggerModule module) {
        Gson gson = module.provideGson();
        d_2.c(gson, "Cannot return null from a non-@Nullable @Provides method");
        return gson;
    }

    @Override
    public Gson get() {
        return provideGson(this.module);
    }
}
