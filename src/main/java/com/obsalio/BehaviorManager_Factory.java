/*
 * Dagger factory that creates a BehaviorManager. Each get() call pulls a Context, a StateManager
 * and a RequestSender from their providers, in that order, and passes them to newInstance, which
 * calls the constructor. create is a static alternative to the constructor that stores the three
 * providers.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BehaviorManager_Factory implements Factory<BehaviorManager> {
  private final Provider<Context> contextProvider;

  private final Provider<StateManager> stateManagerProvider;

  private final Provider<RequestSender> requestSenderProvider;

  public BehaviorManager_Factory(Provider<Context> contextProvider,
      Provider<StateManager> stateManagerProvider, Provider<RequestSender> requestSenderProvider) {
    this.contextProvider = contextProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.requestSenderProvider = requestSenderProvider;
  }

  @Override
  public BehaviorManager get() {
    return newInstance(contextProvider.get(), stateManagerProvider.get(), requestSenderProvider.get());
  }

  public static BehaviorManager_Factory create(Provider<Context> contextProvider,
      Provider<StateManager> stateManagerProvider, Provider<RequestSender> requestSenderProvider) {
    return new BehaviorManager_Factory(contextProvider, stateManagerProvider, requestSenderProvider);
  }

  /**
   * Only the Context is typed; the other two arguments are cast, so an argument of the wrong type
   * fails with ClassCastException.
   */
  public static BehaviorManager newInstance(Context context, Object stateManager,
      Object requestSender) {
    return new BehaviorManager(context, (StateManager) stateManager, (RequestSender) requestSender);
  }
}
