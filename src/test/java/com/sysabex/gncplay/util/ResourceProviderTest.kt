/*
 * Checks ResourceProviderImpl's string lookups against the app's English resources under
 * Robolectric.
 */
package com.sysabex.gncplay.util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sysabex.gncplay.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Strings for classes without a context: by id, formatted, and by name with the name as fallback. */
@RunWith(RobolectricTestRunner::class)
class ResourceProviderTest {

    /**
     * Lazy, so the singleton gets the application context only when a test first uses it; init has
     * to run before getInstance.
     */
    private val provider: ResourceProvider by lazy {
        ResourceProviderImpl.init(ApplicationProvider.getApplicationContext<Context>())
        ResourceProviderImpl.getInstance()
    }

    @Test
    fun stringsAreReadByIdAndByName() {
        assertEquals("Sleep timer is on", provider.getString(R.string.sleep_mode_on_toast_message))
        assertEquals("See more", provider.getLocalizedString("podcast_see_more_text"))
    }

    @Test
    fun unknownNameComesBackAsItselfAndEmptyStaysEmpty() {
        // A name with no matching string resource comes back unchanged, and an empty name comes
        // back empty.
        assertEquals("no_such_error_code_4711", provider.getStringByName("no_such_error_code_4711"))
        assertEquals("", provider.getStringByName(""))
    }
}
