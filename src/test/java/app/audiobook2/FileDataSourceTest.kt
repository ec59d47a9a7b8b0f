package app.audiobook2

import android.net.Uri
import android.util.Base64
import androidx.media3.datasource.DataSpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Offline media files are stored Base64-encoded; the player reads them through FileDataSource,
 * which decodes, starts at the requested position and stops at the requested length. (Waits in
 * src/test-pending until app/audiobook2/FileDataSource(Factory).kt are in a *.txt list; passed in a
 * private copy of the tree with them added.)
 */
@RunWith(RobolectricTestRunner::class)
class FileDataSourceTest {

    @get:Rule
    val folder = TemporaryFolder()

    private fun offlineFile(content: ByteArray): Uri {
        val file = folder.newFile("media")
        file.writeBytes(Base64.encode(content, Base64.DEFAULT))
        return Uri.fromFile(file)
    }

    @Test
    fun readsTheDecodedRangeAndEndsAtTheRequestedLength() {
        val uri = offlineFile(ByteArray(100) { it.toByte() })
        val source = FileDataSourceFactory.instance.createDataSource()

        assertEquals(10L, source.open(DataSpec.Builder().setUri(uri).setPosition(20).setLength(10).build()))
        val buffer = ByteArray(32)
        assertEquals(0, source.read(buffer, 0, 0))
        assertEquals(10, source.read(buffer, 0, 32))
        assertArrayEquals(ByteArray(10) { (20 + it).toByte() }, buffer.copyOf(10))
        assertEquals(-1, source.read(buffer, 0, 32))
        source.close()
    }

    @Test
    fun readingToTheEndWithAnUnknownLengthEndsAtTheLastDecodedByte() {
        val content = ByteArray(1000) { (it * 7).toByte() }
        val source = FileDataSource()

        // The stored file is larger (Base64 with line breaks); the length reported is the decoded one.
        assertEquals(900L, source.open(DataSpec.Builder().setUri(offlineFile(content)).setPosition(100).build()))
        val read = java.io.ByteArrayOutputStream()
        val buffer = ByteArray(256)
        var n = source.read(buffer, 0, buffer.size)
        while (n != -1) {
            read.write(buffer, 0, n)
            n = source.read(buffer, 0, buffer.size)
        }
        assertArrayEquals(content.copyOfRange(100, 1000), read.toByteArray())
        source.close()
    }

    @Test
    fun aPositionPastTheEndOfTheFileFailsToOpen() {
        val uri = offlineFile(ByteArray(10))
        val source = FileDataSource()
        assertThrows(DataSourceException::class.java) {
            source.open(DataSpec.Builder().setUri(uri).setPosition(50).build())
        }
    }
}
