package com.sysabex.gncplay.player

import android.content.Context
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import auto.AutoMediaIds
import com.sysabex.gncplay.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * Android Auto browsing through MusicService: an untrusted client gets the empty root (it can never
 * browse content); the app itself (and Auto, which holds MEDIA_CONTENT_CONTROL) gets the browse tree's
 * root with the tab hint.
 */
@RunWith(AppWorldRunner::class)
@Config(
    application = App::class,
    shadows = [ShadowLoopbackMediaSession::class, ShadowLoopbackMediaController::class, ShadowLoopbackTransportControls::class]
)
class MusicServiceBrowseRootTest {

    @Test
    fun untrustedClientGetsTheEmptyRootAndTrustedOneTheTree() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val controller = Robolectric.buildService(MusicService::class.java).create()
        val service = controller.get()

        assertEquals("empty_root", service.onGetRoot("com.example.untrusted", 123456, null)!!.rootId)

        val root = service.onGetRoot(context.packageName, Process.myUid(), null)!!
        assertEquals(AutoMediaIds.getRootId(), root.rootId)
        assertTrue(root.extras!!.getBoolean("android.media.browse.AUTO_TABS_OPT_IN_HINT"))
        controller.destroy()
    }
}
