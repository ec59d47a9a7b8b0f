package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysabex.gncplay.glide.FizyGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of the class Glide's annotation processor generates from the app's @GlideModule
 * (annotation processing is off in this build, see com.sysabex.gncplay.glide.GlideApp): Glide looks it up by this
 * name when it starts and applies FizyGlideModule, whose bitmap-palette transcoder GlideApp's asBitmapPalette()
 * requests need (the lyrics card, the story share image).
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final FizyGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new FizyGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
