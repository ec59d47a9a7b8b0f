/*
 * Shows an artist's biography as formatted HTML text under a toolbar titled with the artist's
 * name. Both strings travel in the fragment's arguments bundle, which newInstance fills and the
 * later lifecycle methods read back by the same keys. onCreateView inflates the data binding and
 * keeps it in mBinding, and onViewCreated then relies on that binding to fill the text and attach
 * the toolbar.
 */
package com.sysabex.gncplay.view.fragment.artist;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;

import databinding.FragmentArtistBiographyBinding;

import com.sysabex.gncplay.transition.ToolbarOptions;

public class ArtistBiographyFragment extends BaseFragment {
    private FragmentArtistBiographyBinding mBinding;

    /**
     * Build the fragment through this factory so the arguments bundle exists, because
     * getToolbarOptions and onViewCreated read it without a null check.
     */
    public static ArtistBiographyFragment newInstance(String artistName, String biography) {
        ArtistBiographyFragment artistDetailFragment = new ArtistBiographyFragment();
        Bundle args = new Bundle();
        args.putString("extra.artistName", artistName);
        args.putString("extra.biography", biography);
        artistDetailFragment.setArguments(args);
        return artistDetailFragment;
    }

    @Override
    public void sendAnalytics() {

    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // The toolbar shows only the artist name as its title, with the menu and search both
        // hidden.
        String artistName = getArguments().getString("extra.artistName");
        return new ToolbarOptions.Builder()
                .setTitle(artistName)
                .setMenuVisible(false)
                .setSearchVisible(false)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_artist_biography, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String biography = getArguments().getString("extra.biography");
        Spanned spanned;
        // A null biography sets null text and leaves the view empty; otherwise compact mode parses
        // the HTML and separates block elements with single line breaks.
        if (biography != null) {
            spanned = HtmlCompat.fromHtml(biography, HtmlCompat.FROM_HTML_MODE_COMPACT);
        } else
            spanned = null;
        mBinding.biographyText.setText(spanned);
        setToolbar(mBinding.toolbar);

    }
}
