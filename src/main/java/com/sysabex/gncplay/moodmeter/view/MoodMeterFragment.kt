/*
 * Camera screen that takes a photo, sends it to a mood detector and shows the detected mood with
 * playlists. The take-photo button calls CameraPreview.takePhoto, which answers through
 * onPhotoTaken. That callback closes the camera, shows the frame in MoodView and runs
 * MoodDetector.detect. The detector reports back through moodResult, which sets the mood on the
 * view. A retake resets the view and restarts the preview, and a playlist click opens its detail
 * screen and dismisses the hosting dialog.
 */
package com.sysabex.gncplay.moodmeter.view

import android.animation.ObjectAnimator
import com.sysabex.gncplay.util.FizyUtils
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.MoodMeterFragmentBinding
import com.sysabex.gncplay.moodmeter.view.camera.CameraPreview
import app.mood.MoodDetector
import app.mood2.MoodPlaylistController
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.moodmeter.view.mood.MoodView
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.Playlist
import java.util.ArrayList
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging2.LoggerHolder

class MoodMeterFragment : BaseScreenFragment(), MoodDetector.MoodListener, CameraPreview.CameraListener,
    MoodView.ReTakeCallback, BaseRecyclerAdapter.ItemListener<Playlist> {

    private var TAG = "MoodMeterFragment"

    private var _binding: MoodMeterFragmentBinding? = null
    /**
     * Throws if used before onCreateView has inflated the layout, because _binding starts as null.
     */
    private val binding get() = _binding!!

    private lateinit var cameraPreview: CameraPreview
    /**
     * Holds only the coroutine of the latest photo, because each photo overwrites it; onDestroy
     * cancels it.
     */
    private var job: Job? = null
    private lateinit var moodDetector: MoodDetector

    companion object {
        @JvmStatic
        fun getInstance(): MoodMeterFragment {
            return MoodMeterFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = MoodMeterFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance with this fragment as its listener, so detection
        // results arrive in moodResult.
        moodDetector = MoodDetector(this, LoggerHolder.logger)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Needs binding.textureView, so it is built here rather than in onCreate. onResume runs
        // after this, so the lateinit is set by the time it calls resume.
        cameraPreview = CameraPreview(
            requireActivity(),
            binding.textureView,
            this
        )
        binding.takePhotoButton.setOnClickListener {
            cameraPreview.takePhoto()
        }
        binding.closeButton.setOnClickListener {
            dismissFragment()
        }
        binding.cameraChangeButton.setOnClickListener {
            animateChangeCameraIBtn()
            changeCamera()
        }
        // The fragment implements both MoodView.ReTakeCallback and the playlist ItemListener, so
        // it is passed for the view's callbacks together with a playlist controller.
        binding.moodView.bind(
            this,
            this,
            MoodPlaylistController(requireContext(), this@MoodMeterFragment)
        )

        sendAnalytics()
    }

    private fun animateChangeCameraIBtn() {
        // Rotates from 0 to 180 degrees over 300 ms; every tap starts again at 0, so each tap
        // plays the same flip.
        val animator = ObjectAnimator.ofFloat(binding.cameraChangeButton, "rotationY", 0f, 180f)
        animator.apply {
            duration = 300
            start()
        }
    }

    private fun changeCamera() {
        cameraPreview.switchCamera()
    }

    // This fragment is shown inside a hosting DialogFragment
    private fun dismissFragment() {
        (parentFragment as DialogFragment).dismiss()
    }

    /**
     * On camera failure, shows a generic error toast, logs the message and closes the hosting
     * dialog.
     */
    override fun cameraAccessError(exception: Exception) {
        PopupDialogs.showToast(requireContext(), getString(R.string.default_error_message))
        LoggerHolder.logger.error(TAG, "Camera Access Error: ${exception.localizedMessage}")
        dismissFragment()
    }

    override fun getAnalyticsTitle(): String {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_mood_meter)
    }

    /**
     * Sends the same title both as a Firebase screen view and to AnalyticsManagerV1.
     */
    override fun sendAnalytics() {
        val analyticsTitle = getAnalyticsTitle()
        sendFirebaseScreenView(analyticsTitle)
        AnalyticsManagerV1.sendScreenName(analyticsTitle, null)
    }

    override fun getToolbarOptions(): ToolbarOptions? {
        return null
    }

    override fun moodResult(mood: Int) {
        binding.moodView.setMood(mood)
    }

    /**
     * The camera was closed in onPhotoTaken, so the preview must be started again after clearing
     * the view.
     */
    override fun enableReTakePhoto() {
        binding.moodView.reset()
        cameraPreview.startPreview()
    }

    /**
     * The camera is paused before super.onPause and resumed after super.onResume.
     */
    override fun onPause() {
        cameraPreview.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        cameraPreview.resume()
    }

    override fun onPhotoTaken(bitmap: Bitmap) {
        Log.i(TAG, "bitmap width: ${bitmap.width} , height: ${bitmap.height}")
        // Runs on Main because it touches views. The camera is closed first, and the blurred frame
        // is shown before detection starts.
        job = CoroutineScope(Dispatchers.Main).launch {
            cameraPreview.closeCamera()
            binding.moodView.prepareForCapture()
            binding.moodView.setBlurImageView(bitmap)
            moodDetector.detect(bitmap)
        }
    }

    override fun onDestroyView() {
        binding.moodView?.release()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending photo coroutine and the detector when the fragment is destroyed.
        job?.cancel()
        moodDetector.cancel()
    }

    /**
     * Show-all clicks are ignored.
     */
    override fun onShowAllClick(listPlaylist: ArrayList<Playlist>?) {

    }

    override fun onItemClick(position: Int, playlist: Playlist) {
        // Navigates only when both id and type are present; otherwise the dialog is still
        // dismissed.
        if (playlist.id != null && playlist.type != null) {
            // Tags the detail screen with the current mood's analytics tag, or an empty string
            // when no mood is set.
            val analyticTags = binding.moodView.mMood?.getAnalyticsTag() ?: ""
            showFragment(
                FragmentConfig.FragmentTransactionBuilder(requireContext())
                    .setFragment(
                        NewSongListDetailFragment.getInstance(
                            playlist.id,
                            moodName = analyticTags
                        )
                    )
                    .setTransactionType(TransactionType.ADD)
                    .build()
            )
        }
        // Runs in both branches, so any playlist click closes the dialog, after the detail
        // fragment has been added when navigation happened.
        dismissFragment()
    }
}
