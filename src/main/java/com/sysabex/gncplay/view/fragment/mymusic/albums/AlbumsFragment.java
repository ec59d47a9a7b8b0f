/*
 * Shows the user's saved albums with search, sorting, an edit mode and links to other screens.
 * onCreateView inflates the binding and wires the search box and sort icon. onViewCreated puts an
 * AlbumListViewModel on the binding, which the toolbar logic and the album observer read later.
 * onActivityCreated creates the fragment-scoped AlbumViewModel, loads the albums, passes every
 * emitted list to the binding's view model and reapplies the stored sort. The chosen sort id is
 * saved and restored under the "my_list_albums" key.
 */
package com.sysabex.gncplay.view.fragment.mymusic.albums;


import com.sysabex.gncplay.util.FizyUtils;
import ui.order.dialogs.SelectOptionExtensionsKt;
import ui.order.dialogs.SingleSelectOptionsDialog;
import ui.order.dialogs.SingleSelectOptionsListener;

import app.compose.toolbar.ItemDisplayType;

import app.album.AlbumListViewModel;

import app.databinding.SearchListBinding;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.util.KeyboardHidingScrollListener;
import com.sysabex.gncplay.util.PopupDialogs;
import com.sysabex.gncplay.util.SimpleTextWatcher;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.dialogs.order.SelectOption;
import com.sysabex.gncplay.view.fragment.album.AlbumDetailFragment;
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment;
import com.sysabex.gncplay.view.fragment.base.FragmentDialogsKt;
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverMoreFragment;
import com.sysabex.model.Album;
import com.sysabex.model.api.ContainerConstants;

import app.album3.AlbumViewModel;
import app.album3.AlbumViewModelFactory;

import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AlbumsFragment extends BaseScreenFragment implements BaseRecyclerAdapter.ItemListener<Album>, BaseRecyclerAdapter.DeleteListener<Album>, AlbumListViewModel.EmptyStateListener, SingleSelectOptionsListener {

    /**
     * Id of the chosen sort option. 0 means none has been chosen, so no sort is applied on start.
     */
    private int selectedFilterId = 0;
    private SearchListBinding mBinding;
    private AlbumViewModel albumsViewModel;

    public static AlbumsFragment newInstance() {
        return new AlbumsFragment();
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_my_music_albums);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        ToolbarOptions.Builder builder = new ToolbarOptions.Builder().setTitle(getString(R.string.my_albums));

        // The edit action is added only when the adapter has items and the empty-state view is not
        // visible. Otherwise the toolbar shows just the title.
        if (!mBinding.getSearchViewModel().hasAdapterItems() || mBinding.getSearchViewModel().emptyVisibility3.get() == View.VISIBLE)
            return builder.build();

        return builder.addMenuItemListener(R.id.action_edit, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Without a network connection the edit mode is not toggled, and the user gets a
                // toast instead.
                if (!FizyUtils.isNetworkConnected(getContext())) {
                    PopupDialogs.showToast(getContext(), getString(R.string.message_nointernet_noedit));
                    return false;
                }
                // The item title holds the mode. A title other than the edit text means edit mode
                // is on, so this branch turns it off and restores the edit title. The else branch
                // enters edit mode only if there are items to edit.
                if (!getActivity().getString(R.string.list_view_edit).equals(item.getTitle()))
                {
                    mBinding.getSearchViewModel().setEmptyFlag(false, true);
                    item.setTitle(getActivity().getString(R.string.list_view_edit));
                } else {

                    if (mBinding.getSearchViewModel().hasAdapterItems()) {
                        item.setTitle(getActivity().getString(R.string.action_finish));
                        mBinding.getSearchViewModel().setEmptyFlag(true, true);
                    } else {
                        // no list to edit
                        FragmentDialogsKt.showStringDialog(AlbumsFragment.this, R.string.no_list_to_edit);
                    }
                }
                return false;
            }
        }).build();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoping the provider to this fragment gives it its own AlbumViewModel, built by the
        // factory with the context.
        albumsViewModel = new ViewModelProvider(this, new AlbumViewModelFactory(
                getContext())).get(AlbumViewModel.class);

        albumsViewModel.loadAlbums();
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. An
        // empty list with no search text collapses the app bar and hides the list. With search
        // text, an empty result keeps the list visible. The list is forwarded to setAlbums in both
        // cases.
        albumsViewModel.getAlbums().observe(getViewLifecycleOwner(), new Observer<List<Album>>() {
            @Override
            public void onChanged(List<Album> albumList) {
                if (!mBinding.getSearchViewModel().suppressEmpty && albumList.size() == 0) {
                    mBinding.appBar.setExpanded(false);
                    mBinding.recyclerView.setVisibility(View.GONE);
                } else mBinding.recyclerView.setVisibility(View.VISIBLE);
                mBinding.getSearchViewModel().setAlbums(albumList);
            }
        });

        // Reapplies the persisted sort. Both an id of 0 and an id that no longer maps to an option
        // leave the order unchanged.
        selectedFilterId = FizyUtils.getIntValue("my_list_albums");

        if (selectedFilterId != 0) {
            SelectOption option = SingleSelectOptionsDialog.getOptionById(requireContext(), selectedFilterId);
            if (option != null) albumsViewModel.sortAlbums(SelectOptionExtensionsKt.toAlbumSelector(option));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_albums, container, false);

        mBinding.recyclerView.setItemAnimator(null);
        mBinding.recyclerView.addOnScrollListener(new KeyboardHidingScrollListener());

        mBinding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button and refilters
                // with an empty query.
                mBinding.searchEditText.setText("");
            }
        });

        mBinding.searchEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long click stops the paste menu from opening on the search field.
                return true; // disables to paste the copied text
            }
        });

        mBinding.searchEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty())
                    mBinding.clearButton.setVisibility(View.GONE);
                else
                    mBinding.clearButton.setVisibility(View.VISIBLE);

                // While a query is present, an empty filtered result is not treated as an empty
                // library by the album observer. Filtering runs on every text change.
                mBinding.getSearchViewModel().suppressEmpty = !s.toString().isEmpty();
                albumsViewModel.filterAlbums(s.toString());
            }
        });

        mBinding.orderTypeIcon.setOnClickListener(v -> {
            // The dialog is shown only while the fragment is attached. It receives the current
            // selectedFilterId so the active option can be marked. This fragment implements
            // SingleSelectOptionsListener to receive the choice.
            if (isAdded() && !isDetached()) {
                DialogFragment dialogFragment = SingleSelectOptionsDialog.newInstance(SingleSelectOptionsDialog.getOptions(requireContext(), selectedFilterId));
                dialogFragment.show(getChildFragmentManager(), dialogFragment.getClass().getName());
            }
        });

        return mBinding.getRoot();
    }

    /**
     * Intentionally does nothing. It exists only to satisfy ItemListener.
     */
    @Override
    public void onShowAllClick(@Nullable ArrayList<Album> items) {
        // empty
    }

    @Override
    public void onSingleSelectClick(@NotNull SelectOption selectOption) {
        // Sorts at once and stores the id, so onActivityCreated reapplies it the next time the
        // screen opens.
        selectedFilterId = selectOption.getId();
        albumsViewModel.sortAlbums(SelectOptionExtensionsKt.toAlbumSelector(selectOption));
        FizyUtils.storeValue("my_list_albums", selectedFilterId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This fragment is passed as the item, delete and empty-state listener. The binding's view
        // model must be set here, before onActivityCreated's observer and getToolbarOptions use
        // it.
        mBinding.setSearchViewModel(new AlbumListViewModel(getContext(), this, this, this));
        setToolbar(mBinding.toolbar);
        setMiniPlayerPadding(mBinding.recyclerView);

        mBinding.newReleasedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the hot albums list in square layout. The ADD transaction with back stack
                // keeps this fragment beneath it, so back returns here.
                DiscoverMoreFragment fragment = DiscoverMoreFragment.getInstance(ContainerConstants.HOT_ALBUMS.getKey(), "", getString(R.string.title_hottest),
                        new ArrayList<>(), FizyUtils.getTurkishString(R.string.firebase_screen_name_hot_now),
                        -1, ItemDisplayType.SQUARE);
                FragmentConfig config = new FragmentConfig.FragmentTransactionBuilder(
                        getContext())
                        .setTransactionType(TransactionType.ADD)
                        .setAddToBackStack(true)
                        .setFragment(fragment)
                        .build();
                showFragment(config);
            }
        });

        sendAnalytics();
    }

    @Override
    public void refresh() {
        // Guards against calls made before onActivityCreated has created the view model, or after
        // the fragment is detached.
        if (isAdded() && !isDetached() && albumsViewModel != null) {
            albumsViewModel.loadAlbums();
        }
    }

    @Override
    public void sendAnalytics() {
        String screenTitle = getAnalyticsTitle();
        sendFirebaseScreenView(screenTitle);
        AnalyticsManagerV1.sendScreenName(screenTitle, null);
    }

    @Override
    public void updateForEmptyState() {
        // Rebuilds the toolbar so the edit action appears or disappears as the list's empty state
        // changes.
        if (isAdded() && !isDetached())
            mBinding.toolbar.bindToolbarOptions(getToolbarOptions());
    }

    @Override
    public void onClickDelete(int position, Album item) {
        // Deletion is handed to the view model; the fragment does not change the adapter itself.
        albumsViewModel.deleteAlbum(item);
    }

    @Override
    public void onItemClick(int position, Album item) {
        // Opens the album detail with ContainerConstants.EMPTY, adding it on top of this screen
        // with a back stack entry.
        FragmentConfig config = new FragmentConfig.FragmentTransactionBuilder(getContext())
                .setFragment(AlbumDetailFragment.newInstance(item, ContainerConstants.EMPTY))
                .setTransactionType(TransactionType.ADD)
                .setAddToBackStack(true)
                .build();
        showFragment(config);
    }

}
