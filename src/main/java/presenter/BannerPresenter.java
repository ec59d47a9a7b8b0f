package presenter;

import android.content.Context;

import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.model.BannerPlaylist;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The banners of the showcase (ShowCaseFragment): {@link #start()} asks the backend for the banner set the menu
 * names ("banner") and hands a non-empty answer to the listener; {@link #release()} cancels a call in flight.
 */
public class BannerPresenter {

    /** The banner set of the showcase (the menu's banner entry, menuKey "banner"). */
    private static final String BANNER_SET = "banner";

    private BannerListener listener;
    private Call<ApiResponse<ArrayList<BannerPlaylist>>> call;

    public BannerPresenter(Context context, BannerListener listener) {
        this.listener = listener;
    }

    public void start() {
        call = RetrofitAPI.getInstance().getService().getBanner(BANNER_SET, 0, 0);
        call.enqueue(new ApiCallback<ApiResponse<ArrayList<BannerPlaylist>>>() {
            @Override
            public void onSuccess(Call<ApiResponse<ArrayList<BannerPlaylist>>> call, Response<ApiResponse<ArrayList<BannerPlaylist>>> response) {
                ApiResponse<ArrayList<BannerPlaylist>> body = response.body();
                if (listener != null && body != null && body.getResult() != null && !body.getResult().isEmpty()) {
                    listener.onDataFetched(body.getResult());
                }
            }

            @Override
            public void handleError(Call<ApiResponse<ArrayList<BannerPlaylist>>> call, Throwable t) {
                // no banners: the showcase stays empty
            }
        });
    }

    public void release() {
        if (call != null) {
            call.cancel();
        }
        listener = null;
    }

    public interface BannerListener {
        void onDataFetched(ArrayList<BannerPlaylist> bannerPlaylistList);
    }
}
