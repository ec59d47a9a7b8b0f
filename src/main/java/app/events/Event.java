/*
 * Mutable carrier of an event name and an extras Bundle, filled through setters.
 */
package app.events;

import android.os.Bundle;

public class Event {
    private String eventName;
    private Bundle extras;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
