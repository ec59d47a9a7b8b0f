/*
 * Builds a CarouselBuilder from a CarouselPushManager by way of
 * ObsalioDaggerModule.provideCarouselBuilder. Each get() call reads carouselPushManagerProvider
 * once and passes that value through the static provideCarouselBuilder, so the factory and any
 * direct static caller take the same route.
 */
package com.obsalio;

import dagger.internal.b;
import dagger.internal.d_2;

import javax.inject.a;

public final class ObsalioDaggerModule_ProvideCarouselBuilderFactory implements b<CarouselBuilder> {
    private final a<CarouselPushManager> carouselPushManagerProvider;
    private final ObsalioDaggerModule module;

    public ObsalioDaggerModule_ProvideCarouselBuilderFactory(ObsalioDaggerModule module, a<CarouselPushManager> carouselPushManagerProvider) {
        this.module = module;
        this.carouselPushManagerProvider = carouselPushManagerProvider;
    }

    public static ObsalioDaggerModule_ProvideCarouselBuilderFactory create(ObsalioDaggerModule module, a<CarouselPushManager> carouselPushManagerProvider) {
        return new ObsalioDaggerModule_ProvideCarouselBuilderFactory(module, carouselPushManagerProvider);
    }

    /**
     * Casting the Object argument to CarouselPushManager means a mismatched value throws
     * ClassCastException, while a null argument passes the cast unchanged and reaches the module
     * as null.
     */
    public static CarouselBuilder provideCarouselBuilder(ObsalioDaggerModule module, Object carouselPushManager) {
        CarouselBuilder builder = module.provideCarouselBuilder((CarouselPushManager) carouselPushManager);
        d_2.c(builder, "Cannot return null from a non-@Nullable @Provides method");
        return builder;
    }

    @Override
    public CarouselBuilder get() {
        return provideCarouselBuilder(this.module, this.carouselPushManagerProvider.get());
    }
}
