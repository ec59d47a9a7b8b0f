/*
 * Runs a profile photo crop flow in Compose. CropPhotoScreen starts a crop of the picture at
 * cameraUri and shows the cropper while the cropper's state exists. It then shows the saved result
 * under a progress spinner. A successful crop's bitmap goes to the view model's saveCroppedPhoto,
 * whose croppedFile flow feeds the result screen and whose events flow decides where to go next.
 * Once the crop state appears it is set to a square rect region with locked aspect, rotated by the
 * photo's EXIF orientation.
 */
package app.profile.crop

import ui.components.TrackScreenView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.sysabex.gncplay.R
import imagepicker.cameraUri
import uievent.Cancel
import uievent.FailureEvent
import uievent.SuccessEvent
import util.exifOrientationToDegrees
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.NavigationActions
import com.mr0xf00.easycrop.AspectRatio
import com.mr0xf00.easycrop.CropResult
import com.mr0xf00.easycrop.LocalCropperStyle
import com.mr0xf00.easycrop.RectCropShape
import com.mr0xf00.easycrop.crop
import com.mr0xf00.easycrop.cropperStyle
import com.mr0xf00.easycrop.rememberImageCropper
import com.mr0xf00.easycrop.ui.CropArea
import com.mr0xf00.easycrop.CropState
import app.theme.AppColors
import app.toast.AppToast
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import java.io.File

/**
 * Result view shown after cropping ends; besides back it has no actions of its own, so it stays
 * until a view-model event navigates away.
 */
@Composable
fun CropFinalResultScreen(
    actionPerformer: NavigationActions,
    imgFile: File?
) {
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(title = stringResource(R.string.profile_photo_title)),
            showBackIcon = true,
            onBackClick = actionPerformer.onBack
        )
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // With a null file only the toolbar and empty background show, for example before the
            // view model has saved a file or after a crop that did not succeed.
            imgFile?.let {
                AsyncImage(
                	model = ImageRequest.Builder(LocalContext.current)
                    	.data(imgFile)
                        .build(),
                    modifier = Modifier.align(Alignment.Center)
                        .size(200.dp)
                        .clip(CircleShape),
                    contentDescription = ""
                )
                // Half-transparent black layer over the whole area, drawn after the image so it
                // dims it, with the spinner drawn on top of both.
                Box(
                	modifier = Modifier.matchParentSize()
                    	.background(Color(0x80000000))
                )
                CircularProgressIndicator(
                	modifier = Modifier.align(Alignment.Center).size(36.dp),
                    color = Color.White,
                    strokeWidth = 4.dp
                )
            }
        }
    }
}

/**
 * Entry composable; the default view model comes from the class's own provideFactory().
 */
@Composable
fun CropPhotoScreen(
    actionPerformer: NavigationActions,
    viewModel: CropPhotoViewModel = viewModel(factory = CropPhotoViewModel.provideFactory())
) {
    val cropImageHelper = rememberImageCropper()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Non-null only while a crop is running; this nullness picks between the cropper and the
    // result screen at the end of this function.
    val croppedUri = cropImageHelper.cropState

    // File of the saved crop, or null until the view model holds one.
    val contentUiState
        by viewModel.croppedFile.collectAsState()

    // события следует получить единожды
    LaunchedEffect(Unit) {
        // collectLatest cancels an unfinished handler when a newer event arrives, but each handler
        // only launches into the screen's scope, so navigation already started is not cut off.
        viewModel.events.collectLatest {
            when (it) {
                Cancel -> {
                    coroutineScope.launch {
                        actionPerformer.onBack.invoke()
                    }
                }
                SuccessEvent -> {
                    coroutineScope.launch {
                        // Sends "ACTION_USER_UPDATED" through the navigation actions before going
                        // back, so the broadcast comes before leaving the screen.
                        actionPerformer.onBroadcast("ACTION_USER_UPDATED")
                        actionPerformer.onBack.invoke()
                    }
                }
                FailureEvent -> {
                    coroutineScope.launch {
                        AppToast.showError(R.string.default_error_message)
                        actionPerformer.onBack.invoke()
                    }
                }
                else -> {}
            }
        }
    }

    // Keyed on the boolean rather than the state, so it reruns only when a crop state appears or
    // disappears; the croppedUri it reads is the one captured by the composition that launched it.
    LaunchedEffect(croppedUri != null) {
        // Rotation in degrees from the photo's EXIF tag; a null stream or any exception while
        // reading gives 0, meaning no rotation.
        val exifOrientation = try {
            val inputStream = context.contentResolver.openInputStream(cameraUri!!)
            inputStream?.use {
                val exif = ExifInterface(it)
                val orientationAttribute = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                exifOrientationToDegrees(orientationAttribute)
            } ?: 0
        } catch (e: Exception) {
            0
        }

        // When the effect runs with no crop state, nothing is configured.
        croppedUri?.let { state ->
            // Square crop region sized to the image's shorter side
            val targetSize = state.src.size.toSize().minDimension
            state.shape = RectCropShape
            // The region starts at the top-left corner; for a 4000×3000 source the side is 3000,
            // giving Rect(0, 0, 3000, 3000).
            state.region = Rect(Offset.Zero, Size(targetSize, targetSize))
            // Keeps the region square while it is resized, matching the single 1:1 aspect offered
            // by the cropper style below.
            state.aspectLock = true
            if (exifOrientation != 0) {
                // Applied after the region and shape are set; a 0 result leaves the state's
                // rotation untouched.
                state.setRotation(exifOrientation)
            }
        }
    }

    // Runs once; crop() suspends until the crop is accepted or cancelled, and the cropper UI is
    // shown for that whole time.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            val cropResult = cropImageHelper.crop(cameraUri!!, context)
            // Only a CropResult.Success is saved; any other result does nothing here.
            when (cropResult) {
                is CropResult.Success -> {
                    try {
                        // The crop is handed over as an Android bitmap together with the external
                        // cache directory, which can be null on Android; the view model's events
                        // then drive navigation.
                        viewModel.saveCroppedPhoto(cropResult.bitmap.asAndroidBitmap(), context.externalCacheDir)
                    } catch (e: Exception) {
                        // A save that throws leaves the screen at once, without a failure event or
                        // toast.
                        actionPerformer.onBack.invoke()
                    }
                }
                else -> {}
            }
        }
    }

    // The screen view is tracked only while the cropper is visible.
    if (croppedUri != null) {
    	TrackScreenView(
    	    titleRes = R.string.firebase_screen_name_edit_profile
    	)
    	Box(
    	    modifier = Modifier.background(AppColors.background)
    	) {
    	    // Limits the cropper's choices to the rect shape and a 1:1 aspect.
    	    CompositionLocalProvider(
    	        LocalCropperStyle provides cropperStyle(
    	            shapes = listOf(RectCropShape),
    	            aspects = listOf(AspectRatio(1, 1))
    	        )
    	    ) {
    	        Surface(
    	            modifier = Modifier.padding(PaddingValues(0.dp)),
    	            shape = RoundedCornerShape(0.dp)
    	        ) {
    	            CropPhotoContent(actionPerformer, cropState = croppedUri)
    	        }
    	    }
    	}
    } else {
        // Shows whatever file croppedFile currently holds, which may still be null.
        CropFinalResultScreen(actionPerformer, contentUiState)
    }
}

/**
 * Cropper layout: toolbar, a full-width square crop area, and the controls filling the remaining
 * height.
 */
@Composable
private fun CropPhotoContent(
    actions: NavigationActions,
    cropState: CropState
) {
    // The controls' button asks to finish; the crop then ends accepted (the cropper view's rule).
    LaunchedEffect(cropState.cropRequested) {
        if (cropState.cropRequested) cropState.done(accept = true)
    }
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(title = stringResource(R.string.profile_photo_title)),
            showBackIcon = true,
            onBackClick = actions.onBack
        )
        // clipToBounds stops anything the crop area draws outside the square from covering the
        // toolbar or controls.
        Box(modifier = Modifier.fillMaxWidth(1f).aspectRatio(1f).clipToBounds()) {
            CropArea(cropState, LocalCropperStyle.current, Modifier.fillMaxSize())
        }
        // weight(1f) gives the controls the height left after the toolbar and the square.
        Box(modifier = Modifier.fillMaxSize().weight(1f)) {
            CropControls(state = cropState)
        }
    }
}
