/*
 * Controls the visibility of an offline banner and supplies its text. refresh shows the banner
 * only when the device has no network, the listener does not suppress it, and downloaded songs
 * exist. It reports each show or hide to the listener.
 */
package app.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableInt;

import com.sysabex.gncplay.manager.IOManager;
import com.sysabex.gncplay.App;
import com.sysabex.gncplay.R;
import com.sysabex.gncplay.base.menu.data.Menu;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.model.api.RetrofitAPI;

public class OfflineBannerViewModel{
    public ObservableInt visibility = new ObservableInt(View.GONE);
    private Context context;
    private OfflineBannerListener listener;

    public OfflineBannerViewModel(Context context, OfflineBannerListener listener){
        this.context = context;
        this.listener = listener;
    }

    public String getDescription(){
        String desc;
        Menu menu = RetrofitAPI.getInstance().getMenu();
        // The menu's offline message is treated as a string resource identifier and resolved
        // through App. Without a menu or with an empty message, the general offline description is
        // used.
        if(menu != null && !TextUtils.isEmpty(menu.getOfflineMessage())){
            desc = App.getInstance().getStringByIdentifier(menu.getOfflineMessage());
        }else{
            desc = context.getString(R.string.client_offline_general_description);
        }

        return desc;
    }

    public void refresh(){
        // When connected or suppressed, refresh returns early and visibility keeps its previous
        // value.
        if(FizyUtils.isNetworkConnected(context))
            return;

        if(listener != null && listener.isSuppressed())
            return;

        if(IOManager.getInstance().hasDownloadedSongs()){
            visibility.set(View.VISIBLE);

            if(listener != null){
                listener.onShow();
            }else{
                // Without a listener the banner is hidden again right after being set visible. It
                // therefore stays visible only when a listener exists to receive onShow.
                visibility.set(View.GONE);
            }
        }else{
            visibility.set(View.GONE);

            if(listener != null){
                listener.onHide();
            }
        }
    }

    /**
     * Drops the listener and context. Later calls to refresh or getDescription would run with a
     * null context.
     */
    public void release(){
        listener = null;
        context = null;
    }

    public interface OfflineBannerListener{
        void onShow();
        void onHide();
        boolean isSuppressed();
    }
}
