/*
 * Groups an array of Mood entries with an enabled flag, both read-only outside the package.
 */
package com.sysabex.model;

public class MusicMoods {

    Mood[]  moods;
    private boolean isEnabled;

    public Mood[] getMoods() {
        return moods;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
