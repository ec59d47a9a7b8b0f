/*
 * Groups callback lambdas into one value; every field defaults to a no-op lambda, so callers set
 * only the actions they handle.
 */
package app.playlist7

import android.graphics.Bitmap
import java.io.File

/**
 * As a data class, equality and copy work on the lambda references it holds.
 */
data class CombinedMediaPlayListClicks(
    val onBackClick: () -> Unit = {},
    val onSaveClick: (File?) -> Unit = {},
    val setCroppedBitmap: (Bitmap) -> Unit = {},
    val takeCameraPhoto: () -> Unit = {},
    val onCreated: (String) -> Unit = {},
    val onUpdated: () -> Unit = {},
    val onAddMediaClick: () -> Unit = {},
    val onEditMediaItemsClick: () -> Unit = {},
    val showMediaPlaylistDataStateChanged: (Boolean) -> Unit = {},
    val onDismissClick: () -> Unit = {},
    val showCreateProfilePopUp: () -> Unit = {},
    val onDeleteImageClick: () -> Unit = {},
    val imageDeleted: (Boolean) -> Unit = {}
)
