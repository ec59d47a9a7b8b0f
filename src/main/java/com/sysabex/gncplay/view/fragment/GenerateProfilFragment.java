/*
 * Shows a form for creating a profile, optionally tied to a playlist passed in the arguments. The
 * fragment builds a GenerateProfilViewModel from those arguments, keeps the create button disabled
 * until the name field has text, and hands name and description to createProfile. The view model
 * calls back goToMyProfil, which closes the hosting dialog and adds a ProfilFragment flagged as a
 * new profile. Screen-view analytics are sent each time the view is created.
 */
package com.sysabex.gncplay.view.fragment;

import com.sysabex.gncplay.util.ResourceProviderImpl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.databinding.FragmentGenerateProfilBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.viewModel.GenerateProfilViewModel;

public class GenerateProfilFragment extends BaseFragment implements GenerateProfilViewModel.GenerateProfilListener {

    private FragmentGenerateProfilBinding mBinding;

    /**
     * Playlist id and type are stored only for a non-empty id, so otherwise the view model later
     * receives a null id and type 0; the blocker flag is always stored.
     */
    public static GenerateProfilFragment newInstance(@Nullable String playlistId, int playlistType, boolean isBlockerDialog) {
        GenerateProfilFragment fragment = new GenerateProfilFragment();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(playlistId)) {
            bundle.putInt("extra.playlist.type", playlistType);
            bundle.putString("extra.playlist.id", playlistId);
        }
        bundle.putBoolean("extra.blocker_dialog_type", isBlockerDialog);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, so clearing the name field disables the button again.
            mBinding.buttonCreate.setEnabled(!TextUtils.isEmpty(mBinding.editTextName.getText()));
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_generate_profil, container, false);
        // Arguments must already be set, as newInstance does; the fragment itself is passed both
        // as the first argument and as the listener.
        mBinding.setViewModel(new GenerateProfilViewModel(this, this, getArguments().getString("extra.playlist.id"),
                getArguments().getInt("extra.playlist.type"), getArguments().getBoolean("extra.blocker_dialog_type")));

        // Starts disabled because the watcher reacts only to later edits, not to the initial empty
        // text.
        mBinding.buttonCreate.setEnabled(false);

        mBinding.editTextName.addTextChangedListener(mWatcher);

        mBinding.buttonCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty description is sent as an empty string rather than the field's text.
                mBinding.getViewModel().createProfile(mBinding.editTextName.getText().toString(), TextUtils.isEmpty(mBinding.editTextDescription.getText()) ? "" : mBinding.editTextDescription.getText().toString());
            }
        });

        sendAnalytics();

        return mBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Removes the watcher added in onCreateView so the edit text no longer calls back into
        // this fragment.
        mBinding.editTextName.removeTextChangedListener(mWatcher);
        super.onDestroy();
        if (mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
        }
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return null;
    }

    @Override
    public void goToMyProfil() {
        // The parent is cast to DialogFragment, so this fragment is expected to be hosted inside
        // one; with no parent nothing is dismissed, and dismissAllowingStateLoss avoids the
        // exception a plain dismiss throws after state is saved.
        DialogFragment parentFragment = (DialogFragment) getParentFragment();
        if (parentFragment != null) {
            parentFragment.dismissAllowingStateLoss();
        }
        // Navigation is skipped once the activity is gone; otherwise ProfilFragment is added with
        // isNewProfil true so it can show its new-profile info.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            FragmentConfig.Builder builder = new FragmentConfig.Builder(getContext());
            builder.setFragment(ProfilFragment.newInstance(true));
            builder.setTransactionType(TransactionType.ADD);
            showFragment(builder.build());
        }
    }

    @Override
    public void sendAnalytics() {
        String screenName = getAnalyticsTitle();
        sendFirebaseScreenView(screenName);
        AnalyticsManagerV1.sendScreenName(screenName, null);
    }

    public String getAnalyticsTitle() {
        return ResourceProviderImpl.getInstance().getString(R.string.firebase_screen_name_my_profile_create);
    }
}
