/*
 * Shows the short themes section of the discovery page through a DiscoveryThemesViewModel with a
 * limit of 20. Themes load once the view exists. Show-all opens ThemesFragment with the themes
 * already loaded and adds it to the back stack. Tapping a theme opens ThemesDetailFragment for it,
 * added on top without a back-stack entry. The view model is released in onDestroyView.
 */
package com.sysabex.gncplay.view.fragment.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.databinding.FragmentDiscoveryThemesBinding;
import app.navigation.FragmentConfig;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.ItemRecyclerAdapter;
import com.sysabex.gncplay.view.fragment.base.BaseFragment;
import com.sysabex.gncplay.viewModel.DiscoveryThemesViewModel;
import com.sysabex.model.PlaylistTheme;

import java.util.ArrayList;

public class DiscoveryThemesFragment extends BaseFragment implements ItemRecyclerAdapter.OnItemClickListener<PlaylistTheme> {

    /**
     * The binding from onCreateView. Both the load and the release go through its view model.
     */
    private FragmentDiscoveryThemesBinding disCoveryThemesBinding;

    public static DiscoveryThemesFragment newInstance() {
        return new DiscoveryThemesFragment();
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // An empty builder gives default toolbar options with no title.
        return new ToolbarOptions.Builder().build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disCoveryThemesBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_discovery_themes, container, false);
        // The view model gets this fragment as its click listener and 20 as its item limit.
        disCoveryThemesBinding.setViewModel(new DiscoveryThemesViewModel(getContext(), this, 20));

        return disCoveryThemesBinding.getRoot();
    }


    @Override
    public void onDestroyView() {
        // The null check covers a view that was never created, but the view model itself is
        // assumed to be set.
        if (disCoveryThemesBinding != null)
            disCoveryThemesBinding.getViewModel().release();
        super.onDestroyView();
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<PlaylistTheme> data) {
        FragmentConfig.Builder transitionBuilder = new FragmentConfig.Builder(getContext());
        // Passes 1 as the mode, -1 as the limit and the current list, so the full screen starts
        // with the themes shown here.
        transitionBuilder.setFragment(ThemesFragment.newInstance(1, -1, data));
        transitionBuilder.setAddToBackStack(true);
        transitionBuilder.setTransactionType(TransactionType.ADD);
        showFragment(transitionBuilder.build());
    }

    @Override
    public void onItemClick(int position, PlaylistTheme data) {
        FragmentConfig.Builder transitionBuilder = new FragmentConfig.Builder(getContext());
        // Unlike show-all, the detail screen is added without a back-stack entry.
        transitionBuilder.setFragment(ThemesDetailFragment.newInstance(data));
        transitionBuilder.setTransactionType(TransactionType.ADD);
        showFragment(transitionBuilder.build());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disCoveryThemesBinding.getViewModel().loadThemes();
        // sendAnalytics is empty here, so nothing is reported.
        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
    }
}
