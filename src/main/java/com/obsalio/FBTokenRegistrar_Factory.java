/*
 * Builds FBTokenRegistrar instances by calling get() on the three held objects for the state
 * manager, push manager and request sender, then handing the results to newInstance. Callers
 * either construct the factory directly or go through create, which does the same thing.
 */
package com.obsalio;

import dagger.internal.b;

import javax.inject.a;

public final class FBTokenRegistrar_Factory implements b<FBTokenRegistrar> {
  private final a<StateManager> stateManagerProvider;

  private final a<PushManager> pushManagerProvider;

  private final a<RequestSender> requestSenderProvider;

  public FBTokenRegistrar_Factory(a<StateManager> stateManagerProvider,
      a<PushManager> pushManagerProvider, a<RequestSender> requestSenderProvider) {
    this.stateManagerProvider = stateManagerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.requestSenderProvider = requestSenderProvider;
  }

  @Override
  public FBTokenRegistrar get() {
    // Each call asks all three holders afresh and constructs a new registrar, so no registrar is
    // cached here.
    return newInstance(stateManagerProvider.get(), pushManagerProvider.get(), requestSenderProvider.get());
  }

  public static FBTokenRegistrar_Factory create(a<StateManager> stateManagerProvider,
      a<PushManager> pushManagerProvider, a<RequestSender> requestSenderProvider) {
    return new FBTokenRegistrar_Factory(stateManagerProvider, pushManagerProvider, requestSenderProvider);
  }

  /**
   * Arguments are typed Object and cast, so a wrong argument type fails with ClassCastException
   * here rather than at compile time.
   */
  public static FBTokenRegistrar newInstance(Object stateManager, Object pushManager,
      Object requestSender) {
    return new FBTokenRegistrar((StateManager) stateManager, (PushManager) pushManager,
        (RequestSender) requestSender);
  }
}
