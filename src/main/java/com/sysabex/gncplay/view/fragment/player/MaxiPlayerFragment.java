/*
 * Drives the full-screen player screen: it mirrors the media session's metadata, playback state
 * and queue into a data-bound view model, a card-style ViewPager of queue items and a TextureView
 * for video. Base-class session hooks (onSessionConnected, onMediaDataUpdated, the onState*
 * methods and the queue and shuffle callbacks) update mPlayingIndex and mMediaId, rebuild the
 * pager and pick, by the metadata's media type, whether the video container or the pager is shown.
 * Pager swipes flow back as skip-to-next or skip-to-previous commands. The isAutoScroll flag, and
 * setting mPlayingIndex before each code-driven page change, keep those changes from issuing
 * skips. Orientation changes switch between the portrait layout and full-screen landscape video
 * with auto-hiding controls and pinch zoom. The queue and media id are saved to PreferenceStorage
 * so initLastPlaylist can restore them when the session has no active playback.
 */
package com.sysabex.gncplay.view.fragment.player;


import app.prefs.PreferenceStorage;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import androidx.databinding.DataBindingUtil;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.FizyAnalyticsHelper;
import com.sysabex.gncplay.databinding.FragmentMaxiPlayerBinding;
import com.sysabex.gncplay.device.DisplayHelper;
import com.sysabex.gncplay.manager.FavoriteRadioManager;
import app.audiobook2.QueueUtils;
import com.sysabex.gncplay.player.QueueManager;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.util.PopupDialogs;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.player.shuffle.ShuffleRule;
import com.sysabex.gncplay.view.activity.MainActivity;
import com.sysabex.gncplay.view.adapter.pager.PlayerPagerAdapter;
import popup.CustomPopupDialog;
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment;
import com.sysabex.gncplay.viewModel.MaxiPlayerViewModel;
import com.sysabex.gncplay.viewModel.PlayerBroadcast;
import com.sysabex.gncplay.viewModel.SliderContentViewModel;
import com.sysabex.model.Radio;
import com.sysabex.model.api.manager.TLoggerManager;
import com.sysabex.model.base.QueueItemMapper;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.FizyMediaSource;
import tlogger.FileLogger;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class MaxiPlayerFragment extends UiControllerBaseFragment implements ViewPager.OnPageChangeListener {

    private FragmentMaxiPlayerBinding mBinding;

    /**
     * View model bound to the layout; it is created in onViewCreated, so callbacks that use it
     * must arrive after the view exists.
     */
    private MaxiPlayerViewModel mController;
    /**
     * While true, onPageSelected ignores page changes, so a setCurrentItem made by code does not
     * turn into a skip command; onPageScrolled clears it on the first scroll callback.
     */
    private boolean isAutoScroll = true;
    /**
     * Queue index of the playing item; onPageSelected compares the pager's new position with it to
     * choose the skip direction.
     */
    private int mPlayingIndex;
    /**
     * Media id from the last onMediaDataUpdated; updatePager uses it to reselect the page after
     * the adapter is rebuilt, and onStatePlaying matches it against the playing metadata.
     */
    private String mMediaId;
    private ViewPager mPager;

    /**
     * Translation of the video container saved on entering landscape and put back on returning to
     * portrait.
     */
    private float mOriginalTranslationY;
    /**
     * Same LayoutParams object that the global-layout listener in onCreateView edits in place, so
     * restoring it in portrait brings back the shifted margins.
     */
    private RelativeLayout.LayoutParams mOriginalSurfaceParams;
    /**
     * Display size in pixels, filled in onCreate; calculatePageMargin reads its x during
     * onCreateView, so saveScreenSize must run first.
     */
    private Point mSize;


    /**
     * Consumes every touch on the view it is attached to; on the first ACTION_UP it replaces the
     * pager's touch listener with one that lets all events through, which also drops the listener
     * createPager installed to notify the activity.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                mPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return false;
                    }
                });
            }

            return true;
        }
    };
    /**
     * Set while a pinch is in progress and for 300 ms after it ends; the video surface's click
     * listener checks it so a pinch does not also toggle the landscape controls.
     */
    private boolean isPinching = false;
    private boolean isLandscape;
    private Handler mHandler;
    private Runnable mHideRunnable;
    /**
     * mShowRunnable and mHideRunnable share mHandler: show fades the controls in over 300 ms and,
     * once done, schedules hide after 2000 ms; hide fades them out and sets them GONE when the
     * fade ends.
     */
    private Runnable mShowRunnable;
    /**
     * Created in onSessionConnected; onResume only forwards an already available texture once this
     * exists, so the surface reaches the player only after a session connection.
     */
    private SurfaceListener surfaceListener;

    public static MaxiPlayerFragment newInstance() {
        return new MaxiPlayerFragment();
    }

    /**
     * Set when initLastPlaylist restores a queue; cleared by the first analytics report for the
     * media, either in onMediaDataUpdated or in onStatePlaying, so the restored item is reported
     * once.
     */
    private boolean isLoadingFromMetadata;
    /**
     * True between initLastPlaylist restoring a queue and the next onMediaDataUpdated; while set,
     * that update does not call the activity's onVideoStarted.
     */
    private boolean isInitLastPlaylist;
    /**
     * Set by onStateSkippedToNext and cleared at the end of each onMediaDataUpdated; while set,
     * that update skips onVideoStarted for a video item.
     */
    private boolean isMediaFullyPlayed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext must already be non-null here; mSize has to be filled before onCreateView
        // builds the pager, because the page margin is computed from it.
        saveScreenSize();
        mHandler = new Handler();
        mHideRunnable = new Runnable() {
            @Override
            public void run() {
                mBinding.landscapeControls.animate().alpha(0f).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mBinding.landscapeControls.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
            }
        };
        mShowRunnable = new Runnable() {
            @Override
            public void run() {
                mBinding.landscapeControls.animate().alpha(1f).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        mBinding.landscapeControls.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The controls stay visible for 2000 ms after the fade-in completes, then
                        // hide.
                        mHandler.postDelayed(mHideRunnable, 2000);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_maxi_player, container, false);
        // The ViewPager is built in code and placed in pagerContainer, replacing anything the
        // layout put there.
        mPager = createPager();
        mBinding.pagerContainer.removeAllViews();
        mBinding.pagerContainer.addView(mPager);

        // Runs once after the first layout, when heights are known. Example: container 600 px and
        // toolbar 150 px give 300 + 150 = 450, so topMargin becomes -450 and bottomMargin 450,
        // shifting the container up by that amount. Note that halfTitleHeight holds the toolbar's
        // full height, not half of it.
        mBinding.videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int halfSurfaceHeight = (mBinding.videoContainer.getHeight() / 2);
                int halfTitleHeight = (mBinding.toolbarLayout.getHeight());
                int halfNewMargin = halfSurfaceHeight + halfTitleHeight;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBinding.videoContainer.getLayoutParams();
                params.topMargin = -(halfNewMargin);
                params.bottomMargin = (halfNewMargin);
                mBinding.videoContainer.setLayoutParams(params);

                // removeOnGlobalLayoutListener only exists from Jelly Bean on; older devices need
                // the deprecated method. Removing the listener keeps the margin shift from being
                // applied again on later layouts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mBinding.videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mBinding.videoContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host activity is cast to MainActivity, so this fragment only works inside that
        // activity.
        mController = new MaxiPlayerViewModel(this, (MainActivity) getActivity(), true);
        mBinding.setMaxiPlayerViewModel(mController);

        setupSeekbar(mBinding.seekBar);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBinding.toolbarLayout.getLayoutParams();
        // Pushes the toolbar below the status bar.
        params.topMargin = getStatusBarHeight();

        // The selected state is what lets a TextView set to marquee ellipsizing scroll its text.
        mBinding.titleText.setSelected(true);
        mBinding.subtitleText.setSelected(true);

        // Posted so the seek bar has been measured. A negative bottom margin of half its height
        // (for example -20 for a 40 px bar) lets the controls layout overlap the bar by that much.
        mBinding.seekBar.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBinding.playerControlsLayout.getLayoutParams();
                params.bottomMargin = -(mBinding.seekBar.getHeight() / 2);
                mBinding.playerControlsLayout.setLayoutParams(params);
            }
        });

        mBinding.landscapeTouchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN cancels every pending show or hide, so the controls stay up while
                // the finger is down. ACTION_UP restarts the 2000 ms hide timer. Returning false
                // lets the touch continue to other handlers.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    mHandler.removeCallbacksAndMessages(null);
                else if (event.getAction() == MotionEvent.ACTION_UP)
                    mHandler.postDelayed(mHideRunnable, 2000);
                return false;
            }
        });

        mBinding.videoSurface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps only toggle controls in landscape, and not while a pinch is active. Pending
                // runnables are removed first so an earlier show or hide cannot cut into the new
                // cycle.
                if (isLandscape && !isPinching) {
                    mHandler.removeCallbacks(mHideRunnable);
                    mHandler.removeCallbacks(mShowRunnable);
                    mHandler.post(mShowRunnable);
                }
            }
        });

        // Pinch zoom is wired only when the fragment is attached and the display supports it.
        if (shouldEnablePinchToZoom()) {
            enablePinchToZoom();
        }

        // Captured before the first layout pass, so this is the params object the layout listener
        // later edits, not a copy of its values.
        mOriginalSurfaceParams = (RelativeLayout.LayoutParams) mBinding.videoContainer.getLayoutParams();
        mBinding.skipAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipAd();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PlayerBroadcast.ACTION);

        // When the texture already exists, onSurfaceTextureAvailable will not fire again, so it is
        // called by hand to hand the surface to the player once more after resume.
        if (mBinding.videoSurface.isAvailable() && surfaceListener != null) {
            surfaceListener.onSurfaceTextureAvailable(mBinding.videoSurface.getSurfaceTexture(), mBinding.videoSurface.getWidth(), mBinding.videoSurface.getHeight());
        }
    }

    /**
     * Paints the given texture black so no stale video frame stays visible.
     */
    private void clearSurface(final SurfaceTexture surfaceTexture) {
        // Builds a short-lived EGL display, context and window surface on the given texture,
        // clears it to opaque black, swaps it onto the texture and tears everything down again.
        // Only the first matching config is used.
        final EGL10 egl = (EGL10) EGLContext.getEGL();
        final EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, null);

        int[] configAttribs = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, 4,
                EGL10.EGL_NONE, 0,
                EGL10.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        egl.eglChooseConfig(display, configAttribs, configs, configs.length,
                numConfigs);
        EGLConfig config = configs[0];
        EGLContext context = egl.eglCreateContext(display, config,
                EGL10.EGL_NO_CONTEXT, new int[]{
                        12440, 2,
                        EGL10.EGL_NONE
                });
        EGLSurface eglSurface = egl.eglCreateWindowSurface(display, config,
                surfaceTexture, new int[]{
                        EGL10.EGL_NONE
                });

        // The context must be current on this surface for the following GLES20 calls to draw into
        // it.
        egl.eglMakeCurrent(display, eglSurface, eglSurface, context);

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        egl.eglSwapBuffers(display, eglSurface);

        // The surface is destroyed before the context is unbound and destroyed, and the display is
        // terminated last, so no EGL objects outlive this method.
        egl.eglDestroySurface(display, eglSurface);
        egl.eglMakeCurrent(display,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape fills the parent with the video container, removes the portrait translation,
        // paints a black background, shows the landscape controls and starts the 2000 ms hide
        // timer.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            // Saved before the translation is reset so portrait mode can put it back.
            mOriginalTranslationY = mBinding.videoContainer.getTranslationY();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mBinding.videoContainer.setLayoutParams(params);
            mBinding.videoContainer.setTranslationY(0);
            mBinding.videoContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            mBinding.landscapeControls.setAlpha(1f);
            mBinding.landscapeControls.setVisibility(View.VISIBLE);
            mBinding.toolbarLayout.setVisibility(View.GONE);
            mBinding.videoOverlay.setVisibility(View.GONE);
            mBinding.landscapeLayout.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mHideRunnable, 2000);

        } else {
            isLandscape = false;
            // Cancels any pending show or hide so the landscape controls cannot reappear in
            // portrait. The pinch scale is reset because zoom is only allowed in landscape.
            mHandler.removeCallbacksAndMessages(null);
            mBinding.videoSurface.setScaleX(1);
            mBinding.videoSurface.setScaleY(1);
            mBinding.videoContainer.setLayoutParams(mOriginalSurfaceParams);
            mBinding.videoContainer.setTranslationY(mOriginalTranslationY);
            mBinding.videoContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            mBinding.landscapeControls.setVisibility(View.GONE);
            mBinding.toolbarLayout.setVisibility(View.VISIBLE);
            mBinding.videoOverlay.setVisibility(View.VISIBLE);
            mBinding.landscapeLayout.setVisibility(View.GONE);

        }

        // The view model is notified after both layout branches have run.
        mBinding.getMaxiPlayerViewModel().onOrientationChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view model when the fragment is destroyed.
        mBinding.getMaxiPlayerViewModel().release();
    }

    /**
     * Rebuilds the queue from the list saved in preferences. The stored media type flag chooses
     * the shuffled list or the original one, the same rule onUpdatedQueueList uses when saving.
     */
    private void initLastPlaylist() {
        String lastPlayedMediaId = PreferenceStorage.getInstance().getPlayingMediaId();
        ArrayList<BaseMedia> lastPlayedMediaList = null;
        if (PreferenceStorage.getInstance().getLastPlayedMediaType()) {
            lastPlayedMediaList = PreferenceStorage.getInstance().getLastShuffledList();

        } else {
            lastPlayedMediaList = PreferenceStorage.getInstance().getLastOriginList();
        }

        // Needs a non-empty list and a non-empty saved media id; otherwise, or when the id is not
        // in the list, the activity shows its empty player.
        if (lastPlayedMediaList != null && lastPlayedMediaList.size() > 0 && !TextUtils.isEmpty(lastPlayedMediaId)) {
            isLoadingFromMetadata = true;

            // The queue is replaced before the custom action is sent, so the session can find the
            // saved media id in it.
            QueueManager.setQueues(QueueUtils.toQueueItems(lastPlayedMediaList, null, FizyMediaSource.UNKNOWN, ShuffleRule.unset()));

            if (QueueUtils.indexOfMediaId(lastPlayedMediaList, lastPlayedMediaId) != -1) {
                //last played media exist in last list
                Bundle extra = new Bundle();
                // The session is told which item to prepare and whether it was a radio.
                // isInitLastPlaylist then stops the resulting onMediaDataUpdated from calling
                // onVideoStarted.
                extra.putString("extra.media.id", lastPlayedMediaId);
                extra.putBoolean("session.extra.radio.isActive", PreferenceStorage.getInstance().isRadio());
                MediaControllerCompat.getMediaController(getActivity()).getTransportControls().sendCustomAction("action.init.last.playing.media", extra);
                ((MainActivity) getActivity()).showMiniPlayer();
                ((MainActivity) getActivity()).setMiniPlayerHeight(R.dimen.mini_player_height2);
                isInitLastPlaylist = true;

            } else {
                ((MainActivity) getActivity()).showEmptyPlayer();
            }


        } else {
            ((MainActivity) getActivity()).showEmptyPlayer();
        }
    }

    @Override
    public void onSessionConnected() {
        super.onSessionConnected();

        // Runs once the media controller exists. The surface listener is only set here because
        // forwarding a surface needs the session.
        TLoggerManager.log(FileLogger.Level.INFO, "MaxiPlayerFragment", "onSessionConnected-->", null, 0);

        surfaceListener = new SurfaceListener();
        mBinding.videoSurface.setSurfaceTextureListener(surfaceListener);

        // An already available texture gets no new callback, so it is forwarded directly.
        if (mBinding.videoSurface.isAvailable()) {
            surfaceListener.onSurfaceTextureAvailable(mBinding.videoSurface.getSurfaceTexture(), mBinding.videoSurface.getWidth(), mBinding.videoSurface.getHeight());
        }
        mController.setRadioMode(PreferenceStorage.getInstance().isRadio());

        MediaControllerCompat controller = MediaControllerCompat.getMediaController(getActivity());
        int stateType = controller.getPlaybackState().getState();

        // With playback playing or paused, the screen syncs from the session's current metadata;
        // in any other state it tries to restore the last saved playlist.
        if (stateType == PlaybackStateCompat.STATE_PLAYING || stateType == PlaybackStateCompat.STATE_PAUSED) {

            MediaMetadataCompat metadata = controller.getMetadata();
            if (metadata != null) {
                // mPlayingIndex may still be its initial 0 here; updateSliderContentViewData then
                // corrects the pager position from the queue.
                mBinding.getMaxiPlayerViewModel().updateMedia(metadata, mPlayingIndex);
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showMiniPlayer();
                    ((MainActivity) getActivity()).setMiniPlayerHeight(R.dimen.mini_player_height2);
                }
                mController.setMetadata(metadata);
                mController.refreshProgress();
                updateSliderContentViewData(metadata);
                // A paused session gets the metadata sync but not the playing-state handling.
                if (stateType == PlaybackStateCompat.STATE_PLAYING) {
                    onStatePlaying(metadata);
                }
            }

        } else {
            initLastPlaylist();

        }

    }

    /**
     * Picks the view for the media type: types 2 and 3 show the card pager, any other type shows
     * the video container. The pager is then rebuilt and moved to the item whose id matches the
     * metadata, or left where it is if the id is not in the queue.
     */
    public void updateSliderContentViewData(MediaMetadataCompat metadata) {
        SliderContentViewModel vm = mBinding.getSliderViewModel();
        // The binding may have no slider view model yet on the first call, so a new one is
        // created.
        if (vm == null) vm = new SliderContentViewModel();

        long type = metadata.getBundle().getLong("extra.media.type");

        if (type != 2L && type != 3L) {
            mBinding.videoContainer.setVisibility(View.VISIBLE);
            mBinding.pagerContainer.setVisibility(View.GONE);

        } else {
            mBinding.videoContainer.setVisibility(View.GONE);
            mBinding.pagerContainer.setVisibility(View.VISIBLE);

        }

        updatePager();
        int index = QueueUtils.indexOfQueueItem(QueueManager.getPlayingQueueOrEmpty(), metadata.getDescription().getMediaId());
        if (index != -1) {
            mPlayingIndex = index;
            // Set before setCurrentItem so this code-driven change is not read as a user swipe.
            isAutoScroll = true;
            mPager.setCurrentItem(index);
        }

        // update is assumed to return the model to bind; the binding is reset with it each time.
        mBinding.setSliderViewModel(vm.update(metadata));
    }

    @Override
    protected void onMetadataDurationChanged(MediaMetadataCompat metadata, boolean isRadio, int metadataDuration) {
        mController.updateDuration(metadata);
        mController.refreshProgress();
    }

    @Override
    protected void onMetadataArtChanged(MediaMetadataCompat metadata, boolean isRadio, int artType) {
    }


    @Override
    protected void onMetadataFavoriteChanged(MediaMetadataCompat metadata, boolean isRadio, int isFavorite) {
    }

    @Override
    protected void onMetadataPlayingIndexChanged(MediaMetadataCompat metadata, boolean isRadio, int playingIndex) {

        // mPlayingIndex is updated before the page change so the resulting onPageSelected sees
        // position equal to it and sends no skip.
        mPlayingIndex = playingIndex;
        mPager.setCurrentItem(playingIndex);
        updatePreNextButton();
    }


    /**
     * The view model always receives the event. The pager and slider updates below need an
     * attached fragment and a pager adapter. CONTENT_PAUSE_REQUESTED swaps the current card to the
     * advertisement text and placeholder image; COMPLETED or ALL_ADS_COMPLETED restore the image
     * from the session's current metadata and clear the text. Other events only reach the view
     * model.
     */
    public void onPreJingleStateChanged(String event, boolean isActive, double progress) {
        mController.onPreJingleStateChanged(event, isActive, progress);

        if (getActivity() == null || mPager.getAdapter() == null || getContext() == null)
            return;
        if (event.equals(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED.name())) {
            mBinding.getSliderViewModel().getAdvertisementText().set(getContext().getString(R.string.advertisement));

            ((PlayerPagerAdapter) mPager.getAdapter()).setAdvertisementShown(mPager.getCurrentItem(), true);
            mBinding.getSliderViewModel().getImageUrl().set(FizyUtils.getResourceUri(getActivity(), R.drawable.placeholder_prejingle));
        } else if (event.equals(AdEvent.AdEventType.COMPLETED.name()) || event.equals(AdEvent.AdEventType.ALL_ADS_COMPLETED.name())) {

            // The image path is read from the session's metadata at this moment, not from the
            // metadata the slider was built from.
            mBinding.getSliderViewModel().getImageUrl().set(FizyUtils.getCodedValue(MediaControllerCompat.getMediaController(getActivity()).getMetadata().getString("extra.media.image.path"), 320));
            ((PlayerPagerAdapter) mPager.getAdapter()).setAdvertisementShown(mPager.getCurrentItem(), false);
            mBinding.getSliderViewModel().getAdvertisementText().set("");
        }
    }


    private void saveScreenSize() {
        mSize = new Point();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(mSize);
    }

    private void setupSeekbar(SeekBar seekBar) {
        seekBar.setPadding(0, 0, 0, 0);
        // The bar runs 0 to 100 and starts at 0. Zero padding lets it span its full width.
        seekBar.setMax(100);
        seekBar.setProgress(0);
    }

    /**
     * Copies the current queue into a new list and installs a fresh adapter each time, so every
     * page is rebuilt. Afterwards the page for mMediaId is selected if it is in the queue.
     */
    private void updatePager() {
        if (QueueManager.getPlayingQueueOrEmpty() == null) return;
        ArrayList<MediaSessionCompat.QueueItem> mediaList = new ArrayList<>();
        if (QueueManager.getPlayingQueueOrEmpty() != null) {
            for (MediaSessionCompat.QueueItem entry : QueueManager.getPlayingQueueOrEmpty()) {
                mediaList.add(entry);
            }
        }

        PlayerPagerAdapter adapter = new PlayerPagerAdapter(mediaList);
        mPager.setAdapter(adapter);

        if (!TextUtils.isEmpty(mMediaId)) {
            int index = QueueUtils.indexOfQueueItem(QueueManager.getPlayingQueueOrEmpty(), mMediaId);
            if (index != -1) {
                mPlayingIndex = index;
                isAutoScroll = true;
                // Without isAutoScroll set, reselecting the page after setAdapter could look like
                // a swipe and trigger a skip.
                mPager.setCurrentItem(index);
            }
        }
    }


    private ViewPager createPager() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewPager pager = new ViewPager(getContext());
        pager.setLayoutParams(params);

        // ViewPager needs a view id to save and restore its state; the pager is created in code,
        // so it has none otherwise.
        pager.setId(R.id.do_not_use_constant_pager_id);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pager.setPageMargin(calculatePageMargin());
        // Keeps three pages on each side attached so neighbouring cards are ready for the
        // transformer and for swiping.
        pager.setOffscreenPageLimit(3);
        pager.setPageTransformer(false, new CardPageTransformer());
        pager.addOnPageChangeListener(this);
        // Notifies the activity of every touch and returns false so the pager still handles the
        // swipe.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ((MainActivity) getActivity()).onPlayerPagerTouched();
                return false;
            }
        });

        return pager;
    }

    /**
     * Example with a 1080 px wide screen: centeredWidth = 864.0, margin = 216, halfMargin = 108,
     * centeredMargin = 108 + 205.2 = 313.2, so it returns -313. A negative page margin pulls
     * neighbouring pages toward the current one. margin / 2 is integer division, done before the
     * result is widened to double.
     */
    private int calculatePageMargin() {
        double width = 0.8;
        double centeredWidth = mSize.x * width;
        int margin = mSize.x - (int) (centeredWidth);
        double halfMargin = margin / 2;
        double centeredMargin = halfMargin + 1.9 * halfMargin;
        return -((int) (centeredMargin));
    }


    @NonNull
    public String getUniquePlaylistId() {
        // The class name serves as the id, so every instance of this fragment reports the same
        // value.
        Log.i("getUniquePlaylistId", "Returned " + this.getClass().getName());
        return this.getClass().getName();
    }

    @Override
    protected void onShuffleModeEnabled(int currentPlayingIndex) {
        Log.i("onShuffleModeEnabled", "Shuffle mode enabled");

        // Persisted so the shuffle state survives restarts. The pager then scrolls smoothly to the
        // index the base class reports for the playing item.
        PreferenceStorage.getInstance().setShuffleState(true);

        TLoggerManager.log(FileLogger.Level.INFO, "MaxiPlayerFragment", "huffle mode enabled", null, 0);

        mController.setShuffleEnabled(true);
        // Set before the scroll so onPageSelected sees no change in position and sends no skip.
        mPlayingIndex = currentPlayingIndex;
        mPager.setCurrentItem(mPlayingIndex, true);
        updatePreNextButton();
    }

    @Override
    protected void onShuffleModeDisabled(int currentPlayingIndex) {
        Log.i("onShuffleModeDisabled", "Shuffle mode disabled");

        // Same steps as enabling, except that the pager jumps to the index without a smooth
        // scroll.
        PreferenceStorage.getInstance().setShuffleState(false);

        TLoggerManager.log(FileLogger.Level.INFO, "MaxiPlayerFragment", "Shuffle mode disabled", null, 0);

        mController.setShuffleEnabled(false);
        mPlayingIndex = currentPlayingIndex;
        mPager.setCurrentItem(mPlayingIndex);
        updatePreNextButton();
    }


    @Override
    protected void onUpdatedQueueList(MediaMetadataCompat mediaCompat, @QueueManager.QueueUpdateReason int updateReason) {
        Log.i("onUpdatedQueueList", "Queue list updated");
        // The pager and the skip buttons are refreshed before the queue is saved.
        updatePager();
        updatePreNextButton();

        TLoggerManager.log(FileLogger.Level.INFO, "MaxiPlayerFragment", "Queue list updated", null, 0);

        if (QueueManager.getPlayingQueueOrEmpty() != null) {

            // The saved list is chosen by the session's queue-mode extra or the stored media type
            // flag; initLastPlaylist later reads the list that the flag selects.
            Bundle data = MediaControllerCompat.getMediaController(getActivity()).getExtras();
            boolean loadingRadioQueue = data.getBoolean("session.extra.queue.mode", false);
            if (loadingRadioQueue || PreferenceStorage.getInstance().getLastPlayedMediaType()) {
                PreferenceStorage.getInstance().setLastShuffledList(QueueItemMapper.toBaseMediaList(QueueManager.getPlayingQueueOrEmpty()));
            } else {
                PreferenceStorage.getInstance().setLastOriginList(QueueItemMapper.toBaseMediaList(QueueManager.getPlayingQueueOrEmpty()));
            }
        }

    }

    /**
     * Main per-item update: it records the radio flag, clears stale video frames, updates the view
     * model, swaps between pager and video, updates the skip buttons or favourites, saves the
     * media id and reports analytics when playback is already under way.
     */
    @Override
    public void onMediaDataUpdated(MediaMetadataCompat metadata, boolean isRadio, int playingIndex) {


        PreferenceStorage.getInstance().setRadio(isRadio); //save radio mode

        long type = metadata.getBundle().getLong("extra.media.type");
        // For types 1 and 4 the texture is painted black before the new item plays, so the
        // previous video's last frame does not stay visible.
        if (type == 1L || type == 4L) {
            if (mBinding != null && mBinding.videoSurface.getSurfaceTexture() != null) {
                clearSurface(mBinding.videoSurface.getSurfaceTexture());
            }
        }
        mController.setRadioMode(isRadio);
        mController.updateMedia(metadata, playingIndex);
        // Updated before the later setCurrentItem so that page change triggers no skip.
        mPlayingIndex = playingIndex;

        mMediaId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);

        TLoggerManager.log(FileLogger.Level.INFO, "MaxiPlayerFragment", "onMediaDataUpdated changed media--> "
                + mMediaId + " " + metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE), null, 0);

        SliderContentViewModel vm = mBinding.getSliderViewModel();
        if (vm == null) vm = new SliderContentViewModel();
        // Type 2 or any radio shows the pager. For a radio, the ad flag on the current card is
        // cleared, because a new radio item starts without the advertisement overlay.
        if (type == 2L || isRadio) {
            mBinding.videoContainer.setVisibility(View.GONE);
            mBinding.pagerContainer.setVisibility(View.VISIBLE);

            if (isRadio) {
                if (mPager.getAdapter() != null) {

                    ((PlayerPagerAdapter) mPager.getAdapter()).setAdvertisementShown(mPager.getCurrentItem(), false);


                }

                mController.onRadioStarted();

            }

        } else {
            mBinding.videoContainer.setVisibility(View.VISIBLE);
            mBinding.pagerContainer.setVisibility(View.GONE);

            // onVideoStarted is skipped when the item comes from a restored playlist or follows an
            // onStateSkippedToNext.
            if (!isInitLastPlaylist) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null && !isMediaFullyPlayed) {
                    activity.onVideoStarted();
                }
            }
        }

        // Cleared unconditionally so only the first update after a restore is affected.
        isInitLastPlaylist = false;

        mBinding.setSliderViewModel(vm.update(metadata));
        mPager.setCurrentItem(playingIndex, true);

        mController.onMediaChanged();

        // Radio items skip the button refresh and are added to the favourite radios when playback
        // is playing or buffering.
        if (!isRadio) {
            updatePreNextButton();

        } else {
            addPlayingRadioToFavorites(getActivity(), metadata);
        }
        isMediaFullyPlayed = false;

        PreferenceStorage.getInstance().setPlayingMediaId(mMediaId);

        PlaybackStateCompat playbackState = MediaControllerCompat.getMediaController(getActivity()).getPlaybackState();
        // If the session is already playing, buffering or skipping to next, the item is reported
        // now. Clearing isLoadingFromMetadata then stops onStatePlaying from reporting the same
        // restored item a second time.
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING || playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING || playbackState.getState() == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT) {
            isLoadingFromMetadata = false;
            FizyAnalyticsHelper.sendMediaStreamed(metadata, isRadio);
        }
    }

    @Override
    protected void onStateSkippedToNext() {
        // Read and cleared by the next onMediaDataUpdated.
        isMediaFullyPlayed = true;
    }

    @Override
    protected void onRepeatModeChanged(int newRepeatMode) {
        updatePreNextButton();
        mBinding.getMaxiPlayerViewModel().setRepeatMode(newRepeatMode);
    }

    /**
     * Enables each skip icon, portrait and landscape, only when the session's available actions
     * include that bit. For example, actions that contain ACTION_SKIP_TO_NEXT but not
     * ACTION_SKIP_TO_PREVIOUS show an active next icon and a disabled previous icon.
     */
    private void updatePreNextButton() {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(getActivity());
        if (mBinding.nextButton != null && (controller.getPlaybackState().getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            mBinding.nextButton.setImageResource(R.drawable.icon_player_next);
            mBinding.landscapeNextButton.setImageResource(R.drawable.icon_player_next);
        } else {
            mBinding.nextButton.setImageResource(R.drawable.icon_player_next_disabled);
            mBinding.landscapeNextButton.setImageResource(R.drawable.icon_player_next_disabled);
        }

        if (mBinding.previousButton != null && (controller.getPlaybackState().getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
            mBinding.previousButton.setImageResource(R.drawable.icon_player_previous);
            mBinding.landscapePreviousButton.setImageResource(R.drawable.icon_player_previous);
        } else {
            mBinding.previousButton.setImageResource(R.drawable.icon_player_previous_disabled);
            mBinding.landscapePreviousButton.setImageResource(R.drawable.icon_player_previous_disabled);
        }
    }

    @Override
    protected void onStatePaused(MediaMetadataCompat metadata) {

        TLoggerManager.logMetadata(FileLogger.Level.INFO, "MaxiPlayerFragment", "onStatePaused--> ", metadata, null, 0);

        mController.onPaused();
    }

    @Override
    protected void onStatePlaying(MediaMetadataCompat metadata) {

        TLoggerManager.logMetadata(FileLogger.Level.INFO, "MaxiPlayerFragment", "onStatePlaying--> ", metadata, null, 0);

        mController.onPlaying();
        // Reports the stream only for the media last set by onMediaDataUpdated and only while a
        // restore report is pending; the flag is cleared so the report happens once.
        if (metadata.getDescription().getMediaId().equals(mMediaId) && isLoadingFromMetadata) {
            isLoadingFromMetadata = false;
            FizyAnalyticsHelper.sendMediaStreamed(metadata, PreferenceStorage.getInstance().isRadio());
        }

        long type = metadata.getBundle().getLong("extra.media.type");
        // For types 1 and 4 the video overlay comes back when playing, but only in portrait,
        // because landscape hides it.
        if ((type == 1L || type == 4L) && !isLandscape)
            mBinding.videoOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStateStopped(MediaMetadataCompat metadata) {

        TLoggerManager.logMetadata(FileLogger.Level.INFO, "MaxiPlayerFragment", "onStateStopped--> ", metadata, null, 0);

        mBinding.getMaxiPlayerViewModel().onStopped();
    }

    @Override
    protected void onStateError(MediaMetadataCompat metadata, int pErrorCode) {

        TLoggerManager.logMetadata(FileLogger.Level.INFO, "MaxiPlayerFragment", "onStateError--> ", metadata, null, 0);

        mBinding.getMaxiPlayerViewModel().onStopped();
        // The view model is put in the stopped state first; the pop-up's approval then calls
        // skipToNext.
        showBroadcastProblemPopup(getContext(), metadata, this::skipToNext);
    }

    /**
     * Adds the radio playing to the favourite radios (the radio page's row). The Compose player
     * (player2.PlayerFragment) adds its radios here too.
     */
    public static void addPlayingRadioToFavorites(FragmentActivity activity, MediaMetadataCompat metadata) {
        // A Radio is built from the metadata, but it is stored only while playback is playing or
        // buffering; the local broadcast tells listeners that the favourites changed.
        Radio radio = new Radio(metadata);

        PlaybackStateCompat playbackState = MediaControllerCompat.getMediaController(activity).getPlaybackState();
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING || playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING) {
            FavoriteRadioManager.getInstance().addRadio(radio, true);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("intent.action.added.to.favorites"));
        }
    }

    /**
     * A radio's or TV channel's broadcast failed: the pop-up says so and its approval skips to the
     * next item. The Compose player (player2.PlayerFragment) shows it too.
     */
    public static void showBroadcastProblemPopup(Context context, MediaMetadataCompat metadata, Runnable skipToNext) {
        // For types other than 3 and 4 these stay 0 and no pop-up is shown.
        int popupMessageRes = 0;
        int popupTitleRes = 0;
        int popupIconRes = 0;

        long type = metadata.getBundle().getLong("extra.media.type");
        if (type == 3L) {
            popupTitleRes = R.string.radio_broadcast_problem_popup_title;
            popupMessageRes = R.string.radio_broadcast_problem_popup_message;
            popupIconRes = R.drawable.ic_radio_upsell;
        }
        if (type == 4L) {
            popupTitleRes = R.string.tv_broadcast_problem_popup_title;
            popupMessageRes = R.string.tv_broadcast_problem_popup_message;
            popupIconRes = R.drawable.icon_popup_tv;
        }

        if ((type == 4L) || (type == 3L)) {

            // Cancel does nothing; only approval runs the skipToNext callback.
            PopupDialogs.showCancelablePopup(context, popupIconRes, popupTitleRes, popupMessageRes, R.string.approve, R.string.cancel, new CustomPopupDialog.Listener() {
                @Override
                public void onPositiveClick() {
                    skipToNext.run();
                }

                @Override
                public void onNegativeClick() {
                }
            });
        }

    }

    @Override
    protected void onStateBuffering(MediaMetadataCompat metadata) {

        TLoggerManager.logMetadata(FileLogger.Level.INFO, "MaxiPlayerFragment", "onStateBuffering--> ", metadata, null, 0);

        mBinding.getMaxiPlayerViewModel().onBuffering();
    }

    @Override
    protected void onVideoAspectRatioChanged(float aspectRatio) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBinding.videoSurface.getLayoutParams();
        // When the surface has no height yet, one is derived from its width. Example: width 1080
        // and ratio 1.7778 give 607.
        if (mBinding.videoSurface.getHeight() == 0)
            params.height = (int) ((float) mBinding.videoSurface.getWidth() / aspectRatio);
        // The surface takes the ratio as width:height integers (here in thousandths).
        mBinding.videoSurface.setAspectRatio(Math.round(aspectRatio * 1000), 1000);
        // The surface is centred in its container.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mBinding.videoSurface.setLayoutParams(params);


    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The first scroll callback after a code-driven setCurrentItem clears the flag, so later
        // user swipes reach onPageSelected.
        if (isAutoScroll) {
            Log.w("onPageScrolled", "isAutoScroll");
            isAutoScroll = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a single skip is sent whatever the distance. For example, with mPlayingIndex 3,
        // selecting page 4 or page 6 both send one skipToNext, and page 3 sends nothing.
        if (isAutoScroll) return;
        if (position < mPlayingIndex) skipToPrevious();
        else if (position > mPlayingIndex) skipToNext();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return ToolbarOptions.create();
    }

    boolean shouldEnablePinchToZoom() {
        // Requires an attached, not detached fragment, because getResources needs a host.
        return isAdded() && !isDetached() &&
                DisplayHelper.isPinchToZoomSupported(getResources().getDisplayMetrics());
    }

    @SuppressLint("ClickableViewAccessibility")
    void enablePinchToZoom() {
        final ScaleGestureDetector scaleDetector =
                new ScaleGestureDetector(getActivity(),
                        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                            // Scale carried through one pinch; it starts from the surface's
                            // current scaleX in onScaleBegin.
                            private float currentScale = 1f;

                            @Override
                            public boolean onScaleBegin(ScaleGestureDetector detector) {
                                currentScale = mBinding.videoSurface.getScaleX();
                                isPinching = true;
                                return super.onScaleBegin(detector);
                            }

                            @Override
                            public boolean onScale(ScaleGestureDetector detector) {
                                // Scaling is applied only in landscape, clamped between 1 and 1.2.
                                // Example: current 1.1 times factor 1.2 is 1.32, which is clamped
                                // to 1.2; factor 0.8 from 1.1 gives 0.88, which is clamped to 1.
                                if (isLandscape) {
                                    float scale = detector.getScaleFactor();
                                    currentScale = (currentScale *= scale);
                                    currentScale = Math.max(1f, Math.min(currentScale, 1.2f));
                                    mBinding.videoSurface.setScaleX(currentScale);
                                    mBinding.videoSurface.setScaleY(currentScale);
                                }
                                return true;
                            }

                            @Override
                            public void onScaleEnd(ScaleGestureDetector detector) {
                                // Keeps isPinching set for 300 ms after the gesture so the click
                                // listener, which checks it, ignores a tap that arrives as the
                                // fingers lift.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isPinching = false;
                                    }
                                }, 300);
                            }
                        });
        mBinding.videoSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the surface's click listener still receives taps.
                scaleDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    @Override
    public void sendAnalytics() {

    }

    /**
     * Wraps the TextView's SurfaceTexture in a Surface and passes it to sendSurfaceCreated. On
     * destruction it hides the overlay, calls sendSurfaceDestroyed and returns true, which lets
     * the TextureView release the texture.
     */
    private class SurfaceListener implements TextureView.SurfaceTextureListener {
        private Surface surface;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // A new Surface is created every time a texture becomes available, including the
            // manual calls from onResume and onSessionConnected.
            this.surface = new Surface(surface);
            sendSurfaceCreated(this.surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            mBinding.videoOverlay.setVisibility(View.GONE);
            sendSurfaceDestroyed();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }

    }


    /**
     * Fades and shrinks cards by their distance from the centre. At position 0 the scale and alpha
     * are 1; at 0.5 or -0.5 both become 0.75. Pages at -1 or beyond, or 1 or beyond, are left
     * untouched.
     */
    public class CardPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position > -1 && position < 1) {

                final float normalizedposition = position / 2;
                float scaleFactor = 1 - Math.abs(normalizedposition);
                // Every page layout must contain a CardView with id cardView, or the cast and the
                // calls below fail.
                CardView cardView = (CardView) page.findViewById(R.id.cardView);
                cardView.setAlpha(1 - Math.abs(position / 2));
                cardView.setScaleX(scaleFactor);
                cardView.setScaleY(scaleFactor);

            }
        }

    }

}
