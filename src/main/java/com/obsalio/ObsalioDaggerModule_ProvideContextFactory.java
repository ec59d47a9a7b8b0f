/*
 * Supplies the Android Context returned by ObsalioDaggerModule.provideContext. It needs no other
 * dependency, so the constructor stores only the module and get() simply delegates to the static
 * provideContext.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.b;
import dagger.internal.d_2;

public final class ObsalioDaggerModule_ProvideContextFactory implements b<Context> {
    private final ObsalioDaggerModule module;

    public ObsalioDaggerModule_ProvideContextFactory(ObsalioDaggerModule module) {
        this.module = module;
    }

    public static ObsalioDaggerModule_ProvideContextFactory create(ObsalioDaggerModule module) {
        return new ObsalioDaggerModule_ProvideContextFactory(module);
    }

    public static Context provideContext(ObsalioDaggerModule module) {
        Context context = module.provideContext();
        d_2.c(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    @Override
    public Context get() {
        return provideContext(this.module);
    }
}
