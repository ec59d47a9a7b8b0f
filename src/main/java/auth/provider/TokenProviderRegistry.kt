/*
 * Holds a fixed map of providers keyed by LoginType and applies setting the listener or releasing
 * to every provider in it; an unmapped type returns null.
 */
package auth.provider

import login.flow.LoginType

class TokenProviderRegistry(
    private val map: Map<LoginType, TokenProvider>
) {
    fun getProvider(loginType: LoginType): TokenProvider? = map[loginType]

    fun releaseAll() {
        map.forEach { (_, provider) ->
            provider.release()
        }
    }

    fun setListenerForAll(listener: LoginResultListener?) {
        map.forEach { (_, provider) ->
            provider.setListener(listener)
        }
    }
}
