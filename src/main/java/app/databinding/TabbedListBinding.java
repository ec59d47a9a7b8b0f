/*
 * Abstract binding for a tabbed list screen. It holds sixteen views, among them a toolbar, tab
 * layout, view pager, list, progress bar, empty and scroll containers, texts and an icon, and two
 * bindable variables, pageState and listState. The setters are abstract, so a subclass decides how
 * a new value is stored and rebound; the getters just return the protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

import app.album.MyMusicViewModel;
import app.album.PromoBannerViewModel;

public abstract class TabbedListBinding extends ViewDataBinding {

    /**
     * Assigned only through the subclass's setter; null until then.
     */
    @Bindable
    protected MyMusicViewModel pageState;
    @Bindable
    protected PromoBannerViewModel listState;
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FizyTextView titleText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FizyTextView subtitleText;

    @NonNull
    public final FizyTextView actionText;

    @NonNull
    public final FizyTextView footerText;

    @NonNull
    public final FizyTextView messageText;

    @NonNull
    public final ViewPager pager;

    /**
     * Each view argument is stored unchanged in the final field of the same name; the count is the
     * subclass's number of observable slots.
     */
    protected TabbedListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FizyToolbar toolbar
        , LinearLayout container
        , RecyclerView recyclerView
        , ProgressBar progressBar
        , LinearLayout emptyContainer
        , NestedScrollView scrollView
        , LinearLayout tabContainer
        , TabLayout tabLayout
        , FizyTextView titleText
        , ImageView iconView
        , ConstraintLayout contentLayout
        , FizyTextView subtitleText
        , FizyTextView actionText
        , FizyTextView footerText
        , FizyTextView messageText
        , ViewPager pager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.container = container;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.emptyContainer = emptyContainer;
        this.scrollView = scrollView;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.footerText = footerText;
        this.messageText = messageText;
        this.pager = pager;
    }


    /**
     * The implementation has to assign pageState, since getPageState reads only that field.
     */
    public abstract void setPageState(@Nullable MyMusicViewModel PageState);
    @Nullable
    public MyMusicViewModel getPageState() {
        // Returns null until a page state has been set.
        return pageState;
    }
    /**
     * As with setPageState, getListState returns only what the implementation writes into
     * listState.
     */
    public abstract void setListState(@Nullable PromoBannerViewModel ListState);
    @Nullable
    public PromoBannerViewModel getListState() {
        return listState;
    }
}
