/*
 * Checks TokenSessionImpl over TokenStorePrefs. Tokens written through one session are read back
 * by a second session built on a new store over the same context, and clear() empties the store. A
 * stored access token without a refresh token makes the session invalid and is removed from the
 * store.
 */
package token

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenStorePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session check that decides between auto sign-in with stored tokens and a new sign-in. */
@RunWith(RobolectricTestRunner::class)
class TokenSessionImplTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun storedTokensMakeAValidSessionUntilCleared() {
        val store = TokenStorePrefs(context)
        // Both tokens are set through the session's setters, so the store is written only by way
        // of the session.
        TokenSessionImpl(store).apply {
            accessToken = "access-1"
            refreshToken = "refresh-1"
        }

        // A new session (next app start) reads the pair back from the store.
        val session = TokenSessionImpl(TokenStorePrefs(context))
        assertTrue(session.isSessionValid)
        assertEquals("access-1", session.accessToken)

        session.clear()
        assertFalse(session.isSessionValid)
        assertNull(store.getAccessToken())
        assertNull(store.getRefreshToken())
    }

    @Test
    fun accessTokenWithoutRefreshTokenIsAnExpiredSessionAndIsDropped() {
        val store = TokenStorePrefs(context)
        // Only the access token is written; the refresh token stays unset.
        store.setAccessToken("access-only")

        val session = TokenSessionImpl(store)

        assertFalse(session.isSessionValid)
        assertNull(session.accessToken)
        // clear() is never called in this test, so the erasure comes from constructing the session
        // or reading from it.
        assertNull("the stale access token is erased from the store", store.getAccessToken())
    }
}
