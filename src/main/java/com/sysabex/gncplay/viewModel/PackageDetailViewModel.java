package com.sysabex.gncplay.viewModel;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.viewModel.wrapper.PackageWrapper;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One package's page (PackageDetailFragment): its name, description and price; buying it asks the backend for a
 * one-time password for the offer (listeningpackage/getPermAndGeneratePassword), and once it is sent the listener
 * opens the code entry. A package the user holds cannot be bought again. A refused request shows the backend's
 * message (ApiCallback).
 */
public class PackageDetailViewModel {

    public interface PackageDetailListener {
        void onOtpRequested();

        void onDialNumber(String number);

        void onSmsRequested(Pair<String, String> numberText);
    }

    private final PackageWrapper wrapper;
    private final PackageDetailListener listener;
    @Nullable
    private Call<ApiResponse<Boolean>> call;

    public PackageDetailViewModel(Object screen, PackageWrapper wrapper, PackageDetailListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    public String getTitle() {
        return wrapper.getTitle();
    }

    public String getDescription() {
        return wrapper.getDescription();
    }

    public String getPrice() {
        return wrapper.getPriceText();
    }

    public boolean isBuyEnabled() {
        return !wrapper.isBought();
    }

    public void buy() {
        if (!isBuyEnabled()) return;
        dispose();
        call = RetrofitAPI.getInstance().getService().getPermAndGeneratePasswordForListenning(wrapper.getId());
        call.enqueue(new ApiCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                if (Boolean.TRUE.equals(response.body().getResult())) listener.onOtpRequested();
            }

            @Override
            public void handleError(Call<ApiResponse<Boolean>> call, Throwable t) {
            }
        });
    }

    public void dispose() {
        if (call != null) call.cancel();
    }
}
