/*
 * Builds the videos tab screen by placing section containers from the binding into one vertical
 * container and hosting a child fragment in each. orderedMenuList reads the videos menu from
 * RetrofitAPI, keeps only active entries and sorts them by menuOrder. onViewCreated walks that
 * list and adds views and child fragments in a single transaction, but only on a fresh start,
 * since on recreation the fragment manager restores child fragments itself. The promo banner
 * model, toolbar and analytics are set up on every view creation, and the banner model is
 * unregistered in onDestroyView.
 */
package com.sysabex.gncplay.view.fragment.videos


import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.album.CarouselStub
import app.album.ContentAction
import app.album.PromoBannerHelper
import app.album.PromoBannerViewModel
import app.databinding.ToolbarBinding2
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.base.menu.data.MenuBaseDetail
import com.sysabex.gncplay.base.menu.data.VideosNewReleases
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.api.RetrofitAPI
import java.util.ArrayList
import java.util.Comparator
import kotlin.jvm.JvmStatic

class VideoFragment : BaseScreenFragment(), PromoBannerViewModel.PromoActionListener {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ToolbarBinding2

    override fun getAnalyticsTitle(): String = FizyUtils.getTurkishString(R.string.firebase_screen_name_videos)

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.Builder()
            .setTitle(getString(R.string.nav_videos))
            .setBackVisible(false)
            .setMenuVisible(false)
            .build()
    }

    companion object {

        @JvmStatic
        fun newInstance(): VideoFragment {
            return VideoFragment()
        }
    }

    /**
     * Delegates unchanged to the base class.
     */
    override fun navigateToPackages(packageNavType: ContentAction) {
        super.navigateToPackages(packageNavType)
    }

    override fun navigateToUrl(htmlUrl: String) {
        // Forwards only when the host activity exists, is not finishing or destroyed, and is a
        // MainActivity; otherwise the URL is dropped.
        activity.takeIf {
            it != null && !it.isFinishing && !it.isDestroyed && it is MainActivity
        }?.let {
            (it as MainActivity).navigateToUrl(htmlUrl, false)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_list, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        // The model is null if onViewCreated never ran, so the safe call skips unregistering.
        mBinding.viewModel?.unregister()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.settings = CarouselStub()

        if (savedInstanceState == null) {
            // Empties the container so only sections listed in the menu are re-added, in menu
            // order; addView throws if a frame still has a parent.
            mBinding.linearLayout2.removeAllViews()

            setMiniPlayerPadding(mBinding.linearLayout2)

            val childFragmentManager = childFragmentManager
            // All section fragments go into this one transaction, committed once after the loop.
            val transaction = childFragmentManager.beginTransaction()

            // Sections appear in sorted order, e.g. menuOrder values 3, 1, 2 add their sections as
            // 1, 2, 3; keys with no branch below are skipped.
            for (videoMenu in orderedMenuList) {
                videoMenu.menuKey?.let { menuKey ->
                    when(menuKey) {
                        "choosenVideos" -> {
                                mBinding.linearLayout2.addView(mBinding.frameLayout1)
                                val editorChoiceVideosFragment =
                                    EditorChoiceVideosFragment.newInstance()
                                transaction.add(
                                    mBinding.frameLayout1.id,
                                    editorChoiceVideosFragment,
                                    editorChoiceVideosFragment.javaClass.name
                                )
                            }

                        "newlyReleases" -> {
                            // Reads the full newlyReleases config again, because the list entry is
                            // only a copy with key, active flag and order.
                            val videos = RetrofitAPI.getInstance().menu!!.tabMenu?.videos
                            val newlyReleases = videos?.newlyReleases
                            // A missing config counts as not having multiple active items.
                            val hasMultipleActiveItems = newlyReleases?.hasMultipleActiveItems() ?: false
                            // This container is added even when none of the three subsections
                            // below is active.
                            mBinding.linearLayout2.addView(mBinding.linearLayout1)
                            newlyReleases?.also {
                                // Local, foreign and global subsections each get their own frame
                                // when active, always in that order; with only foreign and global
                                // active, frameLayout2 is added and then frameLayout3.
                                newlyReleases.newlyReleasesLocal?.takeIf { it.isActive }?.let {
                                    mBinding.linearLayout2.addView(mBinding.frameLayout4)
                                    val newRelasedVideosFragment = NewRelasedVideosFragment.newInstance(2, 10, newlyReleases.newlyReleasesLocal.menuKey, hasMultipleActiveItems)
                                    transaction.add(mBinding.frameLayout4.id, newRelasedVideosFragment, newRelasedVideosFragment.javaClass.name)
                                }
                                newlyReleases.newlyReleasesForeign?.takeIf { it.isActive }?.let {
                                    mBinding.linearLayout2.addView(mBinding.frameLayout2)
                                    val newRelasedVideosFragment = NewRelasedVideosFragment.newInstance(2, 10, newlyReleases.newlyReleasesForeign.menuKey, hasMultipleActiveItems)
                                    transaction.add(mBinding.frameLayout2.id, newRelasedVideosFragment, newRelasedVideosFragment.javaClass.name)
                                }
                                newlyReleases.newlyReleasesGlobal?.takeIf { it.isActive }?.let {
                                    mBinding.linearLayout2.addView(mBinding.frameLayout3)
                                    val newRelasedVideosFragment = NewRelasedVideosFragment.newInstance(2, 10, newlyReleases.newlyReleasesGlobal.menuKey, hasMultipleActiveItems)
                                    transaction.add(mBinding.frameLayout3.id, newRelasedVideosFragment, newRelasedVideosFragment.javaClass.name)
                                }
                            }
                        }

                        "latestWatched" -> {
                            mBinding.linearLayout2.addView(mBinding.frameLayout5)
                            val recentlyWatchedFragment = RecentlyWatchedFragment.newInstance()
                            transaction.add(mBinding.frameLayout5.id, recentlyWatchedFragment, recentlyWatchedFragment.javaClass.name)
                        }

                        "popularVideos" -> {
                            mBinding.linearLayout2.addView(mBinding.frameLayout6)
                            val videoClipsWeeklyFragment =
                                VideoClipsMonthlyFragment.newInstance(2, 4)
                            transaction.add(
                                mBinding.frameLayout6.id,
                                videoClipsWeeklyFragment,
                                videoClipsWeeklyFragment.javaClass.name
                            )
                        }

                        "videoListTheme" -> {
                            mBinding.linearLayout2.addView(mBinding.frameLayout7)
                            val videoListsThemeFragment = VideoListsThemeFragment.newInstance(2, 5)
                            transaction.add(mBinding.frameLayout7.id, videoListsThemeFragment, videoListsThemeFragment.javaClass.name)
                        }

                    }
                }
            }
            // The commit is skipped when the activity is gone or destroyed, leaving the added
            // frames empty.
            if (activity != null && !requireActivity().isDestroyed) {
                transaction.commit()
            }
        }
        // Created on every view creation, including restores, unlike the section fragments above.
        val promoBannerViewModel = PromoBannerViewModel(context, this, 3)
        mBinding.viewModel = promoBannerViewModel

        setToolbar(mBinding.toolbar)
        sendAnalytics()
    }

    /**
     * Recomputed on every access from the current RetrofitAPI menu; a missing menu gives an empty
     * list.
     */
    private val orderedMenuList: ArrayList<MenuBaseDetail>
        get() {
            val videos = RetrofitAPI.getInstance().menu?.tabMenu?.videos
            val videoMenuList: ArrayList<MenuBaseDetail> = ArrayList()
            addOrderMenu(videoMenuList, videos?.choosenVideos)
            addOrderMenu(videoMenuList, videos?.popularVideos)
            // Converted to a MenuBaseDetail so it can be sorted together with the other entries.
            addOrderMenu(videoMenuList, videos?.newlyReleases?.let { mapFrom(it) })
            addOrderMenu(videoMenuList, videos?.latestWatched)
            addOrderMenu(videoMenuList, videos?.videoListTheme)

            // Ascending menuOrder; the sort is stable, so equal orders keep the insertion order
            // above, e.g. two entries with order 1 stay chosen videos first, then popular videos.
            videoMenuList.sortWith(Comparator { o1, o2 -> o1.menuOrder - o2.menuOrder })

            return videoMenuList
        }


    /**
     * Copies only the key, the active flag and the order; the subsection details are read
     * separately in onViewCreated.
     */
    private fun mapFrom(videosNewReleases: VideosNewReleases): MenuBaseDetail {
        val menuBaseDetail = MenuBaseDetail()
        menuBaseDetail.menuKey = videosNewReleases.menuKey
        menuBaseDetail.setActive(videosNewReleases.isActive)
        menuBaseDetail.menuOrder = videosNewReleases.menuOrder

        return menuBaseDetail
    }

    private fun addOrderMenu(videoMenuList: ArrayList<MenuBaseDetail>, baseDetail: MenuBaseDetail?) {
        // Null or inactive entries are dropped, so their sections never appear.
        if (baseDetail != null && baseDetail.isActive) {
            videoMenuList.add(baseDetail)
        }
    }

    override fun openProfileCreateFragment() {
        PromoBannerHelper.handlePromoAction(this)
    }

    /**
     * Sends the same title as a Firebase screen view and to AnalyticsManagerV1 with a null second
     * argument.
     */
    override fun sendAnalytics() {
        val title = analyticsTitle
        sendFirebaseScreenView(title)
        AnalyticsManagerV1.sendScreenName(title, null)
    }
}
