package com.sysabex.gncplay.viewModel;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The user agreement screen (UserAgreementFragment): whether the user ticked the agreement ({@link #agreed}) and
 * gave the e-message consent with it ({@link #etkSign}: the one tick accepts the permission and privacy texts the
 * screen shows); the consent is asked of users who have a phone number for the messages. Ticking records the time
 * the user agreed with the backend (user/useragreementfeed); {@link #stop()} drops that call when the screen goes.
 */
public class UserAgreementViewModel {

    public boolean agreed;
    public boolean etkSign;

    private final int userType;
    @Nullable
    private Call<ApiResponse<Boolean>> call;

    public UserAgreementViewModel(Object screen, int userType) {
        this.userType = userType;
    }

    public int getUserType() {
        return userType;
    }

    public void start() {
        agreed = false;
        etkSign = false;
    }

    public void updateAgreed(boolean isChecked) {
        agreed = isChecked;
        etkSign = isChecked;
        User user = RetrofitAPI.getInstance().getUser();
        if (!isChecked || user == null) return;
        stop();
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
        call = RetrofitAPI.getInstance().getService().sendUserAgreedTerms(user.getMsisdn(), now);
        call.enqueue(new ApiCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
            }

            @Override
            public void handleError(Call<ApiResponse<Boolean>> call, Throwable t) {
            }
        });
    }

    public boolean isEtkSignRequired() {
        User user = RetrofitAPI.getInstance().getUser();
        return user != null && !TextUtils.isEmpty(user.getMsisdn());
    }

    public void stop() {
        if (call != null) call.cancel();
    }
}
