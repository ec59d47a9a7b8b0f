/*
 * Fans out start, stop and destroy lifecycle events to a set of listeners registered with
 * addListener. Each dispatch walks the result of SafeIterables.snapshot rather than iterating the
 * live set directly.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.LifecycleListener;
import util.SafeIterables;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerGroup implements LifecycleComponent {
    /**
     * A set backed by WeakHashMap keys holds listeners weakly. An entry disappears once nothing
     * else references the listener, without removeListener being called. Adding an equal listener
     * twice keeps one entry.
     */
    private final Set<LifecycleListener<?>> listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleListener<?>, Boolean>());

    public void clear(){
        this.listeners.clear();
    }

    @NonNull
    public List<LifecycleListener<?>> getListeners() {
        return SafeIterables.snapshot(this.listeners);
    }

    public void addListener(@NonNull LifecycleListener<?> listener) {
        this.listeners.add(listener);
    }

    public void removeListener(@NonNull LifecycleListener<?> listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void onDestroy() {
        // Every event method walks the snapshot, not the backing set, before invoking each
        // listener's callback.
        Iterator iterator = SafeIterables.snapshot(this.listeners).iterator();

        while(iterator.hasNext()) {
            LifecycleListener<?> lifecycleListener = (LifecycleListener)iterator.next();
            lifecycleListener.onDestroy();
        }

    }

    @Override
    public void onStart() {
        Iterator iterator = SafeIterables.snapshot(this.listeners).iterator();

        while(iterator.hasNext()) {
            LifecycleListener<?> lifecycleListener = (LifecycleListener)iterator.next();
            lifecycleListener.onStart();
        }

    }

    @Override
    public void onStop() {
        Iterator iterator = SafeIterables.snapshot(this.listeners).iterator();

        while(iterator.hasNext()) {
            LifecycleListener<?> lifecycleListener = (LifecycleListener)iterator.next();
            lifecycleListener.onStop();
        }

    }
}
