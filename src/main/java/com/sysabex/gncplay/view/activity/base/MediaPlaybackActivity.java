/*
 * Connects the activity to MusicService's media session and turns session callbacks into local
 * broadcasts plus overridable empty hooks. onCreate builds a MediaBrowserCompat and starts
 * connecting. Once connected, connectController installs a MediaControllerCompat, registers the
 * controller callback and announces the connection. From then on, metadata changes, custom session
 * events and playback-state changes each go both to an intent sent through LocalBroadcastManager
 * and to a subclass hook. Commands flow the other way through startPlayback and
 * sendBackgroundState, and onDestroy unregisters and disconnects.
 */
package com.sysabex.gncplay.view.activity.base;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.prefs.PreferenceStorage;
import app.audiobook2.QueueUtils;

import com.sysabex.gncplay.ads.media.ImaAdItems;
import com.sysabex.gncplay.player.MusicService;
import com.sysabex.gncplay.player.PlaybackManager;
import com.sysabex.gncplay.player.QueueManager;
import com.sysabex.gncplay.player.shuffle.ShuffleRule;
import com.sysabex.gncplay.socket.model.ws.incoming.ActiveSession;
import com.sysabex.gncplay.view.fragment.audiobook.main.dialog.quota.AudioBookQuotaExtra;
import com.sysabex.model.base.BaseMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity that connects to {@link MusicService} and re-broadcasts media session
 * changes as local broadcasts.
 */
public abstract class MediaPlaybackActivity extends BaseActivity {

    /**
     * These strings are Intent actions for local broadcasts, and receivers elsewhere must filter
     * on exactly these values, so renaming one silently stops its listeners.
     */
    public static final String ACTION_META_DATA_UPDATED = "action.metadata.updated";
    public static final String ACTION_META_DATA_UPDATED_ART_CHANGE = "action.metadata.updated.art.change";
    public static final String ACTION_META_DATA_UPDATED_DURATION_UPDATE = "action.metadata.updated.duration.update";
    public static final String ACTION_META_DATA_UPDATED_FAVORITE = "action.metadata.updated.favorite";
    public static final String ACTION_META_DATA_UPDATE_PLAYING_INDEX = "action.metadata.update.playing.index";
    public static final String ACTION_SHUFFLE_MODE_ENABLED = "action.shuffle.enabled";
    public static final String ACTION_SHUFFLE_MODE_DISABLED = "action.shuffle.disabled";
    public static final String ACTION_REPEAT_MODE_CHANGED = "action.repeatmode.changed";
    public static final String ACTION_STATE_PAUSED = "action.state.paused";
    public static final String ACTION_STATE_BUFFERING = "action.state.buffering";
    public static final String ACTION_STATE_PLAYING = "action.state.playing";
    public static final String ACTION_STATE_STOPPED = "action.state.stopped";
    public static final String ACTION_META_DATA_TITLE_UPDATED = "action.metadata.title.updated";
    public static final String ACTION_SESSION_CONNECTED = "action.session.connected";
    public static final String ACTION_PREJINGLE_STATE_CHANGED = "action.prejingle.state";
    public static final String ACTION_STATE_ERROR = "action.state.error";
    public static final String ACTION_STATE_SKIPPED_TO_NEXT = "action.state.skippedToNext";
    public static final String ACTION_LIMITED_CATALOG = "action.limited.catalog";
    public static final String ACTION_HIDE_PLAYLIST_ITEM = "action.hide.playlist.item";
    /**
     * Keys handleError puts into ACTION_STATE_ERROR broadcasts; EXTRA_ERROR_MESSAGE is present
     * only when the playback state carried a message.
     */
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_ERROR_MESSAGE = "errorMessage";
    public static final String ACTION_PLAYBACK_SPEED_CHANGED = "action.playback.speed.changed";
    public static final String ACTION_PLAYABLE_MEDIA_CONTENT_CHANGED = "action.playable.media.content.changed";
    public static final String ACTION_VIDEO_ASPECT_RATIO_CHANGED = "action.video.aspect.ratio.changed";

    /**
     * Set in onCreate and cleared in onDestroy, which is why isMediaBrowserConnected checks for
     * null first.
     */
    private MediaBrowserCompat mMediaBrowser;

    /**
     * Key for the flag sendBackgroundState passes to the service.
     */
    public static final String EXTRA_IS_BACKGROUNDED = "extra.backgrounded";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The connection callback field is initialised when the object is constructed, so it is
        // already set when onCreate passes it here.
        mMediaBrowser = new MediaBrowserCompat(this,
                new ComponentName(this, MusicService.class),
                mConnectionCallback,
                null);
        // Connecting is asynchronous: until onConnected runs, getMediaController(this) returns
        // null and no hooks fire.
        mMediaBrowser.connect();
    }

    @Override
    protected void onDestroy() {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
        // The controller is null if the connection never completed before destruction.
        if (controller != null) {
            controller.unregisterCallback(mMediaControllerCallback);
        }
        mMediaBrowser.disconnect();
        // Dropping the anonymous callbacks releases their hold on this activity; the controller
        // callback is unregistered before it is cleared.
        mMediaControllerCallback = null;
        mConnectionCallback = null;
        mMediaBrowser = null;
        super.onDestroy();
    }

    /**
     * Registered in connectController; each handler calls a subclass hook and sends a local
     * broadcast so that fragments or views can react without a reference to the activity.
     */
    private MediaControllerCompat.Callback mMediaControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata != null) {
                // The reason is stored as a long in the metadata and narrowed to int; getLong
                // returns 0 when the key is absent, and 0 falls to the default branch.
                int metaUpdateReason = (int) metadata.getLong("extra.media.update.reason");
                Bundle extras = MediaControllerCompat.getMediaController(MediaPlaybackActivity.this).getExtras();
                String uniqueEventType = "";
                // Each reason selects a broadcast action and a hook; for example, reason 2 calls
                // onArtChanged and later broadcasts ACTION_META_DATA_UPDATED_ART_CHANGE. Reason 7
                // only broadcasts and calls no hook.
                switch (metaUpdateReason) {
                    case 2:
                        onArtChanged();
                        uniqueEventType = ACTION_META_DATA_UPDATED_ART_CHANGE;
                        break;
                    case 3:
                        uniqueEventType = ACTION_META_DATA_UPDATED_DURATION_UPDATE;
                        onDurationUpdated();
                        break;
                    case 4:
                        uniqueEventType = ACTION_META_DATA_UPDATED_FAVORITE;
                        onFavoriteUpdated();
                        break;
                    case 1:
                        uniqueEventType = ACTION_META_DATA_UPDATED;
                        onMetadataUpdated(metadata);
                        break;
                    case 5:
                        uniqueEventType = ACTION_META_DATA_UPDATE_PLAYING_INDEX;
                        onPlayingIndexUpdated();
                        break;
                    case 6:
                        uniqueEventType = ACTION_META_DATA_TITLE_UPDATED;
                        onTitleUpdated(metadata);
                        break;
                    case 7:
                        uniqueEventType = ACTION_PREJINGLE_STATE_CHANGED;
                        break;
                    // Any reason outside 1 to 7, including the 0 from a missing key, throws out of
                    // the callback.
                    default:
                        throw new IllegalArgumentException("metadata update ten bilinmeyen update reason geldi, QueueManager.metaUpdateReason lardan biri gelmeli!");
                }
                // The hook has already run, but the broadcast is sent only when the controller has
                // extras. If the radio extra is missing, the flag falls back to the value held in
                // PreferenceStorage.
                if (extras != null)
                    broadcastMetadataUpdate(metadata, uniqueEventType, extras.getBoolean("session.extra.radio.isActive", PreferenceStorage.getInstance().isRadio()));
            }
        }

        @Override
        public void onSessionEvent(String event, Bundle extras) {
            // Events are matched by exact string; an event that matches no branch is ignored.
            if(event.equals("event.queue.changed")) {
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(MediaPlaybackActivity.this);
                if (controller != null) {
                    // The reason comes from the controller's extras, not from the event's extras,
                    // and defaults to 0 when it is missing.
                    @QueueManager.QueueUpdateReason int queueUpdatedReason = controller.getExtras().getInt("session.extra.queue.updated.reason", 0);
                    // The hook receives the queue held by QueueManager, not a session queue; the
                    // empty onQueueChanged below is not used for this.
                    onQueueUpdated(QueueManager.getPlayingQueueOrEmpty(), queueUpdatedReason);

                    Bundle params = new Bundle();
                    params.putInt("session.extra.queue.updated.reason", queueUpdatedReason);
                    broadcastEventWithExtras("event.queue.changed", params);
                }
            } else if(event.equals("event.queue.shuffled")) {
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(MediaPlaybackActivity.this);
                if(controller != null) {
                    // Both branches forward the playing index, which defaults to 0 when missing,
                    // so receivers of either action can restore the position.
                    boolean isShuffle = controller.getExtras().getBoolean("session.extra.queue.mode", false);
                    int playingMediaIndex = controller.getExtras().getInt("extra.playing.media.index", 0);
                    if(isShuffle) {
                        onShuffleEnabled(playingMediaIndex);
                        Bundle params = new Bundle();
                        params.putInt("extra.playing.media.index", playingMediaIndex);
                        broadcastEventWithExtras(ACTION_SHUFFLE_MODE_ENABLED, params);
                    } else {
                        onShuffleDisabled();
                        Bundle params = new Bundle();
                        params.putInt("extra.playing.media.index", playingMediaIndex);
                        broadcastEventWithExtras(ACTION_SHUFFLE_MODE_DISABLED, params);
                    }
                }
            } else if(event.equals("event.repeatmode.changed")) {
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(MediaPlaybackActivity.this);
                if(controller != null) {
                    // A missing repeat mode reads as 0; it is broadcast under a different key,
                    // "extra.repeatmode".
                    int repeatMode = controller.getExtras().getInt("session.extra.repeat.mode");
                    onRepeatModeChanged(repeatMode);
                    Bundle params = new Bundle();
                    params.putInt("extra.repeatmode", repeatMode);
                    broadcastEventWithExtras(ACTION_REPEAT_MODE_CHANGED, params);
                }
            }
            else if (event.equals("event.aspect.ratio.changed")) {
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(MediaPlaybackActivity.this);
                if (controller != null) {
                    // A missing ratio reads as 0.0f and is forwarded unchanged.
                    float aspectRatio = controller.getExtras().getFloat("session.extra.video.aspect.ratio");
                    Bundle params = new Bundle();
                    params.putFloat("session.extra.video.aspect.ratio", aspectRatio);
                    broadcastEventWithExtras(ACTION_VIDEO_ASPECT_RATIO_CHANGED, params);
                }
            }
            else if (event.equals("event.show.dialog.for.error")) {
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(MediaPlaybackActivity.this);
                // Unlike the other branches, this one also checks that the controller's extras
                // exist before reading the error type.
                if (controller != null && controller.getExtras() != null) {
                    int errorType = controller.getExtras().getInt("session.extra.error.for.popup");
                    // Type 11 takes quota info from the event extras, and types 9 and 10 take
                    // device info; every other type gets null. The info is also null when the
                    // event has no extras or the key is absent.
                    if (errorType == 11) {
                        final AudioBookQuotaExtra audioBookInfo;
                        if (extras != null) {
                            audioBookInfo = extras.getParcelable("event.error.extra.quota_info");
                        } else {
                            audioBookInfo = null;
                        }
                        onPopupError(errorType, audioBookInfo);
                    } else if (errorType == 9 || errorType == 10) {
                        final ActiveSession deviceInfo;
                        if (extras != null) {
                            deviceInfo = extras.getParcelable("event.error.extra.device_info");
                        } else {
                            deviceInfo = null;
                        }
                        onPopupError(errorType, deviceInfo);
                    } else {
                        onPopupError(errorType, null);
                    }
                }
            }
            else if (event.equals("event.prejingle.state")) {
                MediaControllerCompat controller = MediaControllerCompat.getMediaController(MediaPlaybackActivity.this);
                if (controller != null) {
                    // The event extras are broadcast as received, before the hook; the hook runs
                    // only when the extras hold ad items.
                    broadcastEventWithExtras(ACTION_PREJINGLE_STATE_CHANGED, extras);
                    ImaAdItems imaAdItems = extras.getParcelable("session.extra.prejingle.state");
                    if (imaAdItems != null) {
                        onPrejingleState(imaAdItems);
                    }
                }

            }
            else if (event.equals("event.playback.speed")) {
                // Speed and playable-content events are forwarded unchanged with no hook;
                // broadcastEventWithExtras accepts null extras.
                broadcastEventWithExtras(ACTION_PLAYBACK_SPEED_CHANGED, extras);
            }
            else if (event.equals("event.playable.media.content.changed")) {
                broadcastEventWithExtras(ACTION_PLAYABLE_MEDIA_CONTENT_CHANGED, extras);
            }
        }

        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            // NONE and STOPPED both count as stopped, and BUFFERING and CONNECTING both count as
            // buffering; any other state, such as rewinding, is ignored.
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                    handlePlaying();
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                    handlePaused();
                    break;
                case PlaybackStateCompat.STATE_NONE:
                    handleStopped();
                    break;
                case PlaybackStateCompat.STATE_STOPPED:
                    handleStopped();
                    break;
                case PlaybackStateCompat.STATE_BUFFERING:
                    handleBuffering();
                    break;
                case PlaybackStateCompat.STATE_CONNECTING:
                    handleBuffering();
                    break;
                case PlaybackStateCompat.STATE_ERROR:
                    handleError(state.getErrorCode(), state.getErrorMessage());
                    break;
                case PlaybackStateCompat.STATE_SKIPPING_TO_NEXT:
                    handleSkippedToNext();
                    new StringBuilder().append("Skipping to next ").append(this);
                    break;
                default:
                    break;
            }
        }

        // Both are left empty; queue and extras changes arrive through the custom session events
        // above.
        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {

        }

        @Override
        public void onExtrasChanged(Bundle extras) {

        }

    };

    /**
     * Returns false before onCreate, after onDestroy and while the asynchronous connect is still
     * pending.
     */
    protected boolean isMediaBrowserConnected() {
        if (mMediaBrowser == null) {
            return  false;
        }
        return mMediaBrowser.isConnected();
    }

    private MediaBrowserCompat.ConnectionCallback mConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            Log.d("TAG", "onConnected");
            try {
                // The session token is available only once the browser is connected, which is why
                // the controller is created here and not in onCreate.
                connectController(mMediaBrowser.getSessionToken());
            } catch (RemoteException e) {
                // On failure, no controller is set, so none of the callbacks or hooks fire for
                // this connection.
                Log.e("TAG", "could not connect media controller", e);
            }
        }

        @Override
        public void onConnectionSuspended() {
            // Only the callback is unregistered; if the browser connects again, onConnected builds
            // and registers a new controller.
            MediaControllerCompat controller = MediaControllerCompat.getMediaController(MediaPlaybackActivity.this);
            if(controller != null) {
                controller.unregisterCallback(mMediaControllerCallback);
            }
        }
    };

    /**
     * The order matters: the controller is attached to the activity first so that
     * getMediaController(this) works inside the callbacks, and onSessionConnected runs last so
     * that subclasses can use the controller and listeners have already been told.
     */
    private void connectController(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mMediaControllerCallback);
        // Tells the service that this client is attached; the action string must match the one the
        // service handles.
        mediaController.getTransportControls().sendCustomAction("action.session.connected", new Bundle());
        broadcastEvent(ACTION_SESSION_CONNECTED);
        onSessionConnected();
    }

    /**
     * Reached from the controller callback, so a controller is set; each state handler broadcasts
     * first and then passes the current metadata to its hook.
     */
    protected void handlePlaying() {
        broadcastEvent(ACTION_STATE_PLAYING);
        onPlaying(MediaControllerCompat.getMediaController(this).getMetadata());
    }

    /**
     * Empty hook for subclasses; the metadata is whatever the controller holds when the state
     * changes.
     */
    protected void onPlaying(MediaMetadataCompat metadataCompat) {

    }

    /**
     * Private, unlike the other state handlers, so subclasses can react only through onBuffering.
     */
    private void handleBuffering() {
        broadcastEvent(ACTION_STATE_BUFFERING);
        onBuffering(MediaControllerCompat.getMediaController(this).getMetadata());
    }

    protected void onBuffering(MediaMetadataCompat metadataCompat) {

    }

    protected void handlePaused() {
        broadcastEvent(ACTION_STATE_PAUSED);
        onPaused(MediaControllerCompat.getMediaController(this).getMetadata());
    }

    protected void onPaused(MediaMetadataCompat metadataCompat) {

    }

    /**
     * Used for both STATE_NONE and STATE_STOPPED.
     */
    protected void handleStopped() {
        broadcastEvent(ACTION_STATE_STOPPED);
        onStopped(MediaControllerCompat.getMediaController(this).getMetadata());
    }

    protected void onStopped(MediaMetadataCompat metadataCompat) {

    }

    /**
     * The error code is always in the broadcast, but the message key is added only when one
     * exists, so receivers must allow it to be absent.
     */
    private void handleError(int errorCode, @Nullable CharSequence errorMessage) {
        Bundle params = new Bundle();
        params.putInt(EXTRA_ERROR_CODE, errorCode);
        if (errorMessage != null) {
            params.putString(EXTRA_ERROR_MESSAGE, errorMessage.toString());
        }
        broadcastEventWithExtras(ACTION_STATE_ERROR, params);
        onError(MediaControllerCompat.getMediaController(this).getMetadata(), errorCode, errorMessage);
    }

    /**
     * Sends only a broadcast; no hook exists for this state.
     */
    protected void handleSkippedToNext() {
        broadcastEvent(ACTION_STATE_SKIPPED_TO_NEXT);
    }

    protected void onError(MediaMetadataCompat metadataCompat, int errorCode, @Nullable CharSequence errorMessage) {

    }

    protected void onMetadataUpdated(MediaMetadataCompat metaData) {

    }

    /**
     * Receives QueueManager's current queue and the reason read from the controller's extras,
     * which defaults to 0.
     */
    protected void onQueueUpdated(List<MediaSessionCompat.QueueItem> v,
                                  @QueueManager.QueueUpdateReason int updatedReason) {

    }

    protected void onPlayingIndexUpdated() {

    }

    protected void onFavoriteUpdated() {

    }

    protected void onDurationUpdated() {

    }

    protected void onTitleUpdated(MediaMetadataCompat metadata) {

    }

    /**
     * Called only with non-null ad items taken from the prejingle event extras.
     */
    protected void onPrejingleState(ImaAdItems state) {
    }

    protected void onArtChanged() {

    }

    protected void onShuffleEnabled(int playingIndex) {

    }

    protected void onShuffleDisabled() {

    }

    protected void onRepeatModeChanged(int repeatMode) {

    }

    /**
     * Does nothing once the activity is destroyed. Otherwise it replaces QueueManager's queues
     * before asking the session to play recentId, so the service finds the new queue. The radio
     * flag in the bundle is always true. Without a controller, the queue is still replaced but no
     * playback starts.
     */
    protected void startPlayback(String recentId, ArrayList<? extends BaseMedia> queue) {
        if (!isDestroyed()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("session.extra.radio.isActive", true);

            QueueManager.setQueues(QueueUtils.toQueueItems(queue, null, null, ShuffleRule.unset()));
            if (MediaControllerCompat.getMediaController(MediaPlaybackActivity.this) != null)
                MediaControllerCompat.getMediaController(MediaPlaybackActivity.this).getTransportControls().playFromMediaId(recentId, bundle);
        }
    }

    /**
     * The intent carries only the action and the radio flag; receivers read the metadata itself
     * from the controller.
     */
    protected void broadcastMetadataUpdate(MediaMetadataCompat metaData, String uniqueEventType, boolean isRadio) {
        Intent intent = new Intent(uniqueEventType);
        intent.putExtra("session.extra.radio.isActive", isRadio);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }


    protected void broadcastEvent(String event) {
        broadcastEventWithExtras(event, null);
    }

    /**
     * Uses the application context, so sending does not depend on this activity's lifecycle;
     * extras are copied into the intent when given.
     */
    protected void broadcastEventWithExtras(String event, Bundle extras) {
        Intent eventIntent = new Intent(event);
        if (extras != null) {
            eventIntent.putExtras(extras);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(eventIntent);
    }

    /**
     * Does nothing before the session connects or after the controller is gone.
     */
    protected void sendBackgroundState(boolean isBackgrounded) {
        MediaControllerCompat mediaController = MediaControllerCompat.getMediaController(this);
        if (mediaController != null) {
            Bundle params = new Bundle();
            params.putBoolean(EXTRA_IS_BACKGROUNDED, isBackgrounded);
            mediaController.getTransportControls().sendCustomAction("action.backgorunded", params);
        }
    }

    /**
     * Runs after the controller is set and ACTION_SESSION_CONNECTED has been broadcast.
     */
    protected void onSessionConnected() {

    }

    /**
     * The info is AudioBookQuotaExtra for type 11 and ActiveSession for types 9 and 10, and null
     * otherwise; even for those types it can be null, so overrides must check it.
     */
    protected void onPopupError(@PlaybackManager.ErrorType int errorCode, Object info) {

    }
}
