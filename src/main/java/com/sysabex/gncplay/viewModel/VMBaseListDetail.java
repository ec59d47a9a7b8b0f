package com.sysabex.gncplay.viewModel;

import app.media.action.MediaActionCache;
import app.media.action.MediaActionStore;

import capability.CapabilityUtils;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.base.capability.data.FeatureCapability;
import com.sysabex.gncplay.base.user.data.UserSettings;
import com.sysabex.gncplay.ui.FizyCheckedTextView;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.PopupDialogs;
import com.sysabex.gncplay.util.UpsellType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.model.Album;
import com.sysabex.model.Playlist;
import com.sysabex.model.VideoPlayList;
import com.sysabex.model.api.RetrofitAPI;
import com.sysabex.model.base.BaseMedia;

import loading.Loader;

import app.paging.PageBindingAdapters;
import app.prefs.PreferenceStorage;
import popup.DialogCallbacks;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Abstract base view model for list detail pages. It holds observable fields bound to the layout,
 * a coroutine scope on the main thread, the page's ListDetailListener and the rows for the add
 * dialog. toggleOfflineMode is the main flow: switching offline on checks capability, network and
 * data saver settings, then either marks the list as type 1 and passes rowDialogs to the listener,
 * or turns the switch back off and shows a popup or upsell. The static binding adapters map a list
 * type to the checked state of a FizyCheckedTextView. Set listener, adapter and rowDialogs before
 * toggleOfflineMode runs.
 */
public abstract class VMBaseListDetail extends PageBindingAdapters {
    /**
     * A supervisor job: one failing child coroutine does not cancel the others, and cancelling
     * this job cancels every coroutine started in scope.
     */
    public Job job = SupervisorKt.SupervisorJob(null);
    /**
     * Coroutines started in this scope run on the main dispatcher, so they can touch the bound
     * views and fields directly.
     */
    public CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(job));
    public ObservableBoolean switchChecked = new ObservableBoolean(false);
    public ObservableInt visibility = new ObservableInt(View.GONE);
    /**
     * The playlist's follow status (1 followed); starts at -1, before any status is known.
     */
    public ObservableInt followStatus = new ObservableInt(-1);
    public ObservableField<String> subtitle = new ObservableField<>("");
    public ObservableField<String> header = new ObservableField<>("");

    /**
     * Most calls in this class use the listener without a null check, so it must be set before
     * toggleOfflineMode or its popups run.
     */
    protected ListDetailListener listener;
    protected LinearRecyclerAdapter adapter;
    /**
     * Stays null until addDefaultRows or clearRows runs; it is handed unchanged to
     * onClickButtonAdd when offline mode is enabled.
     */
    protected ArrayList<VMRowBottomDialog> rowDialogs;
    protected LinearRecyclerAdapter.ItemClickListener adapterCallback;
    protected Loader loader;
    protected MediaActionCache actionHandler;

    /**
     * The binding adapters read 1 as checked and 0 or 2 as unchecked; toggleOfflineMode sets 1
     * when offline mode is switched on.
     */
    @addType
    protected int listType;
    /**
     * This context is used for popups, the Wi-Fi check and string resources.
     */
    private Context appContext;

    public VMBaseListDetail(Context context) {
        appContext = context;
        actionHandler = new MediaActionCache(new MediaActionStore());
    }

    /**
     * The view is cast with no type check, so this attribute only works on a FizyCheckedTextView.
     */
    @BindingAdapter("checked")
    public static void bindChecked(View view, boolean checked) {
        ((FizyCheckedTextView) view).setChecked(checked, false);
    }

    /**
     * Shown when the account data saver is on; confirming opens the data saver page if a listener
     * is set, and cancelling does nothing.
     */
    private void showDataSaverPrompt() {
        PopupDialogs.showDataSaverPopup(appContext, new DialogCallbacks.ConfirmCallback() {
            @Override
            public void onCancel() { }

            @Override
            public void onConfirm(String tag) {
                if (listener != null)
                    listener.openDataSaverPage();
            }
        });
    }

    /**
     * Shown when user settings allow offline songs on Wi-Fi only; confirming opens the same data
     * saver page.
     */
    private void showDataSaverWarning() {
        PopupDialogs.showWifiOfflineWarning(appContext, new DialogCallbacks.ConfirmCallback() {
            @Override
            public void onCancel() { }

            @Override
            public void onConfirm(String tag) {
                listener.openDataSaverPage();
            }
        });
    }

    // 1 shows checked, 0 and 2 show unchecked, anything else hides the view
    @BindingAdapter("checkedTextState")
    public static void bindCheckedTextState(View view, int listType) {
        // Views of any other type are left exactly as they are, with their visibility unchanged.
        if (view instanceof FizyCheckedTextView) {
            view.setVisibility(View.VISIBLE);
            switch (listType) {
                case 1:
                    ((FizyCheckedTextView) view).setChecked(true, false);
                    break;
                case 0:
                case 2:
                    ((FizyCheckedTextView) view).setChecked(false, false);
                    break;
                default:
                    // INVISIBLE hides the view but keeps its layout space, unlike GONE.
                    view.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Applies the same list type mapping as checkedTextState under a second attribute name.
     */
    @BindingAdapter("checkedTextVisibility")
    public static void bindCheckedTextVisibility(View view, int listType) {
        if (view instanceof FizyCheckedTextView) {
            view.setVisibility(View.VISIBLE);
            switch (listType) {
                case 1:
                    ((FizyCheckedTextView) view).setChecked(true, false);
                    break;
                case 0:
                case 2:
                    ((FizyCheckedTextView) view).setChecked(false, false);
                    break;
                default:
                    view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces any earlier rows with two rows, "add one by one" first and "add all" second, and
     * the listener receives them in that order.
     */
    protected void addDefaultRows(Context mContext) {
        rowDialogs = new ArrayList<>();
        rowDialogs.add(new VMRowBottomDialog(mContext.getString(R.string.message_add_one_by_one)));
        rowDialogs.add(new VMRowBottomDialog(mContext.getString(R.string.message_add_all)));
    }

    protected void clearRows() {
        // Leaves an empty list rather than null, so onClickButtonAdd then gets a dialog with no
        // rows.
        rowDialogs = new ArrayList<>();
    }

    public String getTitle() {
        // The base class gives no title.
        return null;
    }

    /**
     * Implemented by the page: the view model calls these for navigation, playback, popups and
     * switch updates.
     */
    public interface ListDetailListener {
        void openAddSongsFragment();

        void onClickToolbarCancel();

        void scrollRecyclerView(int position);

        void playMedia(BaseMedia media, ArrayList<BaseMedia> mediaList);

        void showPopUpForSelection();

        void onClickAddMediaToPlaylistWithoutCache(ArrayList<BaseMedia> mediaList);

        void onClickButtonAdd(ArrayList<VMRowBottomDialog> rowDialogList);

        void onClickSwitchOffline();

        void onClickShuffleAndPlay(ArrayList<? extends BaseMedia> mediaList);

        void openDataSaverPage();

        void updateSwitchStatus(boolean isChecked);

        void onSetErrorText(int type);

        void openSettingsPage();

        void openGenerateProfileFragment(String profilePageUrl);

        void setDeleteMode();

        void hideMedia(BaseMedia media);

        void onClickAddMediaToPlaylistWithCache(ArrayList<BaseMedia> mediaList);

        @NonNull
        String getUniquePlaylistId();
    }

    /** Told each step a dragged row of the list moves (the page's ItemTouchHelper, the user's own list). */
    public interface ListChangeListener {
        void onItemMoved(int fromPosition, int toPosition);
    }

    public void setListType(@addType int listType) {
        this.listType = listType;
    }

    /**
     * Example: switch on, capability AVAILABLE, no Wi-Fi, data saver off, Wi-Fi-only setting
     * false: listType becomes 1 and the rows go to the listener. With the Wi-Fi-only setting true
     * instead, the switch is turned back off and the warning shows.
     */
    public void toggleOfflineMode(boolean isChecked, final Function1<UpsellType, Unit> callback) {
        if (isChecked) {
            CapabilityUtils.checkOfflineCapability(this, new Function1<FeatureCapability, Unit>() {
                @Override
                public Unit invoke(FeatureCapability capability) {
                    if (capability == FeatureCapability.AVAILABLE) {
                        // On Wi-Fi, offline mode is enabled without looking at the data saver
                        // settings.
                        if (FizyUtils.isWifiConnected(appContext)) {
                            setListType(1);
                            listener.onClickButtonAdd(rowDialogs);
                        } else {
                            // The account data saver is checked before the Wi-Fi-only user
                            // setting, so when both are on the user sees the prompt rather than
                            // the warning.
                            if (PreferenceStorage.getInstance().isAccountDataSaverEnabled()) {
                                listener.updateSwitchStatus(false);
                                showDataSaverPrompt();
                            } else {
                                UserSettings userSettings =
                                        PreferenceStorage.getInstance().getUserSettings();
                                // Missing user settings count as no Wi-Fi-only restriction.
                                if (userSettings != null && userSettings.getSongOfflineForOnlyWifi()) {
                                    listener.updateSwitchStatus(false);
                                    showDataSaverWarning();
                                } else {
                                    setListType(1);
                                    listener.onClickButtonAdd(rowDialogs);
                                }
                            }
                        }
                    } else {
                        // Without the capability, the switch is turned back off and the caller's
                        // callback gets OFFLINE to show an upsell.
                        listener.updateSwitchStatus(false);
                        callback.invoke(UpsellType.OFFLINE);
                    }
                    return null;
                }
            });
        } else {
            switchChecked.set(false);
            // Redraws every row after the switch is cleared, before the listener learns offline
            // mode was turned off.
            adapter.notifyDataSetChanged();
            listener.onClickSwitchOffline();
        }
    }

    /**
     * Priority runs playlist, then video playlist, then album, and a playlist or video playlist
     * only counts if it has a user. Public lists show "owner name - followers", private lists of
     * another user show only the owner name, your own private list shows an empty subtitle, and an
     * album shows its artist name.
     */
    public void updateSubtitle(@Nullable Album album,
                               @Nullable Playlist playlist,
                               @Nullable VideoPlayList videoPlayList) {
        String subtitleString = "";
        if (playlist != null && playlist.getUser() != null) {
            if (playlist.isPublic()) {
                subtitleString = playlist.getUser().getName() + " - " + appContext.getString(R.string.followers, FizyUtils.formatNumber(playlist.getLikeCount()));
            } else if (!RetrofitAPI.getInstance().isUserMe(playlist.getUser())) {
                subtitleString = playlist.getUser().getName();
            }
            subtitle.set(subtitleString);
        } else if (videoPlayList != null && videoPlayList.getUser() != null) {
            if (videoPlayList.isPublic()) {
                subtitleString = videoPlayList.getUser().getName() + " - " + appContext.getString(R.string.followers, FizyUtils.formatNumber(videoPlayList.getLikeCount()));
            } else if (!RetrofitAPI.getInstance().isUserMe(videoPlayList.getUser())) {
                subtitleString = videoPlayList.getUser().getName();
            }
            subtitle.set(subtitleString);
        } else if (album != null) {
            subtitle.set(album.getArtistName());
        } else {
            subtitle.set(subtitleString);
        }
    }

    /**
     * Marker annotation placed on listType and setListType's parameter; it declares no members.
     */
    public @interface addType {
    }

    public interface ConfirmCallback {
        public void onConfirm();

        public void onDismiss();
    }


}
