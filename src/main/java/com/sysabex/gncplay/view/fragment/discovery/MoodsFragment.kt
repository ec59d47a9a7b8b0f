/*
 * Moods screen that shows a grid of moods. Tapping a mood loads its playlists, and a selected
 * playlist with songs opens its detail page. Scrolling the collapsing app bar drives the toolbar
 * progress and fades the cover. The screen registers itself as the click listener of the child
 * MoodMeterBannerFragment. A banner tap first runs an availability check in a coroutine, then
 * either goes through the camera permission flow to a CustomDialogFragment or asks MainActivity
 * for its menu web page. An argument flag can run that same banner path once after the view is
 * created.
 */
package com.sysabex.gncplay.view.fragment.discovery


import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.account.UserListChecker
import com.google.android.material.appbar.AppBarLayout
import com.sysabex.api.getData
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.Mood
import com.sysabex.model.Playlist
import playlistmenu.PlaylistSelectionListener
import app.databinding.MoodDetailBase
import java.util.ArrayList
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.repository.MoodRepositoryImpl
import app.media2.MoodAvailabilityUseCase
import app.album.GridMoodListViewModel

class MoodsFragment : MediaBaseFragment(), BaseRecyclerAdapter.ItemListener<Mood>,
    MoodMeterBannerFragment.OnBannerClickListener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Set in onCreateView and read with !! elsewhere, so those methods must only run while the
     * view exists.
     */
    private var mBinding: MoodDetailBase? = null
    private lateinit var getMoodMeterApproveUseCase: MoodAvailabilityUseCase
    /**
     * The current approval check; each new banner tap cancels the previous one so only the latest
     * can act.
     */
    private var approveJob: Job? = null
    private var lastOffset: Int = Int.MAX_VALUE // initial value is MAX for invalidating approach in onOffsetChanged method

    /**
     * Granted shows the dialog at once; if a rationale is due, a popup is shown and no request is
     * made; otherwise the system request runs and its answer arrives in
     * onRequestPermissionsResult.
     */
    internal fun controlMoodMeterFragment() {
        if (isPermissionGranted()) {
            showMoodMeterFragment()
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                PopupDialogs.showCameraPermission(requireContext())
            } else {
                requestPermissions(permissions, PERMISSION_REQUEST_CODE)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Other request codes are ignored; the live permission state is checked instead of
        // grantResults.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (isPermissionGranted()) {
                showMoodMeterFragment()
            }
        }
    }

    private fun isPermissionGranted(): Boolean {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CAMERA
        )
    }

    private fun showMoodMeterFragment() {
        // Shown on the fragment manager that holds this fragment, under the tag "MoodMeter".
        CustomDialogFragment
            .Builder()
            .setMode(11)
            .build()
            .show(requireFragmentManager(), "MoodMeter")
    }


    override fun getAnalyticsTitle(): String {
        // sendAnalytics uses this title as the screen name for both Firebase and
        // AnalyticsManagerV1.
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_mood)
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder()
            .setTitle(getString(R.string.title_mood))
            .setBackVisible(true)
            .setSearchVisible(true)
            .build()
    }

    // Opens the mood meter only when it is approved, otherwise shows the menu web page
    @Synchronized
    override fun onBannerClick() {
        // lifecycleScope also cancels the job when the fragment is destroyed.
        approveJob?.cancel()
        approveJob = lifecycleScope.launch {
            // A null result from getData counts as not approved, so that case leads to the menu
            // web page.
            val approved = getMoodMeterApproveUseCase.invoke(Unit).getData() ?: false
            // Cancellation point: if a newer tap or destruction cancelled the job while it waited,
            // it stops before touching the UI.
            yield()
            withContext(Dispatchers.Main) {
                // Requires the host activity to be MainActivity for the web page branch.
                if (approved)
                    controlMoodMeterFragment()
                else
                    (activity as MainActivity).showMenuWebPage()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getMoodMeterApproveUseCase =
            MoodAvailabilityUseCase(MoodRepositoryImpl(UserListChecker.getInstance()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_moods, container, false)
        // Passing this as the item listener routes mood taps back to onItemClick.
        mBinding!!.moodViewModel = GridMoodListViewModel(context, this)
        return mBinding!!.root
    }

    override fun onDestroyView() {
        // Any exception here, including a null binding, is swallowed so that super.onDestroyView
        // still runs.
        try {
            mBinding!!.moodViewModel?.release()
            mBinding!!.appBarLayout.removeOnOffsetChangedListener(this)
        } catch (ignored: Exception) {
        }
        super.onDestroyView()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Repeated offsets change nothing, so the redraw is skipped.
        if (offset == lastOffset)
            return
        lastOffset = offset

        // Example: with totalScrollRange 300 and offset -150, progress is 0.5 and the cover alpha
        // is 0.5. Offset 0 gives 0 and a fully opaque cover, and -300 gives 1 and a hidden cover.
        val progress = abs(offset).toFloat() / appBarLayout.totalScrollRange
        mBinding!!.fizyToolbar.setProgress(progress)
        mBinding!!.rlAlbumCover.alpha = 1f - progress
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collapsing stops at toolbar plus status bar height, so the toolbar stays visible when
        // fully collapsed.
        mBinding!!.ctlDetail.minimumHeight = getToolbarHeight() + FizyUtils.getStatusBarHeight()
        mBinding!!.appBarLayout.addOnOffsetChangedListener(this)

        mBinding!!.moodViewModel?.loadMoods()
        mBinding!!.moodViewModel?.setListener(object : PlaylistSelectionListener {
          override fun onPlaylistSelected(playlist: Playlist?, trendType: String?) {
            playlist?.let {
                // Playlists with no songs are ignored; a null trendType becomes an empty mood
                // name.
                if (playlist.songCount > 0) {
                    showFragment(
                        FragmentConfig.FragmentTransactionBuilder(context)
                            .setFragment(
                                NewSongListDetailFragment.getInstance(
                                    playlist.id,
                                    moodName = trendType ?: ""
                                )
                            )
                            .setTransactionType(TransactionType.ADD)
                            .build()
                    )
                }
            }
          }
        })

        // If the banner child is present, registering here makes its taps run onBannerClick
        // instead of adding another MoodsFragment.
        val moodMeterBannerFragment =
            childFragmentManager.findFragmentById(R.id.moodMeterBannerFragment) as MoodMeterBannerFragment?
        moodMeterBannerFragment?.setMoodMeterBannerClickListener(this)

        setToolbar(mBinding!!.fizyToolbar)
        sendAnalytics()
        // Opened for the mood meter's camera ("/moodmeterCamera"): the banner's way, once.
        if (arguments?.getBoolean(OPEN_MOOD_METER) == true) {
            // Arguments outlive the view, so removing the key first keeps a recreated view from
            // starting the flow again.
            requireArguments().remove(OPEN_MOOD_METER)
            onBannerClick()
        }
    }

    override fun sendAnalytics() {
        val screenName = getAnalyticsTitle()
        sendFirebaseScreenView(screenName)
        AnalyticsManagerV1.sendScreenName(screenName, null)
    }

    override fun onItemClick(position: Int, item: Mood?) {
        // The tapped mood, possibly null, is handed to the ViewModel to load its playlists.
        mBinding!!.moodViewModel?.loadPlaylistsForMood(item)
    }

    /**
     * Show-all taps are left without an action.
     */
    override fun onShowAllClick(items: ArrayList<Mood>?) {

    }

    companion object {

        private const val OPEN_MOOD_METER = "openMoodMeter"

        @JvmStatic
        fun newInstance(): MoodsFragment {
            return MoodsFragment()
        }

        /** The moods screen that then opens the mood meter as its banner does (approval, then the camera). */
        @JvmStatic
        fun newInstance(openMoodMeter: Boolean): MoodsFragment =
            MoodsFragment().apply { arguments = Bundle().apply { putBoolean(OPEN_MOOD_METER, openMoodMeter) } }
    }

    /**
     * The one permission asked for by controlMoodMeterFragment.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA)

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this fragment's request.
     */
    private val PERMISSION_REQUEST_CODE = 12
}
