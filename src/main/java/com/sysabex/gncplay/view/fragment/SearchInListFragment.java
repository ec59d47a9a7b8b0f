/*
 * Shows a search box over a media list that some other code must first put into GradientCache
 * under "search_in_list_key". The list is filtered as the user types, and a tapped result starts
 * playback with the filtered list as the queue. newInstance stores the arguments; onCreateView
 * builds the binding and a MediaSearchViewModel from them; onViewCreated wires the text listener;
 * onDestroyView releases the view model. The fragment must be hosted inside a
 * ParentDialogFragment, because item and empty-text clicks cast getParentFragment to that type and
 * dismiss it. Playback metadata updates re-mark the current item among the adapter's items.
 */
package com.sysabex.gncplay.view.fragment;

import app.album.MediaSearchViewModel;

import app.databinding.SearchBinding3;

import app.offline.GradientCache;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.LinearRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment;
import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.FizyMediaSource;

import java.util.ArrayList;

import dialog.ParentDialogFragment;

import com.sysabex.gncplay.transition.ToolbarOptions;

public class SearchInListFragment extends UiControllerBaseFragment implements LinearRecyclerAdapter.ItemClickListener<BaseMedia>, TextWatcher {

    private SearchBinding3 mBinding;
    private FizyMediaSource mediaSource;

    /**
     * The playlist name saved under "LISTE_ADI" is read back in onItemClick as the queue label,
     * and the media source is read in onCreateView.
     */
    public static SearchInListFragment newInstance(String playlistName, FizyMediaSource mediaSource) {
        Bundle bundle = new Bundle();
        bundle.putString("LISTE_ADI", playlistName);
        bundle.putParcelable("extra.args.mediaSource", mediaSource);
        SearchInListFragment fragment = new SearchInListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public FizyMediaSource getMediaSource() {
        if (mediaSource != null) {
            return mediaSource;
        }
        return FizyMediaSource.UNKNOWN;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering runs only here, once per completed edit, and always uses the whole current
        // text; the other two TextWatcher callbacks do nothing.
        mBinding.getViewModel().filter(s.toString());
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return ToolbarOptions.getDefaultOptions();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_in_list, container, false);
        mediaSource = getArguments().getParcelable("extra.args.mediaSource");
        // The cached value is cast to ArrayList<BaseMedia> without a check, so whatever stored it
        // under that key must have used that type.
        MediaSearchViewModel mediaSearchViewModel = new MediaSearchViewModel(getContext(), ((ArrayList<BaseMedia>) GradientCache.getValue("search_in_list_key")), this);
        mBinding.setViewModel(mediaSearchViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here rather than in the constructor because mBinding only exists after
        // onCreateView has run.
        mBinding.searchEdit.addTextChangedListener(this);
        mBinding.emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParentDialogFragment fragment = (ParentDialogFragment) getParentFragment();
                fragment.dismiss();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The release is skipped when the binding never received a view model.
        if (mBinding.getViewModel() != null) {
            mBinding.getViewModel().release();
        }
    }


    @Override
    public void onItemClick(int position, BaseMedia item) {

        // The queue is the view model's current list, so playback continues through the filtered
        // results, not the full cached list.
        playWithQueue(item, mBinding.getViewModel().getMediaList(),
                getArguments().getString("LISTE_ADI"),
                getMediaSource());
        ParentDialogFragment fragment = (ParentDialogFragment) getParentFragment();
        // dismissAllowingStateLoss lets the host dialog close even if its state has already been
        // saved, where a plain dismiss would throw.
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void sendAnalytics() {

    }

    @Override
    public void onMediaDataUpdated(MediaMetadataCompat mediaMetadataCompat, boolean isPlay, int lastIndex) {
        // Nothing is marked until the results list has an adapter; its items are handed over so
        // the view model can flag the entry matching the new metadata.
        LinearRecyclerAdapter adapter = (LinearRecyclerAdapter)mBinding.resultsList.getAdapter();
        if (adapter != null) {
            if (mBinding != null && mBinding.getViewModel() != null) {
                mBinding.getViewModel().markCurrentItemInList(mediaMetadataCompat, adapter.getItems());
            }
        }
    }

    @Override
    public void onShowAllClick(ArrayList<BaseMedia> items) {

    }

    @Override
    public void onRightOperationClick(int position, BaseMedia item) {

    }

}
