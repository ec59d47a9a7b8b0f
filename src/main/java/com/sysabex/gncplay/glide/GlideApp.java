package com.sysabex.gncplay.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Written by hand in place of the class Glide's annotation processor generates from FizyGlideModule and
 * app.glide.GlideExtensions (annotation processing is off in this build). Only what the app calls:
 * {@link #with(Context)}, whose requests offer {@link GlideRequests#asBitmapPalette()}.
 */
public final class GlideApp {
    private GlideApp() {
    }

    /** Requests bound to the lifecycle of the given context (an Activity's when it is one). */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return new GlideRequests(Glide.with(context));
    }
}
