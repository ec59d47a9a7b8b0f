package com.sysabex.gncplay.viewModel;

import androidx.annotation.Nullable;

import com.sysabex.gncplay.util.ApiCallback;
import com.sysabex.model.UpdateUserBody;
import com.sysabex.model.api.ApiResponse;
import com.sysabex.api.ApiService;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Creating the user's profile (GenerateProfilFragment): the name the user gives becomes the profile's name
 * (user/update) and the profile is made public, then the listener opens the new profile. The list the profile was
 * offered for (its id and type) and whether it was offered as a blocking dialog are kept as the screen opened it.
 * The description has no field at the backend and is not sent. {@link #release()} drops a call under way.
 */
public class GenerateProfilViewModel {

    public interface GenerateProfilListener {
        void goToMyProfil();
    }

    private final GenerateProfilListener listener;
    @Nullable
    private final String playlistId;
    private final int playlistType;
    private final boolean blockerDialog;
    @Nullable
    private Call<ApiResponse<Boolean>> call;

    public GenerateProfilViewModel(Object screen, GenerateProfilListener listener, @Nullable String playlistId,
                                   int playlistType, boolean blockerDialog) {
        this.listener = listener;
        this.playlistId = playlistId;
        this.playlistType = playlistType;
        this.blockerDialog = blockerDialog;
    }

    @Nullable
    public String getPlaylistId() {
        return playlistId;
    }

    public int getPlaylistType() {
        return playlistType;
    }

    public boolean isBlockerDialog() {
        return blockerDialog;
    }

    public void createProfile(String name, String description) {
        release();
        call = ApiService.getInstance().getService2().updateUserInfo(new UpdateUserBody(name, "", -1));
        call.enqueue(new ApiCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                makePublic();
            }

            @Override
            public void handleError(Call<ApiResponse<Boolean>> call, Throwable t) {
            }
        });
    }

    private void makePublic() {
        call = ApiService.getInstance().getService2().updateProfilePublicity(true);
        call.enqueue(new ApiCallback<ApiResponse<Boolean>>() {
            @Override
            public void onSuccess(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                listener.goToMyProfil();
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
