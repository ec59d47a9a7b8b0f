/*
 * Drives an error/retry view through observable visibilities and a message field. onStart shows
 * the error panel and sets the message either directly to the unreachable text or, when a network
 * is connected, from an asynchronous reachability check. onRetryClicked marks the monitor online,
 * then either reports success to the listener, plus a limit callback on every third successful
 * retry, or reports the network as unavailable.
 */
package app.album;

import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.FizyUtils;
import network.ConnectionState;
import kotlin.Unit;
import network.NetworkMonitor;

public class NetworkRetryViewModel extends BaseObservable {

    private Context context;
    private RetryListener listener;

    /**
     * Counts only retries that found a connection and is never reset, so the limit callback fires
     * at 3, 6, 9 and so on.
     */
    private int retryCount;

    public ObservableInt errorVisibility = new ObservableInt(View.GONE);
    public ObservableInt loadingVisibility = new ObservableInt(View.GONE);
    public ObservableField<String> message = new ObservableField<>("");

    public NetworkRetryViewModel(Context context, RetryListener listener){
        super();
        this.context = context;
        this.listener = listener;
        loadingVisibility.set(View.VISIBLE);
        retryCount = 0;
    }

    /**
     * A reachable internet gets the generic error text and an unreachable one the network text; it
     * returns Unit.INSTANCE to satisfy the Kotlin function type the callback expects.
     */
    private Unit onNetworkResult(Boolean aBoolean) {
        if (aBoolean) {
            message.set(context.getString(R.string.general_error));
        } else {
            message.set(context.getString(R.string.network_unreachable));
        }
        return Unit.INSTANCE;
    }

    public void onRetryClicked(View view){
        NetworkMonitor.getInstance().updateState(ConnectionState.STATE_ONLINE);
        if (FizyUtils.isNetworkConnected(context)){
            retryCount++;
            showError(true);
            listener.onRetrySucceeded();
            if (retryCount % 3 == 0)
                listener.onRetryLimitReached();
        }else {
            listener.onNetworkUnavailable();
        }
    }

    public void onStart(){
        errorVisibility.set(View.VISIBLE);
        loadingVisibility.set(View.GONE);
        // notifyChange runs before the message is set, but message is its own ObservableField, so
        // the later set still reaches bound views.
        notifyChange();
        if (!FizyUtils.isNetworkConnected(context)) {
            message.set(context.getString(R.string.network_unreachable));
        } else {
            NetworkMonitor.getInstance().checkInternetReachability(b -> onNetworkResult(b));
        }
    }

    /**
     * true shows loading and hides the error panel; false only hides loading and leaves
     * errorVisibility as it was.
     */
    public void showError(boolean showError){
        if (showError){
            loadingVisibility.set(View.VISIBLE);
            errorVisibility.set(View.GONE);
        } else {
            loadingVisibility.set(View.GONE);
        }
        notifyChange();
    }

    public void showLoading(){
        showError(true);
        loadingVisibility.set(View.VISIBLE);
        errorVisibility.set(View.GONE);
    }
    public void onCancel() {
        if (listener != null) {
            showError(false);
            listener.onRetryCancelled();
        }
    }

    public interface RetryListener{
        void onRetrySucceeded();
        void onRetryLimitReached();
        void onRetryCancelled();
        void onNetworkUnavailable();
    }

    public void release(){
        listener = null;
    }
}
