/*
 * Drives an artist detail screen through data binding. load asks for the artist info and the bio
 * as two independent Retrofit calls, and the info callback fills the observable name, image,
 * follower text, radio flag and follow state. A follow click reads followState (1 followed, 0 not
 * followed, -1 not loaded) to choose between follow and unfollow. Each of those paths allows one
 * request at a time and reloads the artist info when the server returns true. buildPlayData reuses
 * the loaded artist, bio and follow state, and release clears the context so a later artist-info
 * response is ignored.
 */
package app.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.ui.FizyCheckedTextView;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.model.Artist;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;
import app.extensions.AppExtensionsKt;
import app.media.AppLog;
import app.moreoptions.MoreOptionsDialog;

import retrofit2.Call;
import retrofit2.Response;

public class ArtistDetailViewModel extends BaseDetailViewModel {
    /**
     * Guards against overlapping unfollow requests: a new one starts only when this is null or
     * cancelled, and both callbacks cancel it once the call completes.
     */
    private Call<ApiResponse<Boolean>> unfollowCall;
    /**
     * Same single-request guard as unfollowCall, for follow requests.
     */
    private Call<ApiResponse<Boolean>> followCall;
    private Context context;

    /**
     * Stays -1 until artist info arrives, then becomes 1 if the artist is liked and 0 otherwise;
     * onFollowClick does nothing while it is -1.
     */
    public ObservableInt followState = new ObservableInt(-1);
    public ObservableField<String> likeCountText = new ObservableField<>("");
    public ObservableField<String> nameText = new ObservableField<>("");
    public ObservableField<String> imageUrl = new ObservableField<>("");
    public ObservableBoolean radioAvailable = new ObservableBoolean(false);
    /**
     * Dimmed at 0.4 until the artist info shows a radio id and an active menu item, then raised to
     * 1.0 together with radioAvailable.
     */
    public ObservableFloat alpha = new ObservableFloat(0.4F);

    private Artist artist;
    /**
     * Set asynchronously by loadArtistBio and used as the options sheet title, so it is null until
     * that response arrives.
     */
    private String bio;

    private RadioClickListener radioListener;
    private ToastListener toastListener;

    public interface RadioClickListener {
        void onClickArtistRadio(String artistRadioId);
    }

    public interface ToastListener {
        void onShowFizyToast(int msg);
    }

    public ArtistDetailViewModel(Context context,
                                 DetailActionListener listener,
                                 RadioClickListener radioListener,
                                 ToastListener toastListener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.radioListener = radioListener;
        this.toastListener = toastListener;
    }

    /**
     * Parses id as an int for the bio endpoint, so a non-numeric id throws NumberFormatException
     * before any request is sent; failures are only logged and leave bio unchanged.
     */
    private void loadArtistBio(String id) {
        RetrofitAPI.getInstance().getService().getArtistBio(Integer.parseInt(id))
                .enqueue(new ApiCallback<ApiResponse<String>>() {
                    @Override
                    public void handleError(Call<ApiResponse<String>> call, Throwable t) {
                        AppLog.logThrowable(t);
                    }

                    @Override
                    public void onSuccess(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                        bio = response.body().getResult();
                    }
                });
    }

    /**
     * Errors are dropped without logging, so the bound fields keep their previous values; after
     * release the null context makes the success path skip every update.
     */
    private void loadArtistInfo(String id) {
        RetrofitAPI.getInstance().getService().getArtistInfo(id)
                .enqueue(new ApiCallback<ApiResponse<Artist>>() {
                    @Override
                    public void handleError(Call<ApiResponse<Artist>> call, Throwable t) {

                    }

                    @Override
                    public void onSuccess(Call<ApiResponse<Artist>> call, Response<ApiResponse<Artist>> response) {
                        if (context != null) {
                            artist = response.body().getResult();

                            // Radio is enabled only when both conditions hold, and nothing here
                            // switches it back off, so a reload after following cannot disable it.
                            if (!TextUtils.isEmpty(artist.getArtistRadioId()) && AppExtensionsKt.hasActiveMenuItem()) {
                                radioAvailable.set(true);
                                alpha.set(1.0F);
                            }

                            nameText.set(artist.getName());
                            imageUrl.set(FizyUtils.getCodedValue(artist.getImagePath(), 320));
                            // Follower text is empty for two or fewer likes, for example 2 gives
                            // "" while 3 gives the formatted count plus the follower label.
                            likeCountText.set(formatFollowerCount(artist.getLikeCount()));

                            // This overwrites the optimistic value set by follow or unfollow with
                            // the server's liked flag.
                            followState.set(artist.isLiked() ? 1 : 0);
                        }
                    }
                });
    }

    /**
     * A tap while a follow request is in flight is dropped by the guard. On a true result it marks
     * the artist followed, reports analytics, reloads the info so the like count matches the
     * server, and shows a toast. A false result changes nothing.
     */
    private void follow(final String id) {
        if (followCall == null || followCall.isCanceled()) {
            followCall = RetrofitAPI.getInstance().getService().followArtist(id);
            followCall.enqueue(new ApiCallback<ApiResponse<Boolean>>() {
                @Override
                public void handleError(Call<ApiResponse<Boolean>> call, Throwable t) {
                    // Cancelling the finished call is what lets the guard above start the next
                    // follow request.
                    followCall.cancel();
                }

                @Override
                public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body().getResult()) {
                        followState.set(1);
                        AnalyticsManagerV1.sendArtistFollowed(artist);

                        loadArtistInfo(id);

                        toastListener.onShowFizyToast(R.string.msg_added_to_my_music_list);
                    }
                    followCall.cancel();
                }
            });
        }
    }

    /**
     * Mirror of follow: a true result sets the state to 0, reports the unfollow, reloads the info
     * and shows the removal toast.
     */
    private void unfollow(final String id) {
        if (unfollowCall == null || unfollowCall.isCanceled()) {
            unfollowCall = RetrofitAPI.getInstance().getService().unFollowArtist(id);
            unfollowCall.enqueue(new ApiCallback<ApiResponse<Boolean>>() {
                @Override
                public void handleError(Call<ApiResponse<Boolean>> call, Throwable t) {
                    unfollowCall.cancel();
                }

                @Override
                public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                    if (response.body().getResult()) {
                        followState.set(0);
                        AnalyticsManagerV1.sendArtistUnFollowed(artist);

                        loadArtistInfo(id);

                        toastListener.onShowFizyToast(R.string.msg_removed_from_my_music_list_);
                    }
                    unfollowCall.cancel();

                }
            });
        }
    }

    /**
     * Hides small counts: 0, 1 and 2 return an empty string. A count of 3 or more returns
     * FizyUtils.formatNumber output, a space, and the follower label.
     */
    private String formatFollowerCount(int count) {
        if (count > 2) {
            return FizyUtils.formatNumber(count) + " " + context.getString(R.string.follower_text);
        } else {
            return "";
        }
    }

    /**
     * The two responses can arrive in either order, and neither callback depends on the other.
     */
    public void load(String id) {
        loadArtistInfo(id);
        loadArtistBio(id);
    }

    /**
     * Uses whatever artist and bio are loaded at call time, so calling it before the responses
     * arrive passes nulls to the builder. The radio, bio and share options are added whether or
     * not radioAvailable is set.
     */
    public MoreOptionsDialog.BottomSheetBuilder buildPlayData() {
        MoreOptionsDialog.BottomSheetBuilder builder = new MoreOptionsDialog.BottomSheetBuilder().withArtist(artist).withTitle(bio);
        // State 1 picks the unfollow option. State 0 and the unloaded -1 both pick the follow option.
        if (followState.get() == 1) {
            builder.withUnfollowArtistOption();
        } else {
            builder.withFollowArtistOption();
        }
        builder.withArtistRadioOption().withArtistBioOption().withShareArtistOption();
        return builder;
    }

    @Override
    public String getDescription() {
        return "";
    }

    public String getShareTitle() {
        // Returns an empty title until the artist info has loaded.
        return artist != null ? AppExtensionsKt.getArtistClusterNames(artist) : "";
    }

    public Artist getArtist() {
        return artist;
    }

    public int getPlaceholderResId() {
        return R.drawable.placeholder_artist_large;
    }

    // listeners

    public void onFollowClick(View view) {
        // Clicks before the artist loads do nothing. State 0 checks the view and starts follow,
        // state 1 unchecks it and starts unfollow, and -1 falls through. The view must be a
        // FizyCheckedTextView or the cast throws ClassCastException.
        if (artist != null) {
            switch (followState.get()) {
                case 0:
                    ((FizyCheckedTextView) view).setChecked(true, true);
                    follow(artist.getId());
                    break;
                case 1:
                    ((FizyCheckedTextView) view).setChecked(false, false);
                    unfollow(artist.getId());
                    break;
                default:
                    break;
            }
        }
    }


    public void onRadioClick(View view) {
        // Needs a listener, a loaded artist and a non-empty radio id, so a click before the info
        // arrives or after release does nothing.
        if (radioListener != null && artist != null && !TextUtils.isEmpty(artist.getArtistRadioId())) {
            radioListener.onClickArtistRadio(artist.getArtistRadioId());
        }
    }

    public void onShuffleClick(View view) {
        if (listener != null) {
            listener.onClickShuffleAndPlay(null);
        }
    }

    /**
     * toastListener is left set, so a follow or unfollow response arriving after release can still
     * show its toast.
     */
    public void release() {
        context = null;
        listener = null;
        radioListener = null;
    }
}
