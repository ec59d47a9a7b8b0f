/*
 * Builds GMSLocationManager instances by calling get() on three held objects for the context,
 * state manager and event sender, then passing them to newInstance. The Context is passed with its
 * own type, while the other two are received as Object and cast.
 */
package com.obsalio;

import android.content.Context;

import dagger.internal.b;

import javax.inject.a;

public final class GMSLocationManager_Factory implements b<GMSLocationManager> {
  private final a<Context> contextProvider;

  private final a<StateManager> stateManagerProvider;

  private final a<EventSender> eventSenderProvider;

  public GMSLocationManager_Factory(a<Context> contextProvider,
      a<StateManager> stateManagerProvider, a<EventSender> eventSenderProvider) {
    this.contextProvider = contextProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.eventSenderProvider = eventSenderProvider;
  }

  @Override
  public GMSLocationManager get() {
    // Each call asks all three holders afresh, and the manager's constructor creates its geofence
    // PendingIntent at this point.
    return newInstance(contextProvider.get(), stateManagerProvider.get(), eventSenderProvider.get());
  }

  public static GMSLocationManager_Factory create(a<Context> contextProvider,
      a<StateManager> stateManagerProvider, a<EventSender> eventSenderProvider) {
    return new GMSLocationManager_Factory(contextProvider, stateManagerProvider, eventSenderProvider);
  }

  /**
   * A wrong type for either Object argument fails here with ClassCastException.
   */
  public static GMSLocationManager newInstance(Context context, Object stateManager,
      Object eventSender) {
    return new GMSLocationManager(context, (StateManager) stateManager, (EventSender) eventSender);
  }
}
