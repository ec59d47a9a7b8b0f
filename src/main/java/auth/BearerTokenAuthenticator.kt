/*
 * Answers OkHttp authentication challenges by retrying the failed request with a new
 * X-Authorization bearer value from the TokenSession. It returns null, which gives up, when no
 * access token is held or the failed request had no such header. The lock makes concurrent
 * challenges run one at a time, and each one compares the access token read before waiting with
 * the one read after.
 */
package auth

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import token.TokenSession

class BearerTokenAuthenticator(
    private val tokenManager: TokenSession
):Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {

        val existingToken = tokenManager.accessToken
        if (existingToken == null){
            return null
        }else{
            return synchronized(this){
                val token = tokenManager.accessToken
                if (response.request.header("X-Authorization") == null){
                    null
                }else{
                    // An unchanged token means no other call updated it while this one waited, so
                    // refreshToken is used. Otherwise the newer access token is sent.
                    if (token == existingToken){
                        val newToken = tokenManager.refreshToken ?: ""
                        response.request.newBuilder()
                            .removeHeader("X-Authorization")
                            .addHeader(
                                name = "X-Authorization",
                                value = "Bearer $newToken"
                            )
                            .build()
                    }else{
                        response.request.newBuilder()
                            .removeHeader("X-Authorization")
                            .addHeader(
                                name = "X-Authorization",
                                value = "Bearer $token"
                            )
                            .build()
                    }
                }
            }
        }
    }
}
