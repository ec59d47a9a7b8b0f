/*
 * Base for detail screens that own a SupervisorJob with a main-thread coroutine scope, observable
 * title, switch and selection fields, and binding adapters that map an int state onto a
 * FizyCheckedTextView. toggleOffline turns the offline switch on only after the app feature
 * capability reports AVAILABLE and the Wi-Fi and data-saver settings allow it; otherwise it resets
 * the switch through the listener and shows a popup or an upsell. Turning the switch off deselects
 * all rows and notifies the listener. listener and, for the off path, adapter are used without
 * null checks, so subclasses must set them first.
 */
package app.album;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.sysabex.gncplay.base.capability.data.FeatureCapability;
import com.sysabex.gncplay.base.user.data.UserSettings;
import com.sysabex.gncplay.ui.FizyCheckedTextView;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.util.UpsellType;
import com.sysabex.gncplay.util.PopupDialogs;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.model.Album;
import com.sysabex.model.base.BaseMedia;
import app.paging.PageBindingAdapters;
import app.playlists.CapabilityFlowsKt;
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

public abstract class BaseDetailViewModel extends PageBindingAdapters {
    /**
     * Runs on the main dispatcher, so its coroutines resume on the UI thread.
     */
    public CoroutineScope scope;
    protected AlbumDetailViewModel pageState;
    public ObservableBoolean switchOn = new ObservableBoolean(false);
    public ObservableInt visibility = new ObservableInt(View.GONE);
    public ObservableInt selectedIndex = new ObservableInt(-1);
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> subtitle = new ObservableField<>("");

    protected LinearRecyclerAdapter.HolderFirstActionListener headerAdapter;
    protected LinearRecyclerAdapter adapter;
    protected DetailActionListener listener;

    private Context context;
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others; cancelling this
     * job ends all work in scope.
     */
    public Job job;

    /**
     * State 1 shows the view checked, 0 and 2 show it unchecked, and any other value, such as the
     * -1 used before loading, makes it INVISIBLE so its space is kept. Views that are not
     * FizyCheckedTextView are left untouched.
     */
    @BindingAdapter("checkedState")
    public static void setCheckedState(View view, int state) {
        if (view instanceof FizyCheckedTextView) {
            view.setVisibility(View.VISIBLE);
            switch (state) {
                case 1:
                    ((FizyCheckedTextView) view).setChecked(true,false);
                    break;
                case 0:
                case 2:
                    ((FizyCheckedTextView) view).setChecked(false,false);
                    break;
                default:
                    view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Uses the same state mapping as checkedState under a separate binding attribute.
     */
    @BindingAdapter("iconState")
    public static void setIconState(View view, int state) {
        if (view instanceof FizyCheckedTextView) {
            view.setVisibility(View.VISIBLE);
            switch (state) {
                case 1:
                    ((FizyCheckedTextView) view).setChecked(true,false);
                    break;
                case 0:
                case 2:
                    ((FizyCheckedTextView) view).setChecked(false,false);
                    break;
                default:
                    view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Casts without checking, so binding this attribute on another view type throws
     * ClassCastException.
     */
    @BindingAdapter("switchChecked")
    public static void setSwitchChecked(View view, boolean checked) {
        ((FizyCheckedTextView) view).setChecked(checked, false);
    }

    public interface DetailActionListener {
        void onClickButtonAdd();
        void onClickShuffleAndPlay(ArrayList<? extends BaseMedia> playList);
        void onClickSwitchOffline();
        void updateSwitchStatus(boolean status);
        void openDataSaverPage();
    }

    public interface ActionCallback {
        void onCancel();
        void onConfirm();
    }

    /**
     * The job is created first because the scope is built on it together with the main dispatcher.
     */
    public BaseDetailViewModel(Context context) {
        job = SupervisorKt.SupervisorJob(null);
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(job));
        this.context = context;
    }

    public void toggleOffline(boolean switchState, Function1<UpsellType, Unit> listener) {
        if (switchState) {
            CapabilityFlowsKt.observeAppFeatureCapability(this, (state) -> {
                if (state == FeatureCapability.AVAILABLE) {

                    // Wi-Fi goes straight to adding. On other networks, an enabled account data
                    // saver blocks the download first, then the user's offline-only-on-Wi-Fi
                    // setting; each block resets the switch before its popup so the UI does not
                    // stay on.
                    if (FizyUtils.isWifiConnected(context)) {
                        this.listener.onClickButtonAdd();
                    } else if (PreferenceStorage.getInstance().isAccountDataSaverEnabled()) {
                        this.listener.updateSwitchStatus(false);
                        checkDataSaver();
                    } else {
                        UserSettings userSettings = PreferenceStorage.getInstance().getUserSettings();
                        // If user settings are missing, the download goes ahead on mobile data.
                        if (userSettings != null && userSettings.getSongOfflineForOnlyWifi()) {
                            this.listener.updateSwitchStatus(false);
                            checkDataSaverMobile();
                        } else {
                            this.listener.onClickButtonAdd();
                        }
                    }
                } else {
                    // Any capability other than AVAILABLE resets the switch and asks the caller's
                    // function to show the OFFLINE upsell.
                    this.listener.updateSwitchStatus(false);
                    listener.invoke(UpsellType.OFFLINE);
                }
                return null;
            });
        } else {
            // Turning the switch off assumes adapter is set; a null adapter throws
            // NullPointerException here.
            switchOn.set(false);
            adapter.deselectAll();
            this.listener.onClickSwitchOffline();
        }
    }

    /**
     * Only confirm does anything: it opens the data-saver page if the listener is still set when
     * the user taps.
     */
    private void checkDataSaver() {
        PopupDialogs.showDataSaverPopup(context, new DialogCallbacks.ConfirmCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String input) {
                if (listener != null) {
                    listener.openDataSaverPage();
                }
            }
        });
    }

    /**
     * Same flow as checkDataSaver, but it shows the Wi-Fi-only offline warning.
     */
    private void checkDataSaverMobile() {
        PopupDialogs.showWifiOfflineWarning(context, new DialogCallbacks.ConfirmCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String input) {
                if (listener != null) {
                    listener.openDataSaverPage();
                }
            }
        });
    }

    /**
     * A null album clears the title to an empty string instead of leaving the previous artist
     * name.
     */
    public void setArtistName(@Nullable Album album) {
        if (album != null) {
            title.set(album.getArtistName());
        } else {
            title.set("");
        }
    }

}
