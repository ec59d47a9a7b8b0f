/*
 * Builds the Compose screen for creating or editing a media playlist, with a cover image, name,
 * description, public switch and, when editing, rows to add or edit items. Field values come from
 * MediaPlaylistViewModel flows, and edits go back through its setters. Navigation, saving, cover
 * removal and crop results are handed to CombinedMediaPlayListClicks. A cover comes from a bottom
 * sheet: a gallery pick or a successful camera shot stores its uri in the shared galleryUri and
 * sets isCropping, which runs a square cropper and passes the cropped bitmap on. The camera opens
 * only when the view model emits on cameraRequests, each time with a new cache file from
 * createCameraUri.
 */
package app.playlist7

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.DialogWindowProvider
import androidx.exifinterface.media.ExifInterface
import com.mr0xf00.easycrop.AspectRatio
import com.mr0xf00.easycrop.CropResult
import com.mr0xf00.easycrop.RectCropShape
import com.mr0xf00.easycrop.crop
import com.mr0xf00.easycrop.cropperStyle
import com.mr0xf00.easycrop.rememberImageCropper
import com.mr0xf00.easycrop.ui.ImageCropperDialog
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.mymusic.base.MediaPlaylistViewModel
import app.profile.crop.CropControls
import com.mr0xf00.easycrop.rotate
import edit.playlist.ShowMediaPlayListItemChangedDialog as PendingChangesDialog
import discovery.compose.NetworkImage
import imagepicker.cameraUri
import imagepicker.galleryUri
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import compose.textfield.BasicTextFieldWithCursorAtEnd
import app.theme.AppColors
import app.theme.AppTypography
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarMode
import app.compose.toolbar.ToolbarOptionsCompose
import util.exifOrientationToDegrees

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateAndUpdateMediaPlayListScreen(
    viewModel: MediaPlaylistViewModel,
    combinedMediaPlayListClicks: CombinedMediaPlayListClicks
) {
    // Every view-model flow is collected as state, so the screen recomposes when any of them
    // changes. playListType and playListOperation below are plain values read again on each
    // composition.
    val name = viewModel.nameFlow.collectAsState()
    val description = viewModel.descriptionFlow.collectAsState()
    val imageUrl = viewModel.imageUrlFlow.collectAsState()
    val isPublic = viewModel.publicFlow.collectAsState()
    val isImageUploaded = viewModel.imageUploadedFlow.collectAsState()
    val bitmapState = viewModel.imageBitmapFlow.collectAsState()
    val pending = viewModel.pendingFlow.collectAsState()

    val playListType = viewModel.mediaPlaylistData.mediaPlayListType
    val playListOperation = viewModel.mediaPlaylistData.operationType
    val isLoading = viewModel.loadingFlow.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // showBottomSheet opens the cover chooser and isCropping drives the crop step further down.
    // Both are remembered, so they reset if the screen leaves composition.
    val showBottomSheet = remember { mutableStateOf(false) }
    val isCropping = remember { mutableStateOf(false) }
    val imageCropper = rememberImageCropper()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // cropState is read from the cropper on each recomposition. It is non-null only while the
    // cropper holds an image, which shows the dialog and restarts the setup effect below.
    val cropState = imageCropper.cropState

    // GetContent returns null when the user backs out, so only a real pick starts cropping.
    val galleryLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                galleryUri = uri
                isCropping.value = true
            }
        }

    // TakePicture writes into the uri it was launched with and reports only success or failure, so
    // the photo is read back through cameraUri.
    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success && cameraUri != null) {
            galleryUri = cameraUri
            isCropping.value = true
        }
    }

    // Each camera request from the view model opens the camera with a fresh target uri
    LaunchedEffect(Unit) {
        // The uri is stored in cameraUri before launching because the result callback above only
        // gets a Boolean and has no other way to find the photo.
        viewModel.cameraRequests.collectLatest {
            cameraUri = createCameraUri(context)
            cameraUri?.let { uri -> cameraLauncher.launch(uri) }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background())
    ) {
        // The title is the edit string only for UPDATE, and any other operation shows an empty
        // title. Save passes the app's external cache directory to onSaveClick, and that directory
        // may be null.
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(
                when (playListOperation) {
                    PlaylistOperation.UPDATE -> stringResource(R.string.list_view_edit)
                    else -> ""
                }
            ),
            showBackIcon = true,
            onBackClick = combinedMediaPlayListClicks.onBackClick,
            mode = ToolbarMode.SAVE,
            onActionClick = { combinedMediaPlayListClicks.onSaveClick(context.externalCacheDir) }
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(28.dp))

            // The cover tap also hides the soft keyboard before the sheet opens.
            NewMediaPlaylistImage(imageUrl.value, bitmapState.value.croppedBitmap,
                onClick = {
                    showBottomSheet.value = true
                    keyboardController?.hide()
                })

            Spacer(modifier = Modifier.height(8.dp))


            // Each keystroke goes to the view model, and the field shows the value collected back
            // from nameFlow, so the text lives in the view model. The description field below
            // works the same way.
            NewMediaPlayListNameTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                value = name.value,
                onValueChange = { newValue -> viewModel.setName(newValue) }
            )
            SpacerLine()

            NewMediaPlayListDescTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                value = description.value,
                onValueChange = { newValue -> viewModel.setDescription(newValue) }
            )
            SpacerLine()


            MediaPlayListPublicState(isPublic = isPublic.value,
                onPublicStateChanged = { newValue -> viewModel.setPublicFlag(newValue) })

            // Item-management rows appear only for UPDATE. A new playlist shows just the cover,
            // the two fields and the public switch.
            if (playListOperation == PlaylistOperation.UPDATE) {
                AddMediaToMediaPlayList(combinedMediaPlayListClicks.onAddMediaClick)
                EditMediaPlaylistContent(mediaPlayListType = playListType, combinedMediaPlayListClicks.onEditMediaItemsClick)
            }

        }

    }

    // Prepare the cropper: square region, locked aspect and the photo's EXIF rotation
    LaunchedEffect(cropState != null) {
        // The EXIF rotation is read from galleryUri. If no image was picked yet, galleryUri!!
        // throws and the catch yields 0. Any stream or EXIF read failure also yields 0.
        val orientation = try {
            context.contentResolver.openInputStream(galleryUri!!).use { stream ->
                exifOrientationToDegrees(
                    ExifInterface(stream!!).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                )
            }
        } catch (e: Exception) {
            0
        }
        // The effect is keyed on whether cropState exists, so it runs when the cropper gets an
        // image and again when it clears. Only the non-null run changes anything.
        if (cropState != null) {
            val minDimension = cropState.src.size.toSize().minDimension
            cropState.shape = RectCropShape
            // The region is the largest square anchored at the top-left corner. For example, a
            // 4000×3000 source gives minDimension 3000 and a 3000×3000 region starting at (0, 0).
            cropState.region = Rect(Offset.Zero, Size(minDimension, minDimension))
            // Locking the aspect keeps the user's adjustments square, matching the single 1:1
            // aspect offered in the dialog style.
            cropState.aspectLock = true
            // Rotation is applied after the square region is set, and it is skipped when the EXIF
            // angle is 0.
            if (orientation != 0) {
                cropState.rotate(orientation)
            }
        }
    }

    // While isCropping is true this block stays in composition. Its effect starts the crop once,
    // and clearing isCropping at the end removes both the effect and the dialog.
    if (isCropping.value) {
        LaunchedEffect(Unit) {
            // crop suspends until the user accepts or cancels in the dialog below. One of the two
            // launchers set galleryUri just before turning isCropping on.
            val result = imageCropper.crop(galleryUri!!, context)
            try {
                // Only a successful result replaces the cover, so cancelling keeps the previous
                // bitmap. A failure while converting or handing over the bitmap is logged, and
                // cropping still ends.
                if (result is CropResult.Success) {
                    combinedMediaPlayListClicks.setCroppedBitmap(result.bitmap.asAndroidBitmap())
                }
            } catch (e: Exception) {
                Log.i("CreateMediaPlayListScreen", "image crop failed: $e")
            }
            isCropping.value = false
        }
        // The dialog appears once the cropper has loaded the image. Its style offers only the
        // rectangle shape and a 1:1 aspect, and the back arrow ends the crop with accept = false,
        // so no bitmap is set.
        if (cropState != null) {
            ImageCropperDialog(
                state = cropState,
                style = cropperStyle(
                    backgroundColor = AppColors.background(),
                    overlay = Color.Transparent,
                    shapes = listOf(RectCropShape),
                    aspects = listOf(AspectRatio(1, 1))
                ),
                topBar = {
                    FizyToolbar2.render(
                        options = ToolbarOptionsCompose(stringResource(R.string.profile_photo_title)),
                        showBackIcon = true,
                        onBackClick = { cropState.done(accept = false) }
                    )
                },
                cropControls = {
                    CropControls(cropState)
                }
            )
        }
    }

    // The sheet state is created outside the if, so the same state is reused each time the sheet
    // is shown.
    val sheetState = rememberModalBottomSheetState()
    // The remove option shows when not loading and the list's cover, an uploaded cover or a local
    // bitmap exists.
    val isRemoveCoverVisible = remember(isLoading.value, bitmapState.value, isImageUploaded.value, imageUrl.value) {
        !isLoading.value && (imageUrl.value.isNotEmpty() || isImageUploaded.value || bitmapState.value.croppedBitmap != null)
    }
    // Every option closes the sheet first. Gallery opens the system picker filtered to images.
    // Camera calls takeCameraPhoto in a coroutine, and the only cameraLauncher.launch call is in
    // the cameraRequests collector above.
    if (showBottomSheet.value) {
        ImageChooserBottomSheet(
            sheetState = sheetState,
            isRemoveCoverVisible = isRemoveCoverVisible,
            onDismissRequest = { showBottomSheet.value = false },
            onClickFromCamera = {
                showBottomSheet.value = false
                scope.launch { combinedMediaPlayListClicks.takeCameraPhoto() }
            },
            onClickFromGallery = {
                showBottomSheet.value = false
                scope.launch { galleryLauncher.launch("image/*") }
            },
            onClickDeleteImage = {
                showBottomSheet.value = false
                combinedMediaPlayListClicks.onDeleteImageClick()
            }
        )
    }

    // The pending-changes dialog stays on screen as long as pendingFlow is true. It receives the
    // state-changed and dismiss callbacks.
    if (pending.value) {
        PendingChangesDialog(
            combinedMediaPlayListClicks.showMediaPlaylistDataStateChanged,
            combinedMediaPlayListClicks.onDismissClick
        )
    }
}

@Composable
fun EditMediaPlaylistContent(mediaPlayListType: PlaylistType, onClick: () -> Unit) {
    // The label depends on the playlist type. For any type other than songs, episodes or videos,
    // the early return leaves the row out entirely.
    val itemText = stringResource(
        when (mediaPlayListType) {
            PlaylistType.SONG_PLAYLIST -> R.string.playlist_edit_songs_
            PlaylistType.EPISODE_PLAYLIST -> R.string.sybetra_edit_episodes
            PlaylistType.VIDEO_PLAYLIST -> R.string.videoplaylist_edit_videos
            else -> return
        }
    )
    // The outer padding comes before clip and background, so the rounded card is inset 20dp. The
    // inner 16dp padding comes after clickable, so taps on the padding also count.
    Row(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 24.dp, top = 0.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0x0DFFFFFF))
            .clickable(onClick = { onClick() })
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_edit),
            "",
            modifier = Modifier.size(24.dp),
            tint = AppColors.primary()
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = itemText,
            color = AppColors.text(),
            fontSize = 14.sp,
            fontFamily = AppTypography.regularFont()
        )
    }
}

/**
 * Shows a cover chooser sheet with gallery and camera rows, plus a remove row when
 * isRemoveCoverVisible is true, which is the default. The empty dragHandle lambda draws no handle.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImageChooserBottomSheet(
    sheetState: SheetState,
    isRemoveCoverVisible: Boolean = true,
    onDismissRequest: () -> Unit,
    onClickFromCamera: () -> Unit,
    onClickFromGallery: () -> Unit,
    onClickDeleteImage: () -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = AppColors.sheetBackground(),
        dragHandle = { }
    ) {
        // The sheet content is hosted in its own dialog window. When the view's parent provides
        // that window, the navigation bar is set to the sheet color once each time the sheet is
        // shown. If the cast yields null, nothing changes.
        val window = (LocalView.current.parent as? DialogWindowProvider)?.window
        // The color is read during composition, so the effect only assigns a plain value.
        val sheetBackground = AppColors.sheetBackground()
        if (window != null) {
            LaunchedEffect(Unit) {
                window.navigationBarColor = sheetBackground.toArgb()
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(AppColors.sheetBackground())
                .padding(start = 20.dp, end = 20.dp, bottom = 9.dp, top = 9.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            ImageChooserItem(
                title = stringResource(R.string.choose_image_from_gallery),
                iconId = R.drawable.ic_gallery,
                iconColor = AppColors.surface(),
                onClick = onClickFromGallery
            )

            ImageChooserItem(
                title = stringResource(R.string.choose_image_from_camera),
                iconId = R.drawable.ic_camera,
                iconColor = AppColors.surface(),
                onClick = onClickFromCamera
            )
            // The remove row has its own tint, which ImageChooserItem applies to both icon and
            // text.
            if (isRemoveCoverVisible)
                ImageChooserItem(
                    title = stringResource(
                        R.string.media_playlist_delete_image_action
                    ),
                    iconId = R.drawable.ic_trash,
                    iconColor = Color(0xFFFB8080),
                    onClick = onClickDeleteImage
                )

        }
    }
}

/**
 * Shows one tappable row in which the title reuses iconColor, so each row's text matches its icon.
 * The vertical padding comes after clickable, so the touch area includes it.
 */
@Composable
fun ImageChooserItem(
    title: String,
    iconId: Int,
    iconColor: Color,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { onClick() })
            .padding(top = 5.dp, bottom = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = iconId),
            "",
            tint = iconColor,
            modifier = Modifier.size(28.dp)
        )
        Spacer(modifier = Modifier.width(14.dp))
        Text(
            text = title,
            fontSize = 16.sp,
            color = iconColor,
            modifier = Modifier
                .fillMaxWidth(),
            fontFamily = AppTypography.regularFont(),
            style = AppTypography.body
        )
    }
}

@Composable
fun MediaPlayListPublicState(
    isPublic: Boolean,
    onPublicStateChanged: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(start = 20.dp, top = 30.dp, end = 20.dp, bottom = 14.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0x0DFFFFFF))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the switch does not need, which keeps the
        // switch at the end of the row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp)
                .weight(1f)
        ) {
            Text(
                text = stringResource(R.string.media_playlist_public_state),
                style = TextStyle(
                    color = AppColors.text(),
                    fontSize = 14.sp,
                    fontFamily = AppTypography.regularFont()
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.media_playlist_public_state_msg),
                style = TextStyle(
                    color = AppColors.text().copy(alpha = 0.5f),
                    fontSize = 12.sp,
                    fontFamily = AppTypography.regularFont()
                )
            )
        }

        // The switch only reports changes. Its position follows isPublic, so it moves once
        // publicFlow emits the new value.
        Switch(
            checked = isPublic,
            onCheckedChange = onPublicStateChanged,
            colors = SwitchDefaults.colors(
                checkedThumbColor = AppColors.surface(),
                checkedTrackColor = AppColors.accent(),
                uncheckedThumbColor = AppColors.surface(),
                uncheckedTrackColor = Color(0x26FFFFFF)
            )
        )
    }

}

@Composable
fun NewMediaPlayListNameTextField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit
) {
    // The single-line name field ends input with a Done action.
    val focusRequester = remember { FocusRequester() }

    BasicTextFieldWithCursorAtEnd(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        textStyle = TextStyle(
            color = AppColors.text(),
            fontSize = 24.sp,
            fontFamily = AppTypography.titleFont(),
            textAlign = TextAlign.Center
        ),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        singleLine = true,
        cursorBrush = SolidColor(AppColors.accent())
    )

    // Focus is requested once after the first composition, when the focusRequester modifier is
    // already attached, so the name field is focused as the screen opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@Composable
fun NewMediaPlayListDescTextField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit
) {
    val focusRequester = remember { FocusRequester() }

    // The Box overlays the hint on the field, and the hint shows only while the value is empty.
    // Its 20dp start padding lines up with the 20dp padding the caller passes in modifier.
    Box(modifier = Modifier.fillMaxWidth()) {
        // The description field shows up to three lines.
        BasicTextFieldWithCursorAtEnd(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                color = AppColors.text().copy(alpha = 0.7f),
                fontSize = 14.sp,
                fontFamily = AppTypography.regularFont()
            ),
            maxLines = 3,
            cursorBrush = SolidColor(AppColors.accent())
        )

        if (value.isEmpty()) {
            Text(
                text = stringResource(R.string.media_playlist_desc),
                modifier = Modifier
                    .padding(start = 20.dp)
                    .align(Alignment.CenterStart),
                style = TextStyle(
                    color = AppColors.text().copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    fontFamily = AppTypography.regularFont()
                )
            )
        }
    }
}

@Composable
fun NewMediaPlaylistImage(
    imageUrl: String,
    bitmap: Bitmap?,
    onClick: () -> Unit
) {
    Column(modifier = Modifier
        .clickable(onClick = { onClick() }),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // A local bitmap takes precedence. Otherwise the URL is loaded, with the same placeholder
        // drawable used while loading and on error.
        if (bitmap == null) {
            NetworkImage(
                modifier = Modifier
                    .size(120.dp)
                    .clip(RoundedCornerShape(10.dp)),
                url = imageUrl,
                placeholder = R.drawable.ic_playlist_placeholder,
                error = R.drawable.ic_playlist_placeholder,
                contentDescription = "Playlist"
            )
        } else {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "Playlist",
                modifier = Modifier
                    .size(120.dp)
                    .clip(RoundedCornerShape(10.dp))
            )
        }
        // The caption depends only on whether a local bitmap exists, not on imageUrl.
        val textId = if (bitmap == null) R.string.media_playlist_add_image_ else R.string.media_playlist_change_image
        Text(
            text = stringResource(textId),
            fontSize = 12.sp,
            color = AppColors.text().copy(alpha = 0.7f),
            modifier = Modifier.padding(top = 10.dp),
            fontFamily = AppTypography.titleFont(),
            style = AppTypography.body
        )
    }
}

@Composable
fun SpacerLine(
    modifier: Modifier = Modifier
) {
    // Padding comes before height and background, so the 1dp line is inset 20dp on each side.
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp)
            .height(1.dp)
            .background(color = Color(0x0DFFFFFF))
    )
}

@Composable
fun AddMediaToMediaPlayList(onClick: () -> Unit) {
    // Uses the same card layout and modifier order as the edit-items row, with a bottom margin of
    // 14dp instead of 24dp.
    Row(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp, bottom = 14.dp, top = 0.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0x0DFFFFFF))
            .clickable(onClick = { onClick() })
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_add),
            "",
            modifier = Modifier.size(24.dp),
            tint = AppColors.primary()
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = stringResource(R.string.media_playlist_add_media),
            color = AppColors.text(),
            fontSize = 14.sp,
            fontFamily = AppTypography.regularFont()
        )
    }
}

/**
 * A new file for the camera shot of a list cover (in the app's external cache, deleted when the
 * process exits), as a content uri the camera app may write to.
 */
private fun createCameraUri(context: Context): Uri {
    // If there is no external cache directory, firstOrNull gives null and createTempFile falls
    // back to the system temp directory. The generated part of the name makes each call a new
    // file.
    val photoFile = File.createTempFile(
        "playlistPicture",
        ".jpg",
        context.externalCacheDirs.firstOrNull()
    ).apply { deleteOnExit() }
    // getUriForFile requires a FileProvider declared with this authority whose configured paths
    // cover the file's directory; otherwise it throws.
    return FileProvider.getUriForFile(context, "com.sysabex.gncplay", photoFile)
}
