package com.sysabex.gncplay.viewModel;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.viewModel.wrapper.PackageWrapper;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The code entry of a package purchase (PackageOtpFragment): the code the user types is checked with the backend
 * for the offer (listeningpackage/validatePasswordAndBuy); a purchase made is announced in the app
 * (ACTION_SERVICE_PURCHASE_SUCCESSFUL, which the account screens reload on) and the screen closes. An empty code
 * sends nothing; a refused code shows the backend's message (ApiCallback).
 */
public class PackageOtpViewModel {

    public final ObservableField<String> code = new ObservableField<>("");

    private final Fragment fragment;
    private final PackageWrapper wrapper;
    @Nullable
    private Call<ApiResponse<Boolean>> call;

    public PackageOtpViewModel(Fragment fragment, PackageWrapper wrapper) {
        this.fragment = fragment;
        this.wrapper = wrapper;
    }

    public String getTitle() {
        return wrapper.getTitle();
    }

    public void confirm() {
        String typed = code.get();
        if (TextUtils.isEmpty(typed)) return;
        release();
        call = RetrofitAPI.getInstance().getService().validatePasswordAndBuyForListeninng(wrapper.getId(), typed);
        call.enqueue(new ApiCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                if (!Boolean.TRUE.equals(response.body().getResult()) || fragment.getContext() == null) return;
                LocalBroadcastManager.getInstance(fragment.requireContext())
                        .sendBroadcast(new Intent("ACTION_SERVICE_PURCHASE_SUCCESSFUL"));
                if (fragment.getActivity() != null) fragment.getActivity().onBackPressed();
            }

            @Override
            public void handleError(Call<ApiResponse<Boolean>> call, Throwable t) {
            }
        });
    }

    public void release() {
        if (call != null) call.cancel();
    }
}
