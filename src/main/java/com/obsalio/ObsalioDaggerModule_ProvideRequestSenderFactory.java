/*
 * Exposes a RequestSender as the EventSender type through
 * ObsalioDaggerModule.provideRequestSender. get() fetches one RequestSender from
 * requestSenderProvider per call and sends it through the static provideRequestSender, which
 * direct callers may use too.
 */
package com.obsalio;

import dagger.internal.b;
import dagger.internal.d_2;

import javax.inject.a;

public final class ObsalioDaggerModule_ProvideRequestSenderFactory implements b<EventSender> {
    private final ObsalioDaggerModule module;
    private final a<RequestSender> requestSenderProvider;

    public ObsalioDaggerModule_ProvideRequestSenderFactory(ObsalioDaggerModule module, a<RequestSender> requestSenderProvider) {
        this.module = module;
        this.requestSenderProvider = requestSenderProvider;
    }

    public static ObsalioDaggerModule_ProvideRequestSenderFactory create(ObsalioDaggerModule module, a<RequestSender> requestSenderProvider) {
        return new ObsalioDaggerModule_ProvideRequestSenderFactory(module, requestSenderProvider);
    }

    /**
     * The returned type is EventSender, while the method name names the input type, RequestSender.
     * The Object argument is cast, so a non-RequestSender throws ClassCastException.
     */
    public static EventSender provideRequestSender(ObsalioDaggerModule module, Object requestSender) {
        EventSender sender = module.provideRequestSender((RequestSender) requestSender);
        d_2.c(sender, "Cannot return null from a non-@Nullable @Provides method");
        return sender;
    }

    @Override
    public EventSender get() {
        return provideRequestSender(this.module, this.requestSenderProvider.get());
    }
}
