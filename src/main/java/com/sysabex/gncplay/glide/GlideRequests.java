package com.sysabex.gncplay.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.glide.GlideExtensions;
import bitmap.palette.BitmapPaletteWrapper;

/**
 * Written by hand in place of the generated GlideRequests (see {@link GlideApp}): the request types the app's
 * Glide extension adds.
 */
public final class GlideRequests {
    private final RequestManager requestManager;

    GlideRequests(@NonNull RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /** Loads a bitmap together with its palette (the @GlideType of app.glide.GlideExtensions). */
    @NonNull
    public RequestBuilder<BitmapPaletteWrapper> asBitmapPalette() {
        return GlideExtensions.asImageBuilder(requestManager.as(BitmapPaletteWrapper.class));
    }
}
