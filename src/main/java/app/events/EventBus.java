/*
 * Looks up the listeners for an integer type and calls each in list order with the same arguments.
 * The nested holder class builds the one instance the first time getInstance is called.
 */
package app.events;

import java.util.List;

/**
 * Singleton that forwards an event to every listener registered for a type.
 */
public class EventBus {
    /**
     * Registry of listeners, keyed by integer type.
     */
    private ListenerRegistry<EventListener> listeners = ListenerRegistry.create(EventListener.class);

    private EventBus() {
    }

    public static EventBus getInstance() {
        return SingletonHolder.instance;
    }

    public <T> void dispatch(int listenerType, String name, Event event, Callback2<T> extra) {
        List<EventListener> list = listeners.get(listenerType);
        if (list.isEmpty()) return;
        for (EventListener listener : list) {
            listener.onEvent(name, event, extra);
        }
    }

    private static final class SingletonHolder {
        private static final EventBus instance = new EventBus();
    }
}
