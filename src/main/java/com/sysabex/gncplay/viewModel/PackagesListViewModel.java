/*
 * Loads the listening packages the backend offers and turns each into a PackageWrapper marked
 * bought when the user already holds it, then hands the list to the adapter. The adapter is made
 * once in the constructor and lives as long as the view model, so each load replaces its contents.
 * Loads run from the constructor and from onVisible, and each one cancels the call before it. A
 * failed call leaves the adapter's list as it was.
 */
package com.sysabex.gncplay.viewModel;

import android.content.Context;

import androidx.annotation.Nullable;

import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.PackagesListAdapter;
import com.sysabex.gncplay.viewModel.wrapper.PackageWrapper;
import com.sysabex.model.ListeningPackageView;
import com.sysabex.model.UserListeningPackageInfo;
import com.sysabex.model.UserListeningPackageView;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.model.api.RetrofitAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One page of the packages pager: the listening packages the backend offers (listeningpackage/list), each marked
 * bought when the user holds it, in the adapter the layout gives its list. The page loads when it is created and
 * again each time it becomes visible; {@link #release()} drops a call still under way.
 */
public class PackagesListViewModel {

    /**
     * Only stored and handed back by getMode; the request and the list do not depend on it.
     */
    private final int mode;
    private final PackagesListAdapter adapter;
    @Nullable
    private Call<ApiResponse<UserListeningPackageInfo>> call;

    public PackagesListViewModel(Context context, int mode, PackagesListAdapter.PackageClickListener listener) {
        this.mode = mode;
        this.adapter = new PackagesListAdapter(listener);
        // The adapter is assigned before the first load, because the success callback writes into
        // it.
        load();
    }

    public int getMode() {
        return mode;
    }

    public PackagesListAdapter getAdapter() {
        return adapter;
    }

    public void onVisible() {
        load();
    }

    public void release() {
        if (call != null) call.cancel();
    }

    private void load() {
        // Cancels any call still running, so an older answer does not overwrite a newer one in the
        // adapter.
        release();
        call = RetrofitAPI.getInstance().getService().getUserListeningPackageInfo();
        call.enqueue(new ApiCallback<ApiResponse<UserListeningPackageInfo>>() {
            @Override
            public void onSuccess(Call<ApiResponse<UserListeningPackageInfo>> call, Response<ApiResponse<UserListeningPackageInfo>> response) {
                UserListeningPackageInfo info = response.body().getResult();
                // Offer ids of the packages the user holds; for example, holding offer A while A
                // and B are offered gives A marked bought and B not.
                Set<String> held = new HashSet<>();
                // A missing held list counts as holding nothing, so every offered package shows as
                // not bought.
                if (info.getUserListeningPackages() != null) {
                    for (UserListeningPackageView view : info.getUserListeningPackages()) {
                        // Entries without a listening package are skipped.
                        if (view.getListeningPackage() != null) held.add(view.getListeningPackage().getOfferId());
                    }
                }
                List<PackageWrapper> items = new ArrayList<>();
                // A missing offer list gives the adapter an empty list.
                if (info.getOfferablePackages() != null) {
                    for (ListeningPackageView offered : info.getOfferablePackages()) {
                        items.add(PackageWrapper.ofListeningPackage(offered, held.contains(offered.getOfferId())));
                    }
                }
                adapter.setPackages(items);
            }

            @Override
            public void handleError(Call<ApiResponse<UserListeningPackageInfo>> call, Throwable t) {
            }
        });
    }
}
