/*
 * Supplies the Gson that ObsalioDaggerModule.provideGsonForOutGoing returns. get() takes no
 * dependency of its own and forwards to the static provideGsonForOutGoing.
 */
package com.obsalio;

import com.google.gson.Gson;

import dagger.internal.b;
import dagger.internal.d_2;

public final class ObsalioDaggerModule_ProvideGsonForOutGoingFactory implements b<Gson> {
    private final ObsalioDaggerModule module;

    public ObsalioDaggerModule_ProvideGsonForOutGoingFactory(ObsalioDaggerModule module) {
        this.module = module;
    }

    public static ObsalioDaggerModule_ProvideGsonForOutGoingFactory create(ObsalioDaggerModule module) {
        return new ObsalioDaggerModule_ProvideGsonForOutGoingFactory(module);
    }

    /**
     * This class differs from ProvideGsonFactory and ProvideGsonForStorageFactory only in the
     * module method it calls, so any difference between the Gson objects comes from that method.
     */
    public static Gson provideGsonForOutGoing(ObsalioDaggerModule module) {
        Gson gson = module.provideGsonForOutGoing();
        d_2.c(gson, "Cannot return null from a non-@Nullable @Provides method");
        return gson;
    }

    @Override
    public Gson get() {
        return provideGsonForOutGoing(this.module);
    }
}
