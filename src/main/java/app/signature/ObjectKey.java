/*
 * Wraps one non-null object as a Glide cache key. Equality and hash codes delegate to the object,
 * and the disk-cache digest is fed the bytes of the object's toString.
 */
package app.signature;

import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * A key that delegates key generation to the given {@link Object}'s {@link Object#toString()}
 * method.
 */
public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(@NonNull Object object) {
        // Null is rejected here, so the other methods need no null checks.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Two keys feed the same bytes to the digest whenever their objects' toString output
        // matches when encoded in Key.CHARSET.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{"
                + "object="
                + object
                + '}';
    }
}
