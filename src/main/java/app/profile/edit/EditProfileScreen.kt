package app.profile.edit

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.compose.toolbar.FizyToolbar2
import app.compose.toolbar.ToolbarOptionsCompose
import app.otp.OtpCodeScreen
import app.otp.PhoneNumberScreen
import app.profile.crop.CropPhotoScreen
import app.theme.AppColors
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.gncplay.view.fragment.profile.edit.ProfileChunkId
import imagepicker.cameraUri
import navigation.NavigationActions
import navigation.ProfileCropRoute
import navigation.ProfileEditRoute
import navigation.ProfileImageRoute
import ui.components.TrackScreenView

/**
 * The edit-profile flow (EditProfileFragment's content): the profile's fields, each field's edit
 * screen, the phone change (number, then SMS code), the profile photo and its crop step, in one
 * NavHost. Back on
 * the first screen ends the flow through [onBack]; the "delete my account" button calls
 * [onDeleteAccount]. [miniPlayerPadding] (dp) keeps the content above the mini player.
 */
@Composable
fun EditProfileScreen(
    onBack: () -> Unit,
    onDeleteAccount: () -> Unit,
    permissionHelper: PermissionRequester,
    miniPlayerPadding: Int,
) {
    val navController = rememberNavController()
    // Keyed on the controller, as the other NavHost screens do.
    val navigation = remember(navController) { NavigationActions(navController, onBack) }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = miniPlayerPadding.dp),
        color = AppColors.background()
    ) {
        NavHost(
            navController = navController,
            startDestination = ProfileEditRoute.getFullPath()
        ) {
            composable(route = ProfileEditRoute.getFullPath()) {
                EditProfileContent(navigation, onDeleteAccount, permissionHelper)
            }

            // ProfileEditChunkRoute: the chunk id's name.
            composable(route = "profile.edit.chunk/{chunkName}") { backStackEntry ->
                val chunkName = backStackEntry.arguments?.getString("chunkName").orEmpty()
                val chunkId = ProfileChunkId.entries.firstOrNull { it.name == chunkName } ?: ProfileChunkId.NONE
                ProfileEditChunkScreen(navigation, chunkId)
            }

            // PhoneOtpRoute, then the SMS code of the number entered there.
            composable(route = "otp.phoneNumber/{otpType}") { backStackEntry ->
                PhoneNumberScreen(
                    otpType = backStackEntry.arguments?.getString("otpType").orEmpty(),
                    actions = navigation
                )
            }
            composable(route = "otp.smsReceiver/{phone}/{otpType}") { backStackEntry ->
                OtpCodeScreen(
                    phoneNumber = backStackEntry.arguments?.getString("phone").orEmpty(),
                    action = backStackEntry.arguments?.getString("otpType").orEmpty(),
                    navigationActions = navigation
                )
            }

            // ProfileCropRoute: crop the picked photo (imagepicker.cameraUri) and upload it.
            composable(route = ProfileCropRoute.getFullPath()) {
                CropPhotoScreen(actionPerformer = navigation)
            }

            // ProfileImageRoute: the photo full size.
            composable(
                route = "profile.detail.image?imagePath={imagePath}",
                arguments = listOf(navArgument("imagePath") {
                    type = NavType.StringType
                    defaultValue = ""
                })
            ) { backStackEntry ->
                ProfileImageDetailScreen(
                    actionPerformer = navigation,
                    imagePath = backStackEntry.arguments?.getString("imagePath").orEmpty()
                )
            }
        }
    }
}

/**
 * The profile's rows (avatar, fields, private-profile switch) and the delete-account button. The
 * user is read each time the screen is shown, so a field saved on its edit screen shows here on
 * return.
 */
@Composable
private fun EditProfileContent(
    navigation: NavigationActions,
    onDeleteAccount: () -> Unit,
    permissionHelper: PermissionRequester,
) {
    val viewModel: EditProfileViewModel = viewModel(
        factory = EditProfileViewModel.create(permissionHelper = permissionHelper)
    )
    val chunks = viewModel.chunks
    val sheetOpen = remember { mutableStateOf(false) }

    TrackScreenView(R.string.firebase_screen_name_edit_profile)

    LaunchedEffect(Unit) {
        viewModel.getUserInfo()
    }

    val avatarUrl = chunks.filterIsInstance<ProfileChunk.AvatarProfileChunk>().firstOrNull()?.avatarUrl.orEmpty()
    val itemsContent = remember(navigation) {
        ProfileItemsContent(chunks, true, navigation, viewModel, sheetOpen)
    }

    // A picked picture goes to the crop step, which reads it from imagepicker.cameraUri.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            cameraUri = uri
            navigation.onNavigate(ProfileCropRoute)
        }
    }
    // The camera's photo (written to the file CreateProfilePictureFile made) goes to the crop step the same way.
    val cameraFile = remember { mutableStateOf<Uri?>(null) }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken && cameraFile.value != null) {
            cameraUri = cameraFile.value
            navigation.onNavigate(ProfileCropRoute)
        }
    }
    val context = LocalContext.current
    // The view model's Splash (camera allowed) makes the file and opens the camera.
    LaunchedEffect(Unit) {
        val createFile = CreateProfilePictureFile(context, cameraLauncher, cameraFile)
        viewModel.eventFlow.collect { createFile(it) }
    }
    val footer = remember(onDeleteAccount) { EditProfileHeaderItem(onDeleteAccount) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background())
    ) {
        FizyToolbar2.render(
            options = ToolbarOptionsCompose(title = stringResource(R.string.edit_profile_header)),
            showBackIcon = true,
            onBackClick = navigation.onBack
        )

        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(count = chunks.size, key = { index -> chunks[index].id }) { index ->
                itemsContent.itemContent(this, index)
            }
            item {
                footer.headerContent(this)
            }
        }
    }

    if (sheetOpen.value) {
        ProfileAvatarSheet(
            hasPhoto = avatarUrl.isNotEmpty(),
            onDismissRequest = { sheetOpen.value = false },
            onChooseFromGallery = {
                galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            },
            onTakePhoto = { viewModel.onGalleryEditClick() },
            // The route puts the url in its query as given: encoded here, decoded by the NavHost.
            onShowPhoto = { navigation.onNavigate(ProfileImageRoute(Uri.encode(avatarUrl))) },
            onRemovePhoto = { viewModel.loadProfilePicture() }
        )
    }
}
