package app.signature;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * A signature that does nothing.
 */
public final class EmptySignature implements Key {
    /**
     * This is the single shared instance, and the private constructor blocks others.
     */
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
        // Do nothing.
    }

    /**
     * Returns the singleton empty signature.
     */
    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    /**
     * No bytes are added, so the digest is left unchanged by this key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
