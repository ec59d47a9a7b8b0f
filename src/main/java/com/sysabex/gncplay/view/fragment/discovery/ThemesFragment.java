/*
 * Lists playlist themes either as a short, item-limited section or as a full screen, with mode
 * value 1 treated as the long list. newInstance stores the mode, an item limit and an optional
 * theme list in the arguments. onCreateView builds a ThemeListViewAdapter with that limit and
 * binds it together with the mode view model. onViewCreated then fills the adapter from the passed
 * list, or has it load themes when there is none. Show-all opens a long-mode copy with no limit,
 * item clicks open ThemesDetailFragment, and onDestroyView releases the adapter.
 */
package com.sysabex.gncplay.view.fragment.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sysabex.gncplay.R;
import com.sysabex.gncplay.analytics.AnalyticsManagerV1;
import com.sysabex.gncplay.transition.ToolbarOptions;
import com.sysabex.gncplay.transition.TransactionType;
import com.sysabex.gncplay.util.FizyUtils;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.BaseRecyclerAdapter;
import com.sysabex.gncplay.view.adapter.recyclerAdapter.ThemeListViewAdapter;
import com.sysabex.gncplay.view.fragment.base.ShortLongModeFragment;
import com.sysabex.model.PlaylistTheme;

import com.sysabex.gncplay.databinding.FragmentThemesBinding;

import java.util.ArrayList;

import app.album.ViewStateModel;

/**
 * Single fragment for the short and the long themes list.
 *
 * Mode decides which one should be shown.
 */
public class ThemesFragment extends ShortLongModeFragment implements BaseRecyclerAdapter.ItemListener<PlaylistTheme> {
    /**
     * Inflated in onCreateView; onViewCreated and onDestroyView reach the adapter through it.
     */
    private FragmentThemesBinding themesBinding;

    /**
     * themeList may be null, in which case onViewCreated has the adapter load themes instead.
     */
    public static ThemesFragment newInstance(@FragmentMode int mode, int itemLimit, ArrayList<PlaylistTheme> themeList) {
        ThemesFragment fragment = new ThemesFragment();
        Bundle args = new Bundle();
        args.putInt("arg.mode", mode);
        args.putInt("arg.item.limit", itemLimit);
        args.putParcelableArrayList("arg.data", themeList);
        fragment.setArguments(args);
        return fragment;
    }

    public String getAnalyticsTitle() {
        return FizyUtils.getTurkishString(R.string.firebase_screen_name_all_themes);
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        // Set toolbar title
        String toolbarTitle = getArguments().getInt("arg.mode") == 1
                ? getString(R.string.all_theme_lists)
                : getString(R.string.title_empty);

        // The title above is the all-themes string only in mode 1; any other mode gets the empty
        // title.
        return new ToolbarOptions.Builder()
                .setTitle(toolbarTitle)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        themesBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_themes, container, false);

        // Create adapter
        ThemeListViewAdapter themeListViewAdapter = new ThemeListViewAdapter(getContext(),
                this, getArguments().getInt("arg.item.limit"));

        // The item limit from the arguments goes to the adapter; onShowAllClick opens long mode
        // with NO_LIMIT.
        themesBinding.setAdapter(themeListViewAdapter);

        // Get ViewModel and set to the Binding
        ViewStateModel fragmentModeVM = getFragmentModeVM();
        // Here the mode is read from the view model returned by getFragmentModeVM, while
        // getToolbarOptions and sendAnalytics read the arg.mode argument directly.
        themesBinding.setViewModel(fragmentModeVM);

        // Set toolbar if mode is long
        if (fragmentModeVM.getMode() == 1) {
            // Only long mode sets a toolbar; short mode sets none.
            setToolbar(themesBinding.toolbar);
        }

        return themesBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check skips release when onCreateView never set the binding.
        if (themesBinding != null) {
            themesBinding.getAdapter().release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Take the passed allThemeList
        ArrayList<PlaylistTheme> allThemesList = this.getArguments().getParcelableArrayList("arg.data");

        // A passed list, such as one handed over by a short section's show-all, is shown directly
        // and skips loading; otherwise the adapter loads the themes itself.
        if (allThemesList != null) {
            // Items set
            themesBinding.getAdapter().setThemes(allThemesList);
        } else {
            // Fetch data
            themesBinding.getAdapter().loadThemes();
        }

        sendAnalytics();
    }

    @Override
    public void sendAnalytics() {
        // Short-mode instances send no screen analytics, so only the full themes screen is
        // reported, and without a bundle.
        if (getArguments().getInt("arg.mode") == 1) {
            String category = getAnalyticsTitle();
            sendFirebaseScreenView(category);
            AnalyticsManagerV1.sendScreenName(category, null);
        }
    }

    @Override
    public void onShowAllClick(@Nullable ArrayList<PlaylistTheme> data) {
        // Opens a new long-mode instance with no item limit and passes the current data along, so
        // it skips the fetch when data is non-null.
        showFragment(new app.navigation.FragmentConfig.Builder(getContext())
                .setFragment(ThemesFragment.newInstance(1, BaseRecyclerAdapter.NO_LIMIT, data))
                .setAddToBackStack(true).setTransactionType(TransactionType.ADD).build());
    }

    @Override
    public void onItemClick(int position, PlaylistTheme data) {
        // Each click adds a detail fragment built from that theme's id and name.
        showFragment(new app.navigation.FragmentConfig.Builder(getContext())
                .setFragment(ThemesDetailFragment.newInstance(data))
                .setTransactionType(TransactionType.ADD).build());
    }
}
