/*
 * Routes playlist-screen UI events. A Splash event creates a temporary JPEG for a photo and passes
 * its Uri to the callback. The other matched events go to the combined click handler. The Uri is
 * first stored with setGalleryUri and then read back with getGalleryUri, so the callback receives
 * the stored value.
 */
package app.playlist7

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.profile.edit.getGalleryUri
import app.profile.edit.setGalleryUri
import c.h_2
import java.io.File
import uievent.Buffering
import uievent.OpenPlaylist
import uievent.Report
import uievent.Retry2
import uievent.UiEvent

class PlaylistPictureSaver(
    private val context: Context,
    private val combined: CombinedMediaPlayListClicks,
    private val callback: h_2<Uri, Boolean>
) {

    suspend operator fun invoke(event: UiEvent) {

        // Any event that matches no branch passes through without effect.
        when(event){

            is UiEvent.Splash ->{

                // If there is no external cache directory, the directory argument is null and
                // createTempFile uses the default temp directory; the name gets a random part
                // between "playlistPicture" and ".jpg".
                val photoFile: File = File.createTempFile(
                    "playlistPicture",
                    ".jpg",
                    context.externalCacheDirs.run {
                        if (isNotEmpty()) context.externalCacheDirs[0] else null

                    }
                ).apply {
                    // Marks the file for deletion only when the JVM exits normally.
                    deleteOnExit()
                }

                // On Huawei devices below API 24, fall back to a file URI when FileProvider rejects the file
                val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && "Huawei".equals(
                        Build.MANUFACTURER,
                        true
                    )
                ) {
                    try {
                        FileProvider.getUriForFile(
                            context,
                            "com.sysabex.gncplay",
                            photoFile
                        )
                    } catch (exception: IllegalArgumentException) {
                        Uri.fromFile(photoFile)
                    }
                } else {
                    // This throws IllegalArgumentException if the file lies outside the provider's
                    // configured paths, and on this branch nothing catches it.
                    FileProvider.getUriForFile(
                        context,
                        "com.sysabex.gncplay",
                        photoFile
                    )
                }
                setGalleryUri(uri)

                // The callback is skipped if the stored Uri reads back as null.
                getGalleryUri()?.let { takePhoto ->
                    callback.a(takePhoto)
                }

            }


            is uievent.OpenPlaylist ->{
                combined.onCreated(event.mediaPlaylistId)
            }

            is Retry2 ->{
                combined.onUpdated()
            }

            is Report ->{

                combined.showCreateProfilePopUp()
            }

            is Buffering ->{
                combined.imageDeleted(event.isBuffering)
            }


        }



    }


}
