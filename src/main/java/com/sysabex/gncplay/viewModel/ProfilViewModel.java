package com.sysabex.gncplay.viewModel;

import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.gncplay.util.PopupDialogs;
import com.sysabex.model.api.RetrofitAPI;

/**
 * The header of the user's profile (ProfilFragment): the user's name and how many lists the profile's pages hold;
 * a profile just created is greeted with the profile-created message.
 */
public class ProfilViewModel {

    public final ObservableField<String> name = new ObservableField<>("");
    public final ObservableField<String> playlistCount = new ObservableField<>("");

    private final Fragment fragment;

    public ProfilViewModel(Fragment fragment) {
        this.fragment = fragment;
        User user = RetrofitAPI.getInstance().getUser();
        if (user != null) name.set(user.getName());
    }

    public void setPlaylistCount(int count) {
        Context context = fragment.getContext();
        if (context != null) playlistCount.set(context.getString(R.string.profile_playlist_count, count));
    }

    public void showNewProfileInfo() {
        Context context = fragment.getContext();
        if (context == null) return;
        PopupDialogs.showAlert(context, context.getString(R.string.profile_created_successfully_title),
                context.getString(R.string.profile_created_sucessfully_message));
    }

    public void release() {
    }
}
