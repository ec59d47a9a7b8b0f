/*
 * Shows the current track as a swipeable mini player: a pager, built in code and filled from a
 * copy of the playing queue, sits above a data-bound MaxiPlayerViewModel that handles progress,
 * play state, shuffle and the warning. Playback callbacks from the base class move the pager to
 * the playing index and push metadata into the view model. A user swipe is turned into
 * skipToPrevious or skipToNext by comparing the selected page with mPlayingIndex, while
 * isAutoScroll and mPlayingIndex keep programmatic moves from causing skips. onCreateView must run
 * before these callbacks, since they use the pager and view model it creates.
 */
package com.sysabex.gncplay.view.fragment.player;


import app.prefs.PreferenceStorage;
import android.content.res.Configuration;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.databinding.FragmentMiniPlayerBinding;
import app.audiobook2.QueueUtils;
import com.sysabex.gncplay.player.QueueManager;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.gncplay.view.activity.MainActivity;
import com.sysabex.gncplay.view.adapter.pager.MiniPlayerPagerAdapter;
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment;
import com.sysabex.gncplay.viewModel.MaxiPlayerViewModel;

import java.util.ArrayList;

/**
 * Listens to its own pager's page changes so that user swipes become skip commands.
 */
public class MiniPlayerFragment extends UiControllerBaseFragment implements ViewPager.OnPageChangeListener {
    private FragmentMiniPlayerBinding mBinding;
    /**
     * View model bound to the layout; it is replaced on each onCreateView and released in
     * onDestroy.
     */
    private MaxiPlayerViewModel mController;

    private ViewPager mPager;
    /**
     * True while a page change was started by code rather than by the user; it is set before
     * programmatic setCurrentItem calls and cleared by the next scroll or selection callback, so
     * onPageSelected issues no skip for that move.
     */
    private boolean isAutoScroll = true;

    /**
     * Media id from the last onMediaDataUpdated, used by onUpdatedQueueList to find the playing
     * item again in a rebuilt queue; it stays null until the first update.
     */
    private String mMediaId;

    public static MiniPlayerFragment newInstance() {
        return new MiniPlayerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pager is created in code and swapped into the container, so each new view gets a
        // fresh pager instance.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mini_player, container, false);
        mPager = createPager();
        mBinding.container.removeAllViews();
        mBinding.container.addView(mPager);
        mBinding.progressBar.setPadding(0, 0, 0, 0);

        // If the view is recreated while this fragment instance lives on, the earlier view model
        // is released before a new one is bound, so only one stays active.
        if (mController != null) {
            mController.release();
        }
        mController = new MaxiPlayerViewModel(this, null, false);
        mBinding.setViewModel(mController);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment receives its own page callbacks from here on, and the fade transformer runs
        // on every scroll frame.
        mPager.addOnPageChangeListener(this);
        mPager.setPageTransformer(false, new FadePageTransformer());

        // Every touch on the pager is reported to the activity; returning false leaves the event
        // to the pager, so swiping still works.
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((MainActivity) getActivity()).onMiniPlayerTouch();
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onShuffleModeDisabled(int shuffleMode) {

    }

    @Override
    protected void onShuffleModeEnabled(int shuffleMode) {

    }

    @Override
    public void onSessionConnected() {
        super.onSessionConnected();

        // The mini player is filled only when the session is playing or paused; in other states
        // the pager keeps whatever adapter it already had.
        final MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(getActivity());
        PlaybackStateCompat state = mediaController.getPlaybackState();
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING
                || state.getState() == PlaybackStateCompat.STATE_PAUSED) {
            mController.setShuffleEnabled(PreferenceStorage.getInstance().isShuffleEnabled());
            if (QueueManager.getPlayingQueueOrEmpty() != null) {
                final MediaMetadataCompat metadata = mediaController.getMetadata();
                if (metadata != null) {
                    mController.setMetadata(metadata);
                    mController.refreshProgress();
                    mController.updateMedia(metadata, mPlayingIndex);

                    // The adapter gets its own copy of the queue, so later changes to the queue
                    // list do not reach it until a new adapter is set.
                    ArrayList temp = new ArrayList<>(QueueManager.getPlayingQueueOrEmpty());
                    mPager.setAdapter(new MiniPlayerPagerAdapter(getContext(), (MainActivity) getActivity(), temp));
                    // Finds the playing item by media id; -1 leaves the pager where it is.
                    // Example: if the id belongs to the third queue item, position is 2,
                    // mPlayingIndex becomes 2 and the pager jumps there with isAutoScroll set, so
                    // no skip follows.
                    int position = QueueUtils.indexOfQueueItem(QueueManager.getPlayingQueueOrEmpty(), metadata.getDescription().getMediaId());
                    if (position != -1) {
                        isAutoScroll = true;
                        mPlayingIndex = position;
                        mPager.setCurrentItem(position);
                        // Redraws the shown page after 120 ms, reading the pager's current item at
                        // that time rather than the position computed now.
                        mPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MiniPlayerPagerAdapter) mPager.getAdapter()).updateItem(metadata, mPager.getCurrentItem());
                            }
                        }, 120);
                    }

                    // Only the playing state is pushed here, the same way a later onStatePlaying
                    // callback would push it.
                    if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                        onStatePlaying(metadata);
                    }
                } else {
                    // Without metadata the queue is still shown, but no page is selected and the
                    // view model is not updated.
                    ArrayList temp = new ArrayList<>(QueueManager.getPlayingQueueOrEmpty());
                    mPager.setAdapter(new MiniPlayerPagerAdapter(getContext(), (MainActivity) getActivity(), temp));
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mController.onOrientationChanged();
    }

    @Override
    public void onDestroy() {
        // The adapter and view model are created per view but released only here, before the base
        // teardown.
        MiniPlayerPagerAdapter adapter = (MiniPlayerPagerAdapter) mPager.getAdapter();
        if (adapter != null) {
            adapter.release();
        }
        mBinding.getViewModel().release();
        super.onDestroy();
    }

    private ViewPager createPager() {
        // Builds a full-size pager with a fixed id and no edge glow; the offscreen limit of 3
        // keeps up to three pages on each side of the current one alive.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ViewPager viewPager = new ViewPager(getContext());
        viewPager.setLayoutParams(params);
        viewPager.setId(R.id.do_not_use_constant_pager_id);
        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        viewPager.setOffscreenPageLimit(3);
        return viewPager;
    }

    @NonNull
    public String getUniquePlaylistId() {
        // Returns the class name, so every instance of this fragment reports the same id.
        return this.getClass().getName();
    }

    /**
     * Queue index this fragment treats as playing; onPageSelected compares the selected page with
     * it to decide between skipping back, skipping forward or doing nothing.
     */
    private int mPlayingIndex;

    @Override
    protected void onUpdatedQueueList(MediaMetadataCompat mediaCompat, @QueueManager.QueueUpdateReason int updateReason) {
        // Rebuilds the adapter from a fresh queue copy on every queue change, then reselects the
        // item whose id was last seen in onMediaDataUpdated; if that id is unset or no longer in
        // the queue, no page is selected here.
        if (QueueManager.getPlayingQueueOrEmpty() != null) {
            ArrayList temp = new ArrayList<>(QueueManager.getPlayingQueueOrEmpty());
            mPager.setAdapter(new MiniPlayerPagerAdapter(getContext(), (MainActivity) getActivity(), temp));
            if (!TextUtils.isEmpty(mMediaId)) {
                int position = QueueUtils.indexOfQueueItem(temp, mMediaId);
                if (position != -1) {
                    isAutoScroll = true;
                    mPlayingIndex = position;
                    mPager.setCurrentItem(position);
                }
            }
        }
    }

    @Override
    protected void onMetadataArtChanged(MediaMetadataCompat metadata, boolean isShuffleModeEnabled, int playingIndex) {

    }

    @Override
    protected void onMetadataFavoriteChanged(MediaMetadataCompat metadata, boolean isShuffleModeEnabled, int playingIndex) {

    }

    @Override
    protected void onMetadataDurationChanged(MediaMetadataCompat metadata, boolean isShuffleModeEnabled, int playingIndex) {
        mController.updateDuration(metadata);
        mController.refreshProgress();
    }

    @Override
    protected void onMetadataPlayingIndexChanged(MediaMetadataCompat metadata, boolean isShuffleModeEnabled, int playingIndex) {
        // The index is stored before the pager moves, so the resulting onPageSelected sees the
        // same position and issues no skip.
        mPlayingIndex = playingIndex;
        mPager.setCurrentItem(playingIndex);
        mController.updateMedia(metadata, playingIndex);
    }

    @Override
    public void onMediaDataUpdated(final MediaMetadataCompat metadata, boolean needRefresh, int playingIndex) {
        // mPlayingIndex is updated before the smooth scroll below, so when onPageSelected reports
        // that page it matches and no skip follows, even though isAutoScroll is not set here.
        mPlayingIndex = playingIndex;
        if (metadata.getDescription() != null) {
            mMediaId = metadata.getDescription().getMediaId();
        }
        mBinding.getViewModel().updateMedia(metadata, playingIndex);
        mPager.setCurrentItem(playingIndex, true);

        // Check change in container background
        long type = metadata.getBundle().getLong("extra.media.type");
        // A missing key reads as 0 and takes the second branch; only types 1 and 4 get the opaque
        // player background.
        if (type == 1L || type == 4L) {
            mBinding.overlay.setBackgroundColor(getResources().getColor(R.color.playerOpacityBackground));
        } else {
            mBinding.overlay.setBackgroundColor(getResources().getColor(R.color.mini_player_overlay));
        }
        final MiniPlayerPagerAdapter adapter = (MiniPlayerPagerAdapter) mPager.getAdapter();
        if (adapter != null) {
            adapter.setNeedRefresh(needRefresh);
            // On refresh the current page is redrawn after 120 ms, its ad mark is cleared and the
            // view model is told the media changed; otherwise only the adapter's refresh flag is
            // updated.
            if (needRefresh) {
                mPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.updateItem(metadata, mPager.getCurrentItem());
                    }
                }, 120);
                if (mPager.getAdapter() != null) {
                    ((MiniPlayerPagerAdapter) mPager.getAdapter()).setAdPlaying(mPager.getCurrentItem(), false);
                }
                mController.onMediaChanged();
            }
        }

        // Progress restarts at 0 for each new item.
        mBinding.progressBar.setProgress(0);
        // The warning appears only when the metadata carries that flag value and no downloaded
        // file exists for the current media id.
        if (shouldShowMiniPlayerWarning(metadata) && IOManager.getInstance().getDownloadedFile(mMediaId) == null) {
            mController.showWarning(true);
        } else {
            mController.showWarning(false);
        }
        mController.setShuffleEnabled(PreferenceStorage.getInstance().isShuffleEnabled());
    }

    /**
     * The view model is updated first, even when the fragment is detached or has no adapter yet;
     * only the pager's ad mark needs both.
     */
    public void onPreJingleStateChanged(String eventType, boolean isCurrentDataTypePreroll, double adRemainingDuration) {
        mController.onPreJingleStateChanged(eventType, isCurrentDataTypePreroll, adRemainingDuration);
        if (this.getActivity() == null || mPager.getAdapter() == null) {
            return;
        }
        // A content pause request marks the current page as playing an ad, and completion of one
        // or all ads clears the mark; other event names leave it unchanged.
        if (eventType.equals(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED.name())) {
            ((MiniPlayerPagerAdapter) mPager.getAdapter()).setAdPlaying(mPager.getCurrentItem(), true);
        } else if (eventType.equals(AdEvent.AdEventType.COMPLETED.name()) || eventType.equals(AdEvent.AdEventType.ALL_ADS_COMPLETED.name())) {
            ((MiniPlayerPagerAdapter) mPager.getAdapter()).setAdPlaying(mPager.getCurrentItem(), false);
        }
    }

    private boolean shouldShowMiniPlayerWarning(MediaMetadataCompat metadata) {
        if (metadata != null) {
            // An absent key reads as 0, so this needs the key present with exactly this value;
            // null metadata also gives false.
            if (metadata.getLong("extra_media_is_streamable") == 99020) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onStatePaused(MediaMetadataCompat metadata) {
        mController.onPaused();
    }

    @Override
    protected void onStatePlaying(MediaMetadataCompat metadata) {
        mController.onPlaying();
    }

    @Override
    protected void onStateStopped(MediaMetadataCompat metadata) {
        mController.onStopped();
    }

    @Override
    protected void onStateError(MediaMetadataCompat metadata, int pErrorCode) {
        // An error is shown the same way as a stop.
        mController.onStopped();
    }

    @Override
    protected void onStateBuffering(MediaMetadataCompat metadata) {
        mController.onBuffering();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The first scroll callback after a programmatic move clears the flag.
        if (isAutoScroll) {
            Log.w("onPageScrolled", "isAutoScroll");
            isAutoScroll = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Example: with mPlayingIndex 3, a user swipe to page 4 calls skipToNext and one to page 2
        // calls skipToPrevious; selecting page 3, or any selection while isAutoScroll is set, only
        // clears the flag.
        if (isAutoScroll) {
            isAutoScroll = false;
        } else {
            if (position < mPlayingIndex) {
                skipToPrevious();
            } else if (position > mPlayingIndex) {
                skipToNext();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return ToolbarOptions.create();
    }

    @Override
    public void sendAnalytics() {

    }

    /**
     * Fades neighbouring pages: alpha is one minus the distance from centre, and the artist name
     * slides 600 px per page of offset. Example: at position 0.25 alpha is 0.75 and the name
     * shifts 150 px; at -1 or 1 and beyond, the page is fully transparent.
     */
    public class FadePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // Every page view must contain the artist name view, since the lookup result is used
            // without a null check.
            view.findViewById(R.id.tvArtistName).setTranslationX(600 * position);

            if (position <= -1.0F || position >= 1.0F) {
                view.setAlpha(0.0F);

            } else if (position == 0.0F) {
                view.setAlpha(1.0F);

            } else {
                // position is between -1.0F & 0.0F OR 0.0F & 1.0F
                view.setAlpha(1.0F - Math.abs(position));
            }
        }
    }
}
