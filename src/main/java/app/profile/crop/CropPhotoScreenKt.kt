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
import edit.screenPadding
import event.Error
import event.Settings1
import uievent.UiEvent
import event.Updated
import image.orientationToDegrees
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.NavigationActions
import qd.a_2
import qd.c_2
import qd.i_2
import qd.j_2
import qd.o_2
import qd.r_2
import qd.s_2
import crop.ui.d_2
import app.theme.AppColors
import app.toast.AppToast
import app.compose.toolbar.AppToolbar
import com.sysabex.gncplay.transition.ToolbarOptions
import java.io.File

@Composable
fun CropFinalResultScreen(
    actionPerformer: NavigationActions,
    imgFile: File?
) {
    Column(
        modifier = Modifier.fillMaxSize().screenPadding().background(AppColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppToolbar(
            toolbarOptions = ToolbarOptions(title = stringResource(R.string.profile_photo_title)),
            isCloseTextVisible = true,
            onCloseClick = actionPerformer.onBack
        )
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // With no file yet, only the toolbar is drawn.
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
                // Alpha 0x80 is 128/255, about 50% black. It dims the whole area behind the
                // spinner.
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

@Composable
fun CropPhotoScreen(
    actionPerformer: NavigationActions,
    viewModel: CropPhotoViewModel = viewModel(factory = CropPhotoViewModel.provideFactory())
) {
    val cropImageHelper = r_2.c()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val croppedUri = cropImageHelper.a()

    val contentUiState
        by viewModel.croppedFile.collectAsState()

    // события следует получить единожды
    LaunchedEffect(Unit) {
        // collectLatest cancels handling of an earlier event when a new one arrives. Each branch
        // launches in the composition scope, so navigation already started still finishes.
        viewModel.events.collectLatest {
            when (it) {
                UiEvent.Settings2, Settings1 -> {
                    coroutineScope.launch {
                        actionPerformer.onBack.invoke()
                    }
                }
                Updated -> {
                    coroutineScope.launch {
                        // Broadcast before going back so listeners learn of the update while this
                        // screen is still active.
                        actionPerformer.onBroadcast("ACTION_USER_UPDATED")
                        actionPerformer.onBack.invoke()
                    }
                }
                Error -> {
                    coroutineScope.launch {
                        // On error the user sees a toast and the screen closes rather than staying
                        // on the progress view.
                        AppToast.showError(R.string.default_error_message)
                        actionPerformer.onBack.invoke()
                    }
                }
                else -> {}
            }
        }
    }

    // Keyed on whether a crop state exists, so this reruns when one appears. EXIF orientation
    // comes from the camera file; a missing stream or any exception, including a null cameraUri,
    // falls back to 0 (no rotation).
    LaunchedEffect(croppedUri != null) {
        val exifOrientation = try {
            val inputStream = context.contentResolver.openInputStream(cameraUri!!)
            inputStream?.use {
                val exif = ExifInterface(it)
                val orientationAttribute = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                orientationToDegrees(orientationAttribute)
            } ?: 0
        } catch (e: Exception) {
            0
        }

        croppedUri?.let { state ->
            // Square crop region sized to the image's shorter side
            val targetSize = state.g().a().toSize().minDimension
            state.b(i_2.j())
            state.c(Rect(Offset.Zero, Size(targetSize, targetSize)))
            state.e(true)
            // An orientation of 0 leaves the state's rotation untouched.
            if (exifOrientation != 0) {
                state.setRotation(exifOrientation)
            }
        }
    }

    LaunchedEffect(Unit) {
        coroutineScope.launch {
            val cropResult = s_2.e(cropImageHelper, cameraUri!!, context)
            // Only a c_2.b_2 result is saved; any other result does nothing here.
            when (cropResult) {
                is c_2.b_2 -> {
                    try {
                        viewModel.saveCroppedPhoto(cropResult.a().asAndroidBitmap(), context.externalCacheDir)
                    } catch (e: Exception) {
                        actionPerformer.onBack.invoke()
                    }
                }
                else -> {}
            }
        }
    }

    // While a crop state exists the cropper is shown. Otherwise the saved file is shown with a
    // progress overlay.
    if (croppedUri != null) {
    	TrackScreenView(
    	    screenNameRes = R.string.firebase_screen_name_edit_profile
    	)
    	Box(
    	    modifier = Modifier.screenPadding().background(AppColors.background)
    	) {
    	    // The 1:1 aspect matches the square region set above and the square crop box below.
    	    CompositionLocalProvider(
    	        o_2.f() provides o_2.b(
    	            rules = listOf(i_2.j()),
    	            aspects = listOf(a_2(1, 1))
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
        CropFinalResultScreen(actionPerformer, contentUiState)
    }
}

@Composable
private fun CropPhotoContent(
    actions: NavigationActions,
    cropState: j_2
) {
    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppToolbar(
            toolbarOptions = ToolbarOptions(title = stringResource(R.string.profile_photo_title)),
            isCloseTextVisible = true,
            onCloseClick = actions.onBack
        )
        // Full width with aspect ratio 1 gives a square. clipToBounds keeps the crop view from
        // drawing past it.
        Box(modifier = Modifier.fillMaxWidth(1f).aspectRatio(1f).clipToBounds()) {
            d_2.d(cropState, Modifier.fillMaxSize())
        }
        // weight(1f) gives the controls whatever height remains below the square.
        Box(modifier = Modifier.fillMaxSize().weight(1f)) {
            CropControls(state = cropState)
        }
    }
}
