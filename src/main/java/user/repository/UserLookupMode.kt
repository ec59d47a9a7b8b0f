package user.repository

/**
 * The modes differ in whether the network is called and whether the cache answers instead.
 */
sealed class UserLookupMode {
    /** Always go to network. On success update cache. Throw on failure. No cache read */
    object NetworkOnly : UserLookupMode()

    /** Return cached user if available, otherwise go to network.
     * On network success update cache */
    object CacheFirst : UserLookupMode()

    /** Always go to network. On success update cache.
     * On failure return cached user if available, otherwise throw. */
    object CacheOnError : UserLookupMode()

    /** Only return cached user. Throw if cache is empty. No network call */
    object CacheOnly : UserLookupMode()
}
