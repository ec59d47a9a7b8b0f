/*
 * Receives a dispatched event's name, payload and a generic extra callback.
 */
package app.events;

public interface EventListener {

    <T> void onEvent(String name, Event event, Callback2<T> extra);
}
