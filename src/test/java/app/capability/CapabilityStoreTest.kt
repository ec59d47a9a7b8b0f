/*
 * Saves Capability objects parsed with Gson into a SharedPreferences-backed store, keyed by user
 * id strings, and reads them back. isPremium and isPaid are compared with FeatureCapability
 * ordinals.
 */
package app.capability

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.capability.store.SharedPrefsCapabilityStore
import com.google.gson.Gson
import com.sysabex.gncplay.base.capability.data.Capability
import com.sysabex.gncplay.base.capability.data.FeatureCapability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stored capability (premium and paid rights) is kept per user and read back from JSON. */
@RunWith(RobolectricTestRunner::class)
class CapabilityStoreTest {

    /**
     * Both tests share one preferences file, and they use different user ids so their entries
     * don't collide.
     */
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("capability-test", Context.MODE_PRIVATE)
    private val gson = Gson()

    @Test
    fun premiumRightIsReadBackOnlyForItsUser() {
        val store = SharedPrefsCapabilityStore(prefs, gson)
        val premium = gson.fromJson(
            """{"userCapability":{"premium":"1","paid":"0"}}""", Capability::class.java
        )
        store.save("42", premium)

        val read = store.get("42")!!
        // "1" reads as AVAILABLE and "0" reads as NOT_AVAILABLE.
        assertEquals(FeatureCapability.AVAILABLE.ordinal, read.userCapability.isPremium())
        assertEquals(FeatureCapability.NOT_AVAILABLE.ordinal, read.userCapability.isPaid())
        // A user id with nothing saved reads as null, not as an empty capability.
        assertNull(store.get("43"))

        store.remove("42")
        assertNull(store.get("42"))
    }

    @Test
    fun unknownOrMissingRightsAreNotPremium() {
        val store = SharedPrefsCapabilityStore(prefs, gson)
        // "5" is neither of the values used above, and paid is absent altogether.
        store.save("7", gson.fromJson("""{"userCapability":{"premium":"5"}}""", Capability::class.java))
        assertEquals(FeatureCapability.NOT_AVAILABLE.ordinal, store.get("7")!!.userCapability.isPremium())
    }
}
