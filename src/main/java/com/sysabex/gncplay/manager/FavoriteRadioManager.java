package com.sysabex.gncplay.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.sysabex.gncplay.App;
import com.sysabex.model.Radio;
import com.sysabex.model.util.GsonProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The radios the user added to favourites from the player (MaxiPlayerFragment's favourite button, while the radio plays).
 * The list is kept newest first, one entry per radio id, in the app's shared preferences as JSON, so it survives a
 * restart; the favourite-radio screen reloads when the player broadcasts "intent.action.added.to.favorites".
 */
public class FavoriteRadioManager {
    private static final String PREFS = "favorite_radios";
    private static final String KEY_RADIOS = "key.favorite.radios";

    private static FavoriteRadioManager instance;

    private final List<Radio> radios = new ArrayList<>();
    private boolean loaded;

    public static synchronized FavoriteRadioManager getInstance() {
        if (instance == null) {
            instance = new FavoriteRadioManager();
        }
        return instance;
    }

    /**
     * Puts the radio first in the favourites; an entry with the same id is replaced. save: the stored list is written
     * at once (the player passes true); false keeps the change in memory until the next saving call.
     */
    public synchronized void addRadio(Radio radio, boolean save) {
        if (radio == null) {
            return;
        }
        load();
        for (int i = radios.size() - 1; i >= 0; i--) {
            Radio stored = radios.get(i);
            if (stored.getId() != null && stored.getId().equals(radio.getId())) {
                radios.remove(i);
            }
        }
        radios.add(0, radio);
        if (save) {
            preferences().edit().putString(KEY_RADIOS, GsonProvider.getGson().toJson(radios)).apply();
        }
    }

    /** The favourite radios, newest first. */
    public synchronized List<Radio> getRadios() {
        load();
        return new ArrayList<>(radios);
    }

    private void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        String json = preferences().getString(KEY_RADIOS, null);
        if (json == null) {
            return;
        }
        List<Radio> stored = GsonProvider.getGson().fromJson(json, new TypeToken<List<Radio>>() { }.getType());
        if (stored != null) {
            radios.addAll(stored);
        }
    }

    private SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
