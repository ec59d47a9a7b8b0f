package core;

import kotlinx.coroutines.CoroutineScope;

/**
 * Hands out the scope that long-running app work (feeds, sleep timer, downloads) is launched in,
 * e.g. the process lifecycle's scope (app.playlists.LifecycleScopeProvider).
 */
public interface CoroutineScopeProvider {

    CoroutineScope getScope();
}
