package com.sysabex.gncplay.view.activity

import kotlin.math.roundToInt
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.drawToBitmap
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.album.ContentAction
import app.album.OfflineBannerViewModel
import app.media2.SongDetailUseCase
import app.media2.SongInfoParams
import app.media2.VideoByIdUseCase
import app.media2.VideoInfoParams
import app.databinding.NavigationDrawerBinding
import app.menu.buildMenuItems
import app.shortcuts.AppShortcuts
import app.navigation.FragmentConfig
import app.prefs.PreferenceStorage
import app.repository.SongApi
import app.repository.VideoRepositoryImpl
import app.usecase.Result
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sysabex.api.ApiService
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.account.subscriptions.family.welcome.FamilyInviteProperties
import com.sysabex.gncplay.base.capability.data.FeatureCapability
import com.sysabex.gncplay.recreation.RecreationActivity
import com.sysabex.gncplay.recreation.RecreationHolder
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.util.CoroutineHolder
import com.sysabex.gncplay.util.ExternalBrowserUtil
import com.sysabex.gncplay.util.HtmlUrlChecker
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.socket.model.ws.incoming.ActiveSession
import popup.CustomPopupDialog
import com.sysabex.gncplay.view.activity.base.ActivityState
import com.sysabex.gncplay.view.activity.base.MediaPlaybackActivity
import com.sysabex.gncplay.view.fragment.audiobook.main.dialog.quota.AudioBookQuotaExtra
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.concert.InAppBrowserFragment
import com.sysabex.gncplay.view.fragment.player2.PlayerFragment
import com.sysabex.gncplay.viewModel.VMNavigationDrawer
import com.sysabex.gncplay.youtube.player.YoutubeFizyPlayer
import com.sysabex.model.Radio
import com.sysabex.model.Video
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import kotlinx.coroutines.launch
import theme.FizyThemes
import view.audiobook.quota.AudioBookQuotaLowFragment

/**
 * The main screen, opened by PreLoginActivity after sign-in. It hosts the screens in the constant
 * fragment container (the first one is the root, later ones are stacked and Back walks through
 * them), the player in a bottom sheet with its mini player, and a web view layer above both.
 * Deep links and launcher shortcuts from the launch intent are routed through the navigation
 * controller.
 */
class MainActivity : MediaPlaybackActivity() {

    lateinit var mBinding: NavigationDrawerBinding
        private set

    lateinit var viewModel: VMNavigationDrawer
        private set

    /**
     * Read by every BaseScreenFragment when it is created in this activity.
     */
    @JvmField
    val miniPlayerPaddingController = CoroutineHolder()

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * The menu web page is offered at most once per activity; the checker keeps that state.
     */
    private val htmlUrlChecker = HtmlUrlChecker()

    /**
     * A family invite stored for a user without a phone number. It opens the family properties
     * screen once a number has been added.
     */
    private var pendingFamilyInvite: FamilyInviteProperties? = null

    var isYoutubePlayerShowing = false

    /** A song or video of a link, looked up before the player's session was connected: it plays once it is. */
    private var pendingLinkMedia: BaseMedia? = null

    private val msisdnAddedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val invite = pendingFamilyInvite ?: return
            pendingFamilyInvite = null
            showFamilyProperties(invite)
        }
    }

    /** What the app sends the main screen: the user signed out, a push came or was opened, a web pop-up's link. */
    private val mainScreenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                RetrofitAPI.ACTION_USER_LOGGED_OUT -> onUserLoggedOut(intent)
                ACTION_SHOW_PUSH_MESSAGES -> onPushMessage(intent)
                ACTION_OBSALIO_WIDGET_ACTION -> navigateToUrl(intent.getStringExtra("navigationUrl"), false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so the window is created with it.
        FizyThemes.applyTheme(this)
        super.onCreate(savedInstanceState)
        ActivityState.onCreated()

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        setRootLayout(mBinding.coordinator)
        setFragmentContainer(findViewById(R.id.do_not_use_constant_container_id))
        viewModel = VMNavigationDrawer(this)
        mBinding.setViewModel(viewModel)
        viewModel.miniPlayerView = mBinding.rlBottomSheet
        mBinding.setNavigationItem(OfflineBannerViewModel(this, null))
        setUpBottomNavigation()
        bottomSheetBehavior = obtainBottomSheetBehavior()
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                publishMiniPlayerPadding()
            }

            // The Compose player fades its maxi player in and its mini player out as the sheet opens; the bottom
            // navigation slides down out of the opened player's way (a hiding sheet's offset, below 0, leaves it).
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                (supportFragmentManager.findFragmentById(R.id.frMaxiBottomSheet) as? PlayerFragment)
                    ?.playerViewModel?.setVolume(slideOffset)
                mBinding.bottomNavigation.translationY = mBinding.bottomNavigation.height * slideOffset.coerceAtLeast(0f)
            }
        })

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(msisdnAddedReceiver, IntentFilter(ACTION_MSISDN_ADDED))
        LocalBroadcastManager.getInstance(this).registerReceiver(mainScreenReceiver, IntentFilter().apply {
            addAction(RetrofitAPI.ACTION_USER_LOGGED_OUT)
            addAction(ACTION_SHOW_PUSH_MESSAGES)
            addAction(ACTION_OBSALIO_WIDGET_ACTION)
        })
        observePurchaseResults()
        collectSharedFlow()

        // Read before the launch intent is cleared below.
        val newUser = isNewUserIntent()
        // Start-up pages belong to the start only, not to a recreation of the screen.
        if (savedInstanceState == null) {
            observeSecondCapabilities {
                if (it == FeatureCapability.AVAILABLE) showStartupDialogs()
            }
        }
        observeThirdCapabilities {
            // New users are offered premium while the premium tab is available; once it is not,
            // an upsell still showing is closed.
            if (it == FeatureCapability.AVAILABLE) {
                if (newUser) showPremiumUpsell()
            } else {
                dismissPremiumUpsell()
            }
        }

        if (savedInstanceState == null) {
            // No media yet: the player stays hidden until the player fragment shows the mini player.
            showEmptyPlayer()
            supportFragmentManager.beginTransaction()
                .replace(R.id.frMaxiBottomSheet, PlayerFragment.newInstance())
                .commit()
            openMainScreen()
            handleLaunchIntent()
            requestNotificationPermission()
            // The packages pages' texts (info sheets, a plan's features), under the key the signed-in menu names.
            ServiceLocator.provideFeatureFlags().loadTexts()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleLaunchIntent()
    }

    override fun onResume() {
        super.onResume()
        handlePendingExit()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msisdnAddedReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mainScreenReceiver)
        mBinding.navigationItem?.release()
        ActivityState.onDestroyed()
        super.onDestroy()
    }

    /**
     * Back closes, in this order: the web view layer (walking back its page history first), the
     * expanded player, then the screens opened on top of the root; at the root it leaves the app.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val webFragment = supportFragmentManager.findFragmentById(R.id.frWebViewContainer)
        when {
            webFragment is InAppBrowserFragment && webFragment.inCustomView() -> webFragment.hideCustomView()
            webFragment is InAppBrowserFragment && webFragment.webView?.canGoBack() == true -> webFragment.webviewGoBack()
            // A page that may not be closed ends the screen, as its own close button does.
            webFragment is InAppBrowserFragment && !webFragment.isCloseable -> finish()
            webFragment != null -> {
                supportFragmentManager.beginTransaction().remove(webFragment).commitAllowingStateLoss()
                hideWebViewContainer()
            }
            isPlayerVisible() -> requestExpandBottomSheet(false)
            else -> super.onBackPressed()
        }
    }

    override fun updateStatusBarMode(scrollBelowToolbar: Boolean) {
    }

    /**
     * Every change of the screen stack collapses an expanded player, so the new screen is seen.
     */
    override fun onNavigationReset() {
        if (::bottomSheetBehavior.isInitialized && isPlayerVisible()) {
            requestExpandBottomSheet(false)
        }
    }

    // Launch intent

    private fun handleLaunchIntent() {
        val launchIntent = intent ?: return
        val shortcut = launchIntent.getIntExtra(EXTRA_SHORTCUT, -1)
        val data: Uri? = launchIntent.data
        // A launcher shortcut wins over a deep link in the same intent.
        when {
            shortcut == SHORTCUT_SEARCH -> navigateToUrl(SEARCH_URL, false)
            shortcut == SHORTCUT_RECENTLY_PLAYED -> navigateToUrl(RECENTLY_PLAYED_URL, false)
            data != null -> navigateToUrl(data.toString(), false)
        }
        // Cleared so that a recreation or a later read does not act on the same intent again.
        resetLaunchIntent()
    }

    // Navigation

    /**
     * Parses a deep link or web address and opens its screen. An empty address does nothing. The in-app pages pass
     * true (InAppBrowserFragment, AbstractBrowserFragment): a list their link opens plays its tracks, and a plain web
     * address is left to the page.
     */
    fun navigateToUrl(url: String?, playTracks: Boolean): NavigationResult {
        if (url.isNullOrEmpty() || isFinishing || isDestroyed) {
            return NavigationResult.createDefault()
        }
        return mNavigationController?.navigateParsed(url, playTracks, playTracks)
            ?: NavigationResult.createDefault()
    }

    fun openUrl(url: String?, playTracks: Boolean) {
        navigateToUrl(url, playTracks)
    }

    fun openMediaUrl(url: String?, playTracks: Boolean) {
        navigateToUrl(url, playTracks)
    }

    fun updateMyLibraryWrapperWithHtmlUrl(htmlUrl: String?, playTracks: Boolean) {
        navigateToUrl(htmlUrl, playTracks)
    }

    /**
     * Carries out the action a web page's link resolved to.
     */
    fun navigateWithAction(action: NavigationAction?) {
        dispatchBannerClick(action)
    }

    /**
     * Returns to the root screen: the stacked screens, the web view layer and an expanded player
     * are closed. Before any root exists, the home screen is opened.
     */
    fun openMainScreen() {
        if (isFinishing || isDestroyed) return
        hideWebViewContainer()
        requestExpandBottomSheet(false)
        if (supportFragmentManager.findFragmentById(R.id.do_not_use_constant_container_id) != null) {
            popBackStackSafely()
        } else {
            navigateToUrl(HOME_URL, false)
        }
    }

    /**
     * The first screen shown becomes the root of the container; every later one is added on top
     * of it and put on the back stack, so Back returns to the screen before.
     */
    override fun showFragment(fragment: BaseScreenFragment) {
        val hasRoot = supportFragmentManager.findFragmentById(R.id.do_not_use_constant_container_id) != null
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(this)
                .setFragment(fragment)
                .setTransactionType(if (hasRoot) TransactionType.ADD else TransactionType.REPLACE)
                .setAddToBackStack(hasRoot)
                .build()
        )
    }

    override fun showSheet(sheetOptions: FragmentConfig?, title: String?) {
        sheetOptions?.let { showFragment(it) }
    }

    override fun clearBackStack() {
        popBackStackSafely()
    }

    override fun navigateToPackages(action: ContentAction?) {
        navigateToUrl(PACKAGES_URL, false)
    }

    /**
     * Addresses marked to open outside the app open in the external browser.
     */
    override fun openWebPage(url: String?) {
        val browserIntent = ExternalBrowserUtil.createExternalBrowserIntent(applicationContext, url) ?: return
        try {
            startActivity(browserIntent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    /** Other web addresses open in the app's in-app browser, on the web view layer. */
    override fun openInAppPage(url: String) {
        openFragment(InAppBrowserFragment.newInstance(url, null, 2, false))
    }

    /**
     * Plays the radio with the given related radios as its queue, or alone when there are none.
     */
    override fun playRadio(radio: Radio?, addToQ: List<*>?, title: String?, fragmentTag: String?) {
        if (radio == null) return
        val queue = ArrayList<BaseMedia>(addToQ?.filterIsInstance<BaseMedia>().orEmpty())
        if (queue.none { it.id == radio.id }) queue.add(0, radio)
        startPlayback(radio.id, queue)
        // The player opens on the radio: a hidden player once its mini player has laid the sheet out, a shown one
        // after a moment.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) attachBottomSheetLayoutListener() else hideAfterDelay()
    }

    override fun showNowPlaying() {
        requestExpandBottomSheet(true)
    }

    /**
     * A song or video link: the media is looked up by id and played as a tap on its search row plays it, alone in
     * the queue, through the player's playWithQueue (with its premium and video checks). What is not found plays
     * nothing.
     */
    override fun playMedia(mediaId: String?, video: Boolean) {
        if (mediaId.isNullOrEmpty()) return
        lifecycleScope.launch {
            val found = if (video) VideoByIdUseCase(VideoRepositoryImpl()).invoke(VideoInfoParams(mediaId))
            else SongDetailUseCase(SongApi()).invoke(SongInfoParams(mediaId))
            val media = (found as? Result.Success)?.data ?: return@launch
            if (MediaControllerCompat.getMediaController(this@MainActivity) == null) {
                pendingLinkMedia = media
            } else {
                playLinkMedia(media)
            }
        }
    }

    override fun onSessionConnected() {
        super.onSessionConnected()
        pendingLinkMedia?.let {
            pendingLinkMedia = null
            playLinkMedia(it)
        }
    }

    /**
     * The player's pop-up errors: 11, the audiobook quota is low or used up (the quota manager's extra), shows the
     * quota pop-up; 9 and 10, another device of the account plays (the playback socket's active session, or this one
     * was stopped by it; the other device's ActiveSession), show the concurrent-session pop-up, whose "continue on this
     * device" asks the session to play here (SessionPlaybackBridge.playFromDevice stops the other device).
     */
    override fun onPopupError(errorCode: Int, info: Any?) {
        if (errorCode == 11 && info is AudioBookQuotaExtra) {
            AudioBookQuotaLowFragment.newInstanceWithQuota(info.remainingQuota, info.totalQuota, info.daysToRenewal)
                .show(supportFragmentManager, "AudioBookQuotaLowFragment")
        } else if ((errorCode == 9 || errorCode == 10) && info is ActiveSession) {
            PopupDialogs.showConcurrentSessionPopup(this, info.deviceName, object : CustomPopupDialog.Listener {
                override fun onPositiveClick() {
                    val device = Bundle().apply { putParcelable("event.error.extra.device_info", info) }
                    MediaControllerCompat.getMediaController(this@MainActivity)?.transportControls
                        ?.sendCustomAction("action.play.from.device", device)
                }
            }).show()
        }
    }

    private fun playLinkMedia(media: BaseMedia) {
        val player = supportFragmentManager.findFragmentById(R.id.frMaxiBottomSheet) as? PlayerFragment ?: return
        val source = player.mediaSourceCreator.create(
            if (media is Video) FizyMediaSource.WATCH_VIDEO_FROM_EXTERNAL.source else FizyMediaSource.LISTEN_SONG_FROM_EXTERNAL.source
        )
        player.playWithQueue(media, arrayListOf(media), source.sourceString, source.fizyMediaSource)
    }

    // Bottom navigation

    /**
     * The tabs are the backend menu's tab bar items ([buildMenuItems]: fixed ids, labels, menu
     * order); the menu's main page is the selected tab. A tap opens the tab's screen, and the tab
     * of the main page is selected again when Back has returned to the root.
     */
    private fun setUpBottomNavigation() {
        val menu = RetrofitAPI.getInstance().menu ?: return
        val navigation = mBinding.bottomNavigation
        val tabs = menu.buildMenuItems(this)
        menu.tabMenu?.let { AppShortcuts.publishShortcuts(this, it) }
        for (tab in tabs) {
            navigation.menu.add(android.view.Menu.NONE, tab.id, tab.order, tab.label).setIcon(tabIconOf(tab.id))
        }
        val mainTab = tabs.firstOrNull { it.menuKey.equals(menu.mainPage, ignoreCase = true) }
        mainTab?.let { navigation.selectedItemId = it.id }
        navigation.setOnItemSelectedListener { item ->
            openTab(item.itemId)
            true
        }
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0 && mainTab != null) {
                navigation.menu.findItem(mainTab.id)?.isChecked = true
            }
        }
    }

    /**
     * Opens a tab's screen over the home root (what was stacked goes first, so Back from a tab
     * returns to the home); the discover tab is the home itself.
     */
    private fun openTab(menuId: Int) {
        openMainScreen()
        TAB_LINKS[menuId]?.let { navigateToUrl(it, false) }
    }

    @DrawableRes
    private fun tabIconOf(menuId: Int): Int = when (menuId) {
        TAB_SEARCH -> R.drawable.icon_tabbar_arama
        TAB_VIDEOS -> R.drawable.icon_tabbar_videolar
        TAB_PREMIUM -> R.drawable.ic_premium
        TAB_MY_ACCOUNT -> R.drawable.icon_tabbar_account
        TAB_MY_MUSIC -> R.drawable.icon_tabbar_muzigim
        else -> R.drawable.icon_tabbar_kesfet
    }

    fun isHomeVisible(): Boolean {
        return supportFragmentManager.backStackEntryCount == 0 &&
            supportFragmentManager.findFragmentById(R.id.frWebViewContainer) == null &&
            !isPlayerVisible()
    }

    // Sign-in

    /**
     * Signed in means both session tokens are held.
     */
    fun isSignedIn(): Boolean = ApiService.getInstance().hasTokens()

    fun showSignIn() {
        PreLoginActivity.start(this, false, false)
    }

    // Start-up pages and popups

    /**
     * Shows the next start-up page that is due: the welcome page until it has been seen, then the
     * menu page. Each page calls this again when it is closed.
     */
    fun showStartupDialogs() {
        if (isFinishing || isDestroyed) return
        val welcomePage = RetrofitAPI.getInstance().menu?.welcomePage
        val welcomeUrl = welcomePage?.htmlUrl
        if (welcomePage != null && welcomePage.isActive && !welcomeUrl.isNullOrEmpty() &&
            (welcomePage.alwaysShow || !PreferenceStorage.getInstance().isWelcomePageShown)
        ) {
            openFragment(InAppBrowserFragment.newInstance(welcomeUrl, null, 3, false))
        } else {
            showMenuWebPage()
        }
    }

    /**
     * Opens the menu web page when the menu offers one and the user's permission query allows it.
     */
    fun showMenuWebPage() {
        if (!htmlUrlChecker.isHtmlUrlAvailable()) return
        htmlUrlChecker.fetchHtmlUrl(lifecycleScope) { url ->
            if (url.isNotEmpty() && !isFinishing && !isDestroyed) {
                openFragment(InAppBrowserFragment.newInstance(url, null, 4, false))
            }
        }
    }

    /**
     * Shown when playback was locked for a free user: the premium upsell.
     */
    fun showCustomPopup() {
        if (isFinishing || isDestroyed) return
        PopupDialogs.showGeneralUpsell(this)
    }

    /**
     * Users with a phone number see the family properties at once; for the others the invite waits
     * until a number has been added.
     */
    fun setFamilyInvite(familyInviteProperties: FamilyInviteProperties) {
        pendingFamilyInvite = familyInviteProperties
    }

    // Ads: none are served, so the ad state is always idle.

    @get:JvmName("isAdIdleState")
    val isAdIdle: Boolean
        get() = isAdIdle()

    fun isAdIdle(): Boolean = true

    fun hasAds(): Boolean = false

    // Web view layer

    /**
     * Puts a page over the screens in the web view layer. The layer stays transparent until the
     * page has loaded.
     */
    fun openFragment(fragment: Fragment) {
        if (isFinishing || isDestroyed) return
        prepareWebViewContainer()
        supportFragmentManager.beginTransaction()
            .replace(R.id.frWebViewContainer, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Makes the layer ready for a page: shown but transparent, with the player collapsed and
     * locked under it.
     */
    fun prepareWebViewContainer() {
        requestExpandBottomSheet(false)
        setBottomSheetLocked(true)
        mBinding.frWebViewContainer.alpha = 0f
        mBinding.frWebViewContainer.visibility = View.VISIBLE
    }

    fun showWebViewContainer() {
        prepareWebViewContainer()
        showWebViewLayer()
    }

    fun showWebViewLayer() {
        mBinding.frWebViewContainer.alpha = 1f
    }

    fun onWebPageFinished() {
        showWebViewLayer()
    }

    fun hideWebViewContainer() {
        mBinding.frWebViewContainer.visibility = View.GONE
        mBinding.frWebViewContainer.alpha = 1f
        setBottomSheetLocked(false)
    }

    // YouTube player (shown in the web view layer; music pauses while it plays)

    fun showYoutubePlayer(youtubePlayer: YoutubeFizyPlayer) {
        MediaControllerCompat.getMediaController(this)?.transportControls?.pause()
        openFragment(youtubePlayer)
        showWebViewLayer()
        isYoutubePlayerShowing = true
    }

    fun onYoutubePlayerClosed() {
        isYoutubePlayerShowing = false
    }

    fun onYoutubePlayerRemoved() {
        hideWebViewContainer()
    }

    // Player bottom sheet

    private fun obtainBottomSheetBehavior(): BottomSheetBehavior<View> {
        val params = mBinding.rlBottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        @Suppress("UNCHECKED_CAST")
        return (params.behavior as? BottomSheetBehavior<View>)
            ?: BottomSheetBehavior<View>().also { params.behavior = it }
    }

    /**
     * True expands the player, false collapses it to the mini player. A hidden player (nothing
     * to play) stays hidden.
     */
    fun requestExpandBottomSheet(expand: Boolean) {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) return
        bottomSheetBehavior.state =
            if (expand) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
    }

    fun expandBottomSheetLegacy() {
        requestExpandBottomSheet(true)
    }

    fun setBottomSheetLocked(locked: Boolean) {
        bottomSheetBehavior.isDraggable = !locked
    }

    fun isPlayerVisible(): Boolean = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    fun showMiniPlayer() {
        mBinding.rlBottomSheet.visibility = View.VISIBLE
        bottomSheetBehavior.isHideable = false
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    fun showEmptyPlayer() {
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Brings the mini player back over the screens when the player is open.
     */
    fun showMiniPlayerOverlay() {
        requestExpandBottomSheet(false)
    }

    /** The collapsed sheet shows the mini player above the bottom navigation, which lies over the sheet's lower part. */
    fun setMiniPlayerHeight(@DimenRes heightRes: Int) {
        bottomSheetBehavior.peekHeight = resources.getDimensionPixelSize(heightRes) + mBinding.bottomNavigation.layoutParams.height
        publishMiniPlayerPadding()
    }

    /**
     * The Compose screens leave room for the mini player from miniPlayerPaddingController's flow
     * (getCount(): the inset in dp, as their padding parameters take it); the no-connection notice sits above it.
     */
    private fun publishMiniPlayerPadding() {
        val inset = miniPlayerInset()
        miniPlayerPaddingController.getCount().value = (inset / resources.displayMetrics.density).roundToInt()
        mBinding.contentLayout.translationY = -inset.toFloat()
    }

    /**
     * A touch on the mini player's or the player's pager belongs to the pager: the sheet does not
     * take it as a drag.
     */
    fun onMiniPlayerTouch() {
        mBinding.rlBottomSheet.parent?.requestDisallowInterceptTouchEvent(true)
    }

    fun onPlayerPagerTouched() {
        mBinding.rlBottomSheet.parent?.requestDisallowInterceptTouchEvent(true)
    }

    fun onVideoStarted() {
        requestExpandBottomSheet(true)
    }

    /**
     * The space the mini player covers at the bottom of the screens (which end above the bottom navigation), 0 while
     * no player is shown.
     */
    private fun miniPlayerInset(): Int =
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) 0
        else bottomSheetBehavior.peekHeight - mBinding.bottomNavigation.layoutParams.height

    fun setMiniPlayerPadding(view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, miniPlayerInset())
    }

    fun setMiniPlayerMargin(view: View) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.bottomMargin = miniPlayerInset()
        view.layoutParams = params
    }

    // Theme

    /**
     * The new theme is applied by recreating the screen. Over it, RecreationActivity shows a
     * picture of the screen in the old theme and shrinks it in a circle towards the given point.
     */
    fun animateThemeChange(centerX: Int, centerY: Int) {
        if (isFinishing || isDestroyed) return
        val decorView = window.decorView
        if (decorView.width > 0 && decorView.height > 0) {
            RecreationHolder.bitmapToDraw = decorView.drawToBitmap()
            startActivity(RecreationActivity.createIntent(this, centerX, centerY))
            overridePendingTransition(0, 0)
        }
        recreate()
    }

    companion object {
        private const val EXTRA_NEW_USER = "isNewUser"
        private const val EXTRA_SHORTCUT = "ACTION_SHORTCUT"
        private const val ACTION_MSISDN_ADDED = "ACTION_SERVICE_MSISDN_ADDED"
        private const val ACTION_SHOW_PUSH_MESSAGES = "action_show_push_messages"
        private const val ACTION_OBSALIO_WIDGET_ACTION = "ACTION_OBSALIO_WIDGET_ACTION"

        // Shortcut ids published by AppShortcuts.
        private const val SHORTCUT_SEARCH = 0
        private const val SHORTCUT_RECENTLY_PLAYED = 9

        private const val HOME_URL = "https://streamapp.example"
        private const val SEARCH_URL = "https://streamapp.example/search"
        private const val RECENTLY_PLAYED_URL = "https://streamapp.example/recentlyPlayed"
        private const val PACKAGES_URL = "https://streamapp.example/paketler"

        // The tab ids of buildMenuItems (app/menu/MenuItemMapper.kt) and the app page each tab opens.
        private const val TAB_SEARCH = 0
        private const val TAB_VIDEOS = 2
        private const val TAB_PREMIUM = 3
        private const val TAB_MY_ACCOUNT = 7
        private const val TAB_MY_MUSIC = 9
        private val TAB_LINKS = mapOf(
            TAB_SEARCH to SEARCH_URL,
            TAB_VIDEOS to "https://streamapp.example/videolar",
            TAB_PREMIUM to PACKAGES_URL,
            TAB_MY_ACCOUNT to "https://streamapp.example/hesabim",
            TAB_MY_MUSIC to "https://streamapp.example/my-music"
        )

        /**
         * Opens the main screen with the deep link the app was started with, if any.
         */
        @JvmStatic
        fun launchActivity(context: Context, data: Uri?, isNewUser: Boolean) {
            val intent = Intent(context, MainActivity::class.java)
            intent.data = data
            intent.putExtra(EXTRA_NEW_USER, isNewUser)
            context.startActivity(intent)
        }
    }
}
