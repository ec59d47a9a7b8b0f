/*
 * Drives ProfileEditViewModel's delete-account check and delete against a fake ProfileRepository
 * and reads the Boolean each call reports through its callback. The fake steers the outcome:
 * deletable sets what isProfileSelected returns, reachable false makes both overridden login and
 * selection calls throw IOException, and each successful isUserLoggedIn counts as a delete
 * request. answer turns the callback into a return value by pumping the main looper until it
 * fires.
 */
package profileviewmodel

import android.os.Looper
import app.repository.ProfileRepository
import com.sysabex.model.Playlist
import com.sysabex.model.profile.Profile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/** Deleting the account from the edit-profile screen: ask first, delete only when allowed; a failed call answers false. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditViewModelTest {

    private class Server(private val deletable: Boolean, private val reachable: Boolean = true) : ProfileRepository {
        var deleteRequests = 0
        override suspend fun isUserLoggedIn(): Boolean {
            if (!reachable) throw IOException("no network")
            // The count rises on each successful isUserLoggedIn, and allowedAccountIsDeleted
            // expects exactly one after check and delete together.
            deleteRequests++
            return true
        }
        override suspend fun isProfileSelected(): Boolean {
            if (!reachable) throw IOException("no network")
            return deletable
        }
        override suspend fun getProfileByName(name: String): Profile? = null
        override suspend fun getProfilePlaylists(page: Int, limit: Int): List<Playlist> = emptyList()
        override suspend fun getCurrentProfile(): Profile? = null
    }

    /**
     * Polls for up to 5 s, idling the main looper every 5 ms, until the callback sets result. It
     * returns null on timeout, so a call that never answers fails the equality or the !! rather
     * than hanging the test.
     */
    private fun answer(call: ((Boolean) -> Unit) -> Unit): Boolean? {
        var result: Boolean? = null
        call { result = it }
        val deadline = System.currentTimeMillis() + 5_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result
    }

    @Test
    fun allowedAccountIsDeleted() {
        val server = Server(deletable = true)
        val viewModel = ProfileEditViewModel(server)

        assertEquals(true, answer { viewModel.checkDeleteAccount(it) })
        assertEquals(true, answer { viewModel.deleteAccount(it) })
        assertEquals(1, server.deleteRequests)
    }

    @Test
    fun refusedOrUnreachableCheckAnswersFalse() {
        // Each line builds a fresh view model and fake, so one refused or failed call cannot
        // affect the next.
        assertFalse(answer { ProfileEditViewModel(Server(deletable = false)).checkDeleteAccount(it) }!!)
        assertFalse(answer { ProfileEditViewModel(Server(deletable = true, reachable = false)).checkDeleteAccount(it) }!!)
        assertFalse(answer { ProfileEditViewModel(Server(deletable = true, reachable = false)).deleteAccount(it) }!!)
    }
}
