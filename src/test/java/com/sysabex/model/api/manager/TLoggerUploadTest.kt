package com.sysabex.model.api.manager

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.user.MemoryUserProvider
import com.sysabex.loginsdk.SignInTestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

/**
 * The log upload a silent push asks for (TLoggerManager.startFTP): with no log server reachable the
 * upload fails and the listener hears the connection error (1900).
 */
@RunWith(RobolectricTestRunner::class)
class TLoggerUploadTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun clear() {
        System.clearProperty("tlogger.sftp.port")
    }

    @Test
    fun uploadWithoutAReachableServerReportsTheConnectionError() {
        // A port nothing listens on.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("tlogger.sftp.port", port.toString())
        TLoggerManager.init(context, MemoryUserProvider())
        TLoggerManager.log(tlogger.FileLogger.Level.INFO, "TLoggerUploadTest", "a line to upload", null, 0)

        val errors = mutableListOf<Long>()
        TLoggerManager.startFTP(context, "42") { errors += it }

        waitUntil("the upload's answer") { errors.isNotEmpty() }
        assertEquals(listOf(1900L), errors)
    }
}
