package com.sysabex.gncplay.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.model.UserListeningPackageInfo;
import com.sysabex.model.UserListeningPackageView;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The packages screens' view model. For the "my packages" screen (MyPackagesFragment) it lists the listening
 * packages the user holds (listeningpackage/list) as the names one a line, or the no-package text, and hands the
 * layout the screen's click listener (its buttons are told apart by their tags); {@link #loadCurrentPackages()}
 * lists them again (after a purchase). The packages pager (PackagesFragment) takes it with no screen behind it.
 */
public class PackagesViewModel {

    public final ObservableField<String> currentPackages = new ObservableField<>("");

    @Nullable
    private final Context context;
    @Nullable
    private final View.OnClickListener clickListener;
    @Nullable
    private Call<ApiResponse<UserListeningPackageInfo>> call;

    public PackagesViewModel() {
        this.context = null;
        this.clickListener = null;
    }

    public PackagesViewModel(Object screen, Context context, View.OnClickListener clickListener) {
        this.context = context.getApplicationContext();
        this.clickListener = clickListener;
        loadCurrentPackages();
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void loadCurrentPackages() {
        if (call != null) call.cancel();
        call = RetrofitAPI.getInstance().getService().getUserListeningPackageInfo();
        call.enqueue(new ApiCallback<ApiResponse<UserListeningPackageInfo>>() {
            @Override
            public void onSuccess(Call<ApiResponse<UserListeningPackageInfo>> call, Response<ApiResponse<UserListeningPackageInfo>> response) {
                List<String> names = new ArrayList<>();
                List<UserListeningPackageView> held = response.body().getResult().getUserListeningPackages();
                if (held != null) {
                    for (UserListeningPackageView view : held) {
                        if (view.getListeningPackage() != null) names.add(view.getListeningPackage().getName());
                    }
                }
                currentPackages.set(names.isEmpty() && context != null
                        ? context.getString(R.string.no_active_membership) : TextUtils.join("\n", names));
            }

            @Override
            public void handleError(Call<ApiResponse<UserListeningPackageInfo>> call, Throwable t) {
            }
        });
    }
}
