/*
 * Stand-in for au.com.gridstone.rxstore:rxstore 6.0.2 (not served by Maven Central): one value kept
 * in one file. Only the members the app calls.
 */
package au.com.gridstone.rxstore;

import io.reactivex.Maybe;
import io.reactivex.Single;

public interface ValueStore<T> {
    /** The stored value, or nothing when the file holds none. */
    Maybe<T> get();

    /** The stored value read at once, or null when the file holds none. */
    T blockingGet();

    /** Writes the value when subscribed and emits it once written. */
    Single<T> observePut(T value);
}
