/*
 * Holds the editable state of a song or video list form and sends it. Name, description, public
 * flag and cover live in state flows the screen observes, each seeded from the list being edited,
 * or empty for a new list. save checks the name and profile, writes any cropped cover to a temp
 * file, picks the video or song endpoint and create or update, and reports one Event.
 * deleteMediaPlaylistImage either drops an unsent cover or asks the server to remove it. Camera
 * shots pass through the permission requester before a request reaches the screen.
 */
package com.sysabex.gncplay.view.fragment.mymusic.base

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.playlist4.PlaylistDataSource
import app.playlist4.PlaylistRepositoryImpl
import app.playlist7.MediaPlayListImageData
import app.playlist7.PlaylistOperation
import app.playlist7.PlaylistType
import app.playlists.ContextStrings
import app.playlists.awaitApiResponse
import com.sysabex.api.ApiService
import com.sysabex.api.successOrThrow
import com.sysabex.api.successOrThrowNull
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.model.api.RetrofitAPI
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream

/**
 * Behind CreateAndUpdateMediaPlayListFragment: the name, description, public flag and cover of a
 * new song/video list (CREATE) or of an existing one (UPDATE). [save] sends them; the outcome
 * reaches the screen through [events]. A public list needs a profile name, as publishing does in
 * the list screen.
 */
class MediaPlaylistViewModel(
    val mediaPlaylistData: MediaPlaylistData,
    private val permissionRequester: PermissionRequester,
    private val songLists: PlaylistDataSource,
) : ViewModel() {

    /** What the screen is told once an action ends. */
    sealed class Event {
        /**
         * Carries the server's id of the new list.
         */
        class Created(val mediaPlaylistId: String) : Event()
        object Updated : Event()
        /**
         * isDeleted is false both when the server refused and when the call threw.
         */
        class ImageDeleted(val isDeleted: Boolean) : Event()
        object ProfileRequired : Event()
        object Failed : Event()
    }

    /**
     * The song list wins over the video list when both are set. For example, a song list named
     * "Mix" gives "Mix" whatever the video list holds, and having neither list gives an empty
     * name.
     */
    private val initialName: String = mediaPlaylistData.playlist?.name ?: mediaPlaylistData.videoPlaylist?.name ?: ""
    private val initialDescription: String =
        mediaPlaylistData.playlist?.description ?: mediaPlaylistData.videoPlaylist?.detailedDescription ?: ""
    /**
     * These three initial values are the baseline that hasChanges compares against. They never
     * change after creation, so a save does not reset them.
     */
    private val initialPublic: Boolean =
        mediaPlaylistData.playlist?.isPublic ?: mediaPlaylistData.videoPlaylist?.isPublic ?: false

    private val mutableName = MutableStateFlow(initialName)
    val nameFlow: StateFlow<String> = mutableName

    private val mutableDescription = MutableStateFlow(initialDescription)
    val descriptionFlow: StateFlow<String> = mutableDescription

    /**
     * The cover URL from the server; only a successful delete clears it.
     */
    private val mutableImageUrl = MutableStateFlow(
        mediaPlaylistData.playlist?.mobileImageUrl ?: mediaPlaylistData.videoPlaylist?.imageUrl ?: ""
    )
    val imageUrlFlow: StateFlow<String> = mutableImageUrl

    private val mutablePublic = MutableStateFlow(initialPublic)
    val publicFlow: StateFlow<Boolean> = mutablePublic

    /** A cover picked here was sent with the last save. */
    private val mutableImageUploaded = MutableStateFlow(false)
    val imageUploadedFlow: StateFlow<Boolean> = mutableImageUploaded

    /** The cover picked and cropped here, not sent yet. */
    private val mutableImageBitmap = MutableStateFlow(MediaPlayListImageData())
    val imageBitmapFlow: StateFlow<MediaPlayListImageData> = mutableImageBitmap

    /** The "unsaved changes" question is shown. */
    private val mutablePending = MutableStateFlow(false)
    val pendingFlow: StateFlow<Boolean> = mutablePending

    private val mutableLoading = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = mutableLoading

    /** One item per camera shot to take (after the camera permission was given). */
    private val mutableCameraRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val cameraRequests: SharedFlow<Unit> = mutableCameraRequests

    private val mutableEvents = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events: SharedFlow<Event> = mutableEvents

    /** The user confirmed leaving (or the list was saved): back goes through without the question. */
    var isChanged: Boolean = false
        private set

    /** Anything differs from what the screen opened with. */
    val hasChanges: Boolean
        get() = mutableName.value != initialName || mutableDescription.value != initialDescription ||
                mutablePublic.value != initialPublic || mutableImageBitmap.value.croppedBitmap != null

    fun setChanged(changed: Boolean) {
        isChanged = changed
    }

    fun setShowMediaPlaylistDataChanged(show: Boolean) {
        // Shows or hides the unsaved-changes question; it does not touch isChanged.
        mutablePending.value = show
    }

    fun setName(name: String) {
        mutableName.value = name
    }

    fun setDescription(description: String) {
        mutableDescription.value = description
    }

    fun setPublicFlag(isPublic: Boolean) {
        mutablePublic.value = isPublic
    }

    fun setCroppedBitmap(bitmap: Bitmap) {
        // Replaces the whole image data, so anything else it held is dropped, and hasChanges
        // becomes true.
        mutableImageBitmap.value = MediaPlayListImageData(croppedBitmap = bitmap)
    }

    /** Asks for the camera permission if needed, then asks the screen for a shot. */
    fun takePicture() {
        // The non-suspending tryEmit relies on the one-slot buffer to hand the request over while
        // a collector is still busy with the last one.
        permissionRequester.runWithPermission { mutableCameraRequests.tryEmit(Unit) }
    }

    /**
     * Creates or updates the list; a picked cover is written to [cacheDir] and sent with it. An
     * empty name sends nothing; a public list without a profile name asks for a profile first.
     */
    fun save(cacheDir: File?) {
        // The name is trimmed, so a name of only spaces counts as empty and a padded name is sent
        // without its spaces.
        val name = mutableName.value.trim()
        // The loading check stops a second tap from starting a parallel save.
        if (name.isEmpty() || mutableLoading.value) return
        // A public list needs a username on the signed-in user. A null user also counts as
        // missing, and nothing is sent.
        if (mutablePublic.value && RetrofitAPI.getInstance().user?.username.isNullOrEmpty()) {
            mutableEvents.tryEmit(Event.ProfileRequired)
            return
        }
        // viewModelScope runs on Dispatchers.Main.immediate, so a call from the main thread sets
        // the loading flag before save returns, which closes the gap for a second call.
        viewModelScope.launch {
            mutableLoading.value = true
            val event = try {
                // Writing the bitmap and the network calls both run off the main thread.
                withContext(Dispatchers.IO) {
                    val cover = mutableImageBitmap.value.croppedBitmap?.let { writeCover(it, cacheDir) }
                    // The inner finally deletes the temp cover whether send returned or threw, so
                    // cover files do not pile up in the cache.
                    val id = try {
                        send(cover, name, mutableDescription.value, mutablePublic.value)
                    } finally {
                        cover?.delete()
                    }
                    // This line is reached only when send returned, whether or not it gave an id.
                    mutableImageUploaded.value = cover != null
                    // For example, an UPDATE that returns an id gives Updated, a CREATE that
                    // returns "42" gives Created("42"), and a null id gives Failed in either case.
                    when {
                        id == null -> Event.Failed
                        mediaPlaylistData.operationType == PlaylistOperation.UPDATE -> Event.Updated
                        else -> Event.Created(id)
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still ends when the view model is
                // cleared; any other error becomes Failed.
                if (e is CancellationException) throw e
                Event.Failed
            } finally {
                // The flag is cleared before the event is emitted, so the screen already sees
                // loading off when it handles the outcome.
                mutableLoading.value = false
            }
            // Unlike tryEmit, emit waits for room in the buffer instead of failing when a
            // collector lags.
            mutableEvents.emit(event)
        }
    }

    /** Removes the list's cover on the server (an unsent picked cover is just dropped). */
    fun deleteMediaPlaylistImage() {
        // A cover that was picked but not yet saved exists only here, so clearing it needs no
        // server call and sends no event.
        if (mutableImageBitmap.value.croppedBitmap != null) {
            mutableImageBitmap.value = MediaPlayListImageData()
            return
        }
        viewModelScope.launch {
            mutableLoading.value = true
            val deleted = try {
                withContext(Dispatchers.IO) {
                    when {
                        // For a song list the repository's deletePlaylistById is called with the
                        // list's id, and a null answer counts as false. For a video list the
                        // service call's answer is read through successOrThrow(false).
                        mediaPlaylistData.playlist != null -> songLists.deletePlaylistById(mediaPlaylistData.playlist.id) ?: false
                        mediaPlaylistData.videoPlaylist != null ->
                            ApiService.getInstance().service2.deleteVideoPlaylistImage(mediaPlaylistData.videoPlaylist.id)
                                .awaitApiResponse().successOrThrow(false)
                        else -> false
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown; any other error is reported as not deleted.
                if (e is CancellationException) throw e
                false
            } finally {
                mutableLoading.value = false
            }
            // Only a confirmed delete clears the shown URL; the event reports the outcome either
            // way.
            if (deleted) mutableImageUrl.value = ""
            mutableEvents.emit(Event.ImageDeleted(deleted))
        }
    }

    /** Sends the list; answers its id, null when the server refused it. */
    private suspend fun send(cover: File?, name: String, description: String, isPublic: Boolean): String? {
        val update = mediaPlaylistData.operationType == PlaylistOperation.UPDATE
        // The list type, not which list object is set, picks the endpoint.
        return if (mediaPlaylistData.mediaPlayListType == PlaylistType.VIDEO_PLAYLIST) {
            // For video lists every field is a multipart form part. The cover, when present, goes
            // as the image part with a png file name.
            val image = cover?.let { MultipartBody.Part.createFormData("image", "playlist_pic.png", it.asRequestBody()) }
            val namePart = MultipartBody.Part.createFormData("name", name)
            val descriptionPart = MultipartBody.Part.createFormData("description", description)
            val publicPart = MultipartBody.Part.createFormData("isPublic", isPublic.toString())
            val service = ApiService.getInstance().service2
            // Through takeIf, the update path needs both UPDATE and an existing video list.
            // Otherwise, for example UPDATE with no video list, a new list is created.
            val call = mediaPlaylistData.videoPlaylist?.takeIf { update }
                ?.let { service.updateVideoPlayList(it.id, image, namePart, descriptionPart, publicPart) }
                ?: service.createVideoPlaylist(image, namePart, descriptionPart, publicPart)
            // The id comes from the result of successOrThrowNull; a null result gives null, which
            // save turns into Failed.
            call.awaitApiResponse().successOrThrowNull()?.id
        } else {
            // The same rule holds for song lists: an update needs UPDATE and an existing song
            // list, else importPlaylist is called.
            val playlist = mediaPlaylistData.playlist?.takeIf { update }
            val saved = if (playlist != null) {
                songLists.createPlaylistFromFile(playlist.id, cover, name, description, isPublic)
            } else {
                songLists.importPlaylist(cover, name, description, isPublic)
            }
            // A null answer from the repository gives a null id, which save reports as Failed.
            saved?.id
        }
    }

    private fun writeCover(bitmap: Bitmap, cacheDir: File?): File {
        // A null cacheDir makes createTempFile use the system temp directory, and the generated
        // unique name keeps two covers from clashing.
        val file = File.createTempFile("playlist_cover", ".png", cacheDir)
        // PNG is lossless, so the quality value 100 is ignored. use closes the stream even if
        // compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    companion object {
        fun provideFactory(
            context: Context,
            permissionRequester: PermissionRequester,
            mediaPlaylistData: MediaPlaylistData,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // The requested class is not checked; a MediaPlaylistViewModel is always returned,
            // cast to T.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                MediaPlaylistViewModel(
                    mediaPlaylistData,
                    permissionRequester,
                    PlaylistRepositoryImpl(ContextStrings(context.applicationContext)),
                ) as T
        }
    }
}
