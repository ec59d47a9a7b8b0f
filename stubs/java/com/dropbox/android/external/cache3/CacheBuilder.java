/*
 * Stand-in for the builder of the Store library's in-memory cache (com.dropbox.android.external.cache3;
 * not served by Maven Central). Builds a size-bounded cache, least recently used entry evicted first,
 * whose entries may expire a fixed time after they were written. Only the members the app calls.
 */
package com.dropbox.android.external.cache3;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class CacheBuilder<K, V> {
    private static final long UNSET = -1;

    private long maximumSize = UNSET;
    private long expireAfterWriteNanos = UNSET;
    Ticker ticker = System::nanoTime;

    private CacheBuilder() {
    }

    public static CacheBuilder<Object, Object> newBuilder() {
        return new CacheBuilder<>();
    }

    /** At most this many entries; the least recently used one goes first. */
    public CacheBuilder<K, V> maximumSize(long size) {
        if (size < 0) {
            throw new IllegalArgumentException("maximum size must not be negative");
        }
        this.maximumSize = size;
        return this;
    }

    /** Each entry expires this long after it was written (or last replaced). */
    public CacheBuilder<K, V> expireAfterWrite(long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException("duration must not be negative");
        }
        this.expireAfterWriteNanos = unit.toNanos(duration);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <K1 extends K, V1 extends V> Cache<K1, V1> build() {
        return new LocalCache<>(maximumSize, expireAfterWriteNanos, ticker);
    }

    /** Source of the time entries are stamped with (nanoseconds). */
    interface Ticker {
        long read();
    }

    private static final class Entry<V> {
        final V value;
        final long writtenAt;

        Entry(V value, long writtenAt) {
            this.value = value;
            this.writtenAt = writtenAt;
        }
    }

    private static final class LocalCache<K, V> implements Cache<K, V> {
        private final long maximumSize;
        private final long expireNanos;
        private final Ticker ticker;
        /** Access order: the first entry is the least recently used. */
        private final LinkedHashMap<Object, Entry<V>> map = new LinkedHashMap<>(16, 0.75f, true);

        LocalCache(long maximumSize, long expireNanos, Ticker ticker) {
            this.maximumSize = maximumSize;
            this.expireNanos = expireNanos;
            this.ticker = ticker;
        }

        private boolean expired(Entry<V> entry, long now) {
            return expireNanos != UNSET && now - entry.writtenAt >= expireNanos;
        }

        @Override
        public synchronized V getIfPresent(Object key) {
            Entry<V> entry = map.get(key);
            if (entry == null) {
                return null;
            }
            if (expired(entry, ticker.read())) {
                map.remove(key);
                return null;
            }
            return entry.value;
        }

        @Override
        public synchronized void put(K key, V value) {
            if (key == null || value == null) {
                throw new NullPointerException();
            }
            long now = ticker.read();
            map.put(key, new Entry<>(value, now));
            // Expired entries go before live ones are evicted for size.
            if (expireNanos != UNSET) {
                for (Iterator<Map.Entry<Object, Entry<V>>> it = map.entrySet().iterator(); it.hasNext(); ) {
                    if (expired(it.next().getValue(), now)) {
                        it.remove();
                    }
                }
            }
            if (maximumSize != UNSET) {
                Iterator<Object> keys = map.keySet().iterator();
                while (map.size() > maximumSize && keys.hasNext()) {
                    keys.next();
                    keys.remove();
                }
            }
        }

        @Override
        public synchronized void invalidateAll() {
            map.clear();
        }
    }
}
