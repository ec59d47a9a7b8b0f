/*
 * Holds a user's radio data as an id plus tag and artist Radio arrays, read from JSON by Gson.
 */
package com.sysabex.model;

import com.google.gson.Gson;
import com.sysabex.model.base.BaseModel;

public class UserRadio extends BaseModel {

    /**
     * Gson fills these private fields by name from the keys "id", "tagRadios" and "artistRadios".
     * A key missing from the JSON leaves id at 0 and an array null.
     */
    private long id;
    private Radio[] tagRadios;
    private Radio[] artistRadios;

    public long getId() {
        return id;
    }

    public Radio[] getTagRadios() {
        return tagRadios;
    }

    public Radio[] getArtistRadios() {
        return artistRadios;
    }

    /**
     * A new Gson instance is created on each call. Malformed JSON makes Gson throw its own
     * unchecked syntax exception.
     */
    public static UserRadio fromJson(String json) {
        return (new Gson()).fromJson(json, UserRadio.class);
    }

}
