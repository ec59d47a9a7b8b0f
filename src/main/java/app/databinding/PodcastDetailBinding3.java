package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sysabex.gncplay.AppResources;
import com.sysabex.gncplay.view.fragment.ControllableAppBarLayout;
import com.sysabex.gncplay.viewModel.FizyImageCoverView;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

/**
 * Base holding the views of fragment_podcast_detail; every field is final and set once in the
 * constructor.
 */
public abstract class PodcastDetailBinding3 extends ViewDataBinding { 

  @NonNull
  public final ControllableAppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FizyImageCoverView coverImage;

  /**
   * A nested binding for an included layout rather than a view. Reach its views through its own
   * fields.
   */
  @NonNull
  public final ToolbarBinding contentHeader;

  @NonNull
  public final FizyToolbar toolbar;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView episodesList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FizyTextView title;

  @NonNull
  public final FizyTextView subtitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Root view of the included no-response layout (view_no_response, inside headerLayout).
   */
  @NonNull
  public final View noResponseView;

  // Constructor
  protected PodcastDetailBinding3(Object bindingComponent , View root , int localFieldCount , 
  ControllableAppBarLayout appBar , CollapsingToolbarLayout collapsingToolbar , ComposeView composeView 
  , ConstraintLayout contentLayout , CoordinatorLayout coordinator , FizyImageCoverView coverImage 
  , ToolbarBinding contentHeader , FizyToolbar toolbar , FrameLayout frameContainer , RelativeLayout 
  headerLayout , RecyclerView episodesList , ProgressBar progressBar , FizyTextView title , FizyTextView 
  subtitle , TabLayout tabLayout , ViewPager2 pager , View noResponseView ){
    // Arguments are assigned in declaration order; a subclass must pass each one non-null to
    // honour the NonNull annotations.
    super( bindingComponent , root , localFieldCount );
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.composeView = composeView;
    this.contentLayout = contentLayout;
    this.coordinator = coordinator;
    this.coverImage = coverImage;
    this.contentHeader = contentHeader;
    this.toolbar = toolbar;
    this.frameContainer = frameContainer;
    this.headerLayout = headerLayout;
    this.episodesList = episodesList;
    this.progressBar = progressBar;
    this.title = title;
    this.subtitle = subtitle;
    this.tabLayout = tabLayout;
    this.pager = pager;
    this.noResponseView = noResponseView;
  }

  /**
   * Inflates the layout of this Binding using the default binding component.
   * @param inflater the inflater to use to inflate the view hierarchy
   * @param parent a container for the view hierarchy being inflated to attach the view hierarchy to
   * @param attachToParent whether to attach the inflated hierarchy to parent
   * @return the binding for the inflated view hierarchy
   */
  @NonNull
  public static PodcastDetailBinding3 inflate( @NonNull LayoutInflater inflater , @Nullable ViewGroup 
  parent , boolean attachToParent ){
    // Inflates with the default binding component; use inflateInternal to supply a different one.
    return inflateInternal( inflater , parent , attachToParent , DataBindingUtil.getDefaultComponent() );
  }

  /**
   * Inflates the layout of this Binding using the given binding component.
   * @param inflater The inflater used to inflate the view.
   * @param parent The parent the view hierarchy will be attached to.
   * @param attachToParent If the view should be attached to the parent.
   * @param component The binding component to use.
   * @return The binding for the inflated view hierarchy.
   */
  @Deprecated
  @NonNull
  public static PodcastDetailBinding3 inflateInternal( @NonNull LayoutInflater inflater , @Nullable 
  ViewGroup parent , boolean attachToParent , @Nullable Object component ){
    // The returned type follows the call site, so the layout must map to a PodcastDetailBinding3
    // subclass or the assignment throws a cast error.
    return ViewDataBinding.inflateInternal( inflater , AppResources.layout.fragment_podcast_detail , parent , attachToParent , 
    component );
  }
}
