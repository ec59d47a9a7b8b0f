/*
 * Screens built on this class react to player events. A single local broadcast receiver,
 * registered in onViewCreated, reads the current metadata from the activity's
 * MediaControllerCompat and turns each playback action into a call on an overridable hook that
 * does nothing by default. Events are dropped when there is no media controller. Most are also
 * dropped when there is no metadata. The fragment also listens to IOManager from
 * onActivityCreated; the listener and the receiver are removed together in onDestroyView and
 * onDestroy. Subclasses override only the hooks they need.
 */
package com.sysabex.gncplay.view.fragment.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sysabex.gncplay.manager.IOManager;
import app.player.PlayableMediaContent;
import app.prefs.PreferenceStorage;

import com.sysabex.gncplay.ads.media.ImaAdItems;
import com.sysabex.gncplay.player.PlaybackSpeed;
import com.sysabex.gncplay.player.QueueManager;
import com.sysabex.model.base.BaseMedia;

import java.util.ArrayList;

public abstract class UiControllerBaseFragment extends MediaBaseFragment implements IOManager.ResponseListener {
    /**
     * Dispatch has three stages. The session-connected action needs only a controller. The
     * metadata, state, queue and mode actions also need non-null metadata. The hide-playlist-item
     * action needs only a controller.
     */
    BroadcastReceiver mediaUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            MediaControllerCompat mediaControllerCompat = MediaControllerCompat.getMediaController(activity);
            if (mediaControllerCompat != null) {
                MediaMetadataCompat mediaCompat = mediaControllerCompat.getMetadata();

                switch (intent.getAction()) {
                    case "action.session.connected":
                        onSessionConnected();
                        break;
                }

                if (mediaCompat != null) {
                    switch (intent.getAction()) {
                        case "action.metadata.updated.art.change":
                        case "action.metadata.title.updated":
                        case "action.metadata.updated":
                        case "action.metadata.updated.favorite":
                        case "action.metadata.updated.duration.update":
                        case "action.metadata.update.playing.index": {
                            // Used for every metadata action: the playing index comes from the
                            // metadata's long extra and is cast to int. It falls back to 0 when
                            // reading it throws.
                            int index = 0;
                            try {
                                index = (int) mediaCompat.getLong("extra.playing.media.index");
                            } catch (Exception ignored) {
                            }
                            // The radio flag comes from the intent extra when present; otherwise
                            // the value stored in PreferenceStorage is used.
                            final boolean isRadio = intent.getExtras().getBoolean("session.extra.radio.isActive", PreferenceStorage.getInstance().isRadio());
                            switch (intent.getAction()) {
                                case "action.metadata.updated":
                                    // Full metadata and duration updates reach the hook only while
                                    // the view exists; the other metadata hooks run even without a
                                    // view.
                                    if (getView() != null)
                                        onMediaDataUpdated(mediaCompat, isRadio, index);
                                    break;
                                case "action.metadata.updated.favorite":
                                    onMetadataFavoriteChanged(mediaCompat, isRadio, index);
                                    break;
                                case "action.metadata.updated.art.change":
                                    onMetadataArtChanged(mediaCompat, isRadio, index);
                                    break;
                                case "action.metadata.updated.duration.update":
                                    if (getView() != null)
                                        onMetadataDurationChanged(mediaCompat, isRadio, index);
                                    break;
                                case "action.metadata.title.updated":
                                    onId3Updated(mediaCompat);
                                    break;
                                case "action.metadata.update.playing.index":
                                    onMetadataPlayingIndexChanged(mediaCompat, isRadio, index);
                                    break;
                            }
                            // Leaves the outer switch, so a metadata action never falls into the
                            // state cases below.
                            break;
                        }

                        case "action.shuffle.enabled":
                            onShuffleModeEnabled(intent.getExtras().getInt("extra.playing.media.index"));
                            break;
                        case "action.shuffle.disabled":
                            onShuffleModeDisabled(intent.getExtras().getInt("extra.playing.media.index"));
                            break;
                        case "action.repeatmode.changed":
                            onRepeatModeChanged(intent.getExtras().getInt("extra.repeatmode", 0));
                            break;
                        case "event.queue.changed":
                            onUpdatedQueueList(mediaCompat, intent.getExtras().getInt("session.extra.queue.updated.reason", 0));
                            break;
                        case "action.state.playing":
                            onStatePlaying(mediaCompat);
                            break;
                        case "action.state.buffering":
                            onStateBuffering(mediaCompat);
                            break;
                        case "action.state.paused":
                            onStatePaused(mediaCompat);
                            break;
                        case "action.state.stopped":
                            onStateStopped(mediaCompat);
                            break;
                        case "action.state.error":
                            int pErrorCode = intent.getExtras().getInt("errorCode", 0);
                            onStateError(mediaCompat, pErrorCode);
                            break;
                        case "action.state.skippedToNext":
                            onStateSkippedToNext();
                            break;
                        case "action.video.aspect.ratio.changed":
                            onVideoAspectRatioChanged(intent.getExtras().getFloat("session.extra.video.aspect.ratio"));
                            break;
                        case "action.prejingle.state":
                            ImaAdItems currentImaAdItems = (ImaAdItems) intent.getExtras().getParcelable("session.extra.prejingle.state");
                            onPreJingleStateChanged(currentImaAdItems);
                            break;
                        case "action.playback.speed.changed":
                            PlaybackSpeed currentPlaybackSpeed = (PlaybackSpeed) intent.getExtras().getParcelable("session.extra.playback.speed");
                            onPlaybackSpeedChanged(currentPlaybackSpeed);
                            break;
                        case "action.limited.catalog":
                            limitedCatalogChanged();
                            break;
                        case "action.playable.media.content.changed":
                            int playableMediaContentIndex = intent.getExtras().getInt("session.extra.playable.media.content");
                            // The extra is an ordinal of PlayableMediaContent, so the sender and
                            // this lookup must agree on the enum's constant order.
                            PlayableMediaContent playableMediaContent = PlayableMediaContent.values()[playableMediaContentIndex];
                            onPlayableMediaContentChanged(playableMediaContent);
                            break;
                    }
                }
                // Checked after the metadata switch and without needing metadata, so a hidden
                // queue item is reported even when nothing is loaded.
                switch (intent.getAction()) {
                    case "action.hide.playlist.item":
                        updateHiddenMedia((MediaSessionCompat.QueueItem) intent.getExtras().getParcelable("extra.media.queue.item"));
                        break;
                }
            }
        }
    };

    public void limitedCatalogChanged() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in unregisterReceivers. The IOManager callbacks then run
        // while the view lifecycle is active.
        IOManager.getInstance().addListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every action added here has a matching case in mediaUpdatedReceiver, and the reverse also
     * holds. A new event needs both a filter entry and a case.
     */
    private void registerMediaUpdatedReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.metadata.updated");
        intentFilter.addAction("action.metadata.updated.art.change");
        intentFilter.addAction("action.metadata.updated.duration.update");
        intentFilter.addAction("action.metadata.updated.favorite");
        intentFilter.addAction("action.metadata.update.playing.index");
        intentFilter.addAction("event.queue.changed");
        intentFilter.addAction("action.state.buffering");
        intentFilter.addAction("action.state.paused");
        intentFilter.addAction("action.state.playing");
        intentFilter.addAction("action.state.stopped");
        intentFilter.addAction("action.state.error");
        intentFilter.addAction("action.state.skippedToNext");
        intentFilter.addAction("action.shuffle.disabled");
        intentFilter.addAction("action.shuffle.enabled");
        intentFilter.addAction("action.repeatmode.changed");
        intentFilter.addAction("action.session.connected");
        intentFilter.addAction("action.video.aspect.ratio.changed");
        intentFilter.addAction("action.prejingle.state");
        intentFilter.addAction("action.playback.speed.changed");
        intentFilter.addAction("action.metadata.title.updated");
        intentFilter.addAction("action.hide.playlist.item");
        intentFilter.addAction("action.playable.media.content.changed");
        intentFilter.addAction("action.limited.catalog");
        // Uses the activity as the context, so this must run while the fragment is attached, as it
        // is in onViewCreated.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mediaUpdatedReceiver, intentFilter);
    }

    protected void onStateSkippedToNext() {

    }

    protected void onVideoAspectRatioChanged(float aspectRatio) {

    }

    public void onPlayableMediaContentChanged(PlayableMediaContent mediaContent) {

    }

    public void onSessionConnected() {

    }

    protected void onShuffleModeEnabled(int mediaIndex) {

    }

    protected void onShuffleModeDisabled(int mediaIndex) {

    }

    @Override
    public void onResponsePlaylist(boolean isSuccessful) {

    }

    @Override
    public void onResponseDownloadedList(ArrayList<? extends BaseMedia> mediaList, boolean isAll) {
    }

    /**
     * Subclasses that override this must call super, or the media receiver is never registered.
     */
    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerMediaUpdatedReceiver();
    }

    @Override
    public void onDestroy() {
        // Unregisters a second time after onDestroyView has already done it.
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        unregisterReceivers();
        super.onDestroyView();
    }

    private void unregisterReceivers() {
        // getActivity() must still be non-null here, which holds during onDestroyView and
        // onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mediaUpdatedReceiver);
        IOManager.getInstance().removeListener(this);
    }

    protected void onMetadataPlayingIndexChanged(MediaMetadataCompat metadata, boolean isRadio, int mediaIndex) {

    }

    protected void onMetadataDurationChanged(MediaMetadataCompat metadata, boolean isRadio, int mediaIndex) {

    }

    protected void onMetadataArtChanged(MediaMetadataCompat metadata, boolean isRadio, int mediaIndex) {

    }

    protected void onId3Updated(MediaMetadataCompat metadata) {

    }

    protected void onMetadataFavoriteChanged(MediaMetadataCompat metadata, boolean isRadio, int mediaIndex) {

    }

    protected void onStatePlaying(MediaMetadataCompat currentMetadata) {

    }

    protected void onStatePaused(MediaMetadataCompat currentMetadata) {

    }

    protected void onStateStopped(MediaMetadataCompat currentMetadata) {

    }

    protected void onStateBuffering(MediaMetadataCompat currentMetadata) {

    }

    protected void onStateError(MediaMetadataCompat currentMetadata, int pErrorCode) {

    }

    public void onPreJingleStateChanged(ImaAdItems imaAdItems) {

    }

    public void onPlaybackSpeedChanged(PlaybackSpeed playbackSpeed) {

    }

    /**
     * The updateReason comes from the queue-changed broadcast's extra, with 0 when it is absent,
     * and is one of the QueueManager.QueueUpdateReason values.
     */
    protected void onUpdatedQueueList(MediaMetadataCompat mediaCompat, @QueueManager.QueueUpdateReason int updateReason) {

    }

    public void onMediaDataUpdated(MediaMetadataCompat metadataCompat, boolean isRadio, int mediaIndex) {

    }

    public void updateHiddenMedia(MediaSessionCompat.QueueItem queueItem) {

    }

    /**
     * newMode is the repeat-mode extra of the broadcast, with 0 when it is absent.
     */
    protected void onRepeatModeChanged(int newMode) {

    }
}
