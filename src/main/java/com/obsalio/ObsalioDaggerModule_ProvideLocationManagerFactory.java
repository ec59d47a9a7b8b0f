/*
 * Assembles an NMLocationManager from a Context plus GMSLocationManager and HMSLocationManager
 * values, combining them in ObsalioDaggerModule.provideLocationManager. get() reads all three
 * stored dependencies and hands them to the static provideLocationManager, so each of the three is
 * fetched on every get() whatever the module then does with it.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.b;
import dagger.internal.d_2;

import javax.inject.a;

public final class ObsalioDaggerModule_ProvideLocationManagerFactory implements b<NMLocationManager> {
    private final a<Context> contextProvider;
    private final a<GMSLocationManager> gmsLocationManagerProvider;
    private final a<HMSLocationManager> hmsLocationManagerProvider;
    private final ObsalioDaggerModule module;

    public ObsalioDaggerModule_ProvideLocationManagerFactory(ObsalioDaggerModule module, a<Context> contextProvider, a<GMSLocationManager> gmsLocationManagerProvider, a<HMSLocationManager> hmsLocationManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.gmsLocationManagerProvider = gmsLocationManagerProvider;
        this.hmsLocationManagerProvider = hmsLocationManagerProvider;
    }

    public static ObsalioDaggerModule_ProvideLocationManagerFactory create(ObsalioDaggerModule module, a<Context> contextProvider, a<GMSLocationManager> gmsLocationManagerProvider, a<HMSLocationManager> hmsLocationManagerProvider) {
        return new ObsalioDaggerModule_ProvideLocationManagerFactory(module, contextProvider, gmsLocationManagerProvider, hmsLocationManagerProvider);
    }

    /**
     * Only the Context parameter is typed; the two location managers arrive as Object and are
     * cast. A value that is not of the cast type throws ClassCastException, which is the only
     * check on their order.
     */
    public static NMLocationManager provideLocationManager(ObsalioDaggerModule module, Context context, Object gmsLocationManager, Object hmsLocationManager) {
        NMLocationManager manager = module.provideLocationManager(context, (GMSLocationManager) gmsLocationManager, (HMSLocationManager) hmsLocationManager);
        d_2.c(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    @Override
    public NMLocationManager get() {
        // Java evaluates arguments left to right, so the providers' get() methods run in the order
        // context, GMS, HMS.
        return provideLocationManager(this.module, this.contextProvider.get(), this.gmsLocationManagerProvider.get(), this.hmsLocationManagerProvider.get());
    }
}
