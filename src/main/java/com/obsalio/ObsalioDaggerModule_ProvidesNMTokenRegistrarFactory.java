/*
 * Builds an NMTokenRegistrar from an HMSTokenRegistrar and an FBTokenRegistrar through
 * ObsalioDaggerModule.providesNMTokenRegistrar. get() fetches both registrars on every call and
 * hands them to the static providesNMTokenRegistrar, which direct callers can also use with a
 * module and two registrars.
 */
package com.obsalio;

import dagger.internal.b;
import dagger.internal.d_2;

import javax.inject.a;

public final class ObsalioDaggerModule_ProvidesNMTokenRegistrarFactory implements b<NMTokenRegistrar> {
    /**
     * The fields are declared FB first, but the constructor, create and providesNMTokenRegistrar
     * all take HMS before FB, and callers must follow that parameter order.
     */
    private final a<FBTokenRegistrar> fBTokenRegistrarProvider;
    private final a<HMSTokenRegistrar> hmsTokenRegistrarProvider;
    private final ObsalioDaggerModule module;

    public ObsalioDaggerModule_ProvidesNMTokenRegistrarFactory(ObsalioDaggerModule module, a<HMSTokenRegistrar> hmsTokenRegistrarProvider, a<FBTokenRegistrar> fBTokenRegistrarProvider) {
        this.module = module;
        this.hmsTokenRegistrarProvider = hmsTokenRegistrarProvider;
        this.fBTokenRegistrarProvider = fBTokenRegistrarProvider;
    }

    public static ObsalioDaggerModule_ProvidesNMTokenRegistrarFactory create(ObsalioDaggerModule module, a<HMSTokenRegistrar> hmsTokenRegistrarProvider, a<FBTokenRegistrar> fBTokenRegistrarProvider) {
        return new ObsalioDaggerModule_ProvidesNMTokenRegistrarFactory(module, hmsTokenRegistrarProvider, fBTokenRegistrarProvider);
    }

    /**
     * Both registrars arrive as Object and are cast, so if they are passed in swapped order and
     * the two types are unrelated, the mistake shows only at run time, as a ClassCastException.
     */
    public static NMTokenRegistrar providesNMTokenRegistrar(ObsalioDaggerModule module, Object hmsTokenRegistrar, Object fbTokenRegistrar) {
        NMTokenRegistrar registrar = module.providesNMTokenRegistrar((HMSTokenRegistrar) hmsTokenRegistrar, (FBTokenRegistrar) fbTokenRegistrar);
        d_2.c(registrar, "Cannot return null from a non-@Nullable @Provides method");
        return registrar;
    }

    @Override
    public NMTokenRegistrar get() {
        // Java evaluates arguments left to right, so hmsTokenRegistrarProvider.get() runs before
        // fBTokenRegistrarProvider.get().
        return providesNMTokenRegistrar(this.module, this.hmsTokenRegistrarProvider.get(), this.fBTokenRegistrarProvider.get());
    }
}
