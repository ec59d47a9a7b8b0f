/*
 * Base binding for a detail screen with a collapsing app bar over a scrolling ConstraintLayout.
 * The screen has a card with an image, a FizyCheckedTextView, ten FrameLayout slots, a row of
 * buttons with a shuffle-play button, and title and subtitle texts. It stores every view passed to
 * the constructor as a public final field and keeps one bindable ArtistDetailViewModel under the
 * name playlist. The setter is abstract, so pushing the model into the views and notifying
 * observers is left to the subclass, while getPlaylist only returns what that setter stored.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.album.ArtistDetailViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sysabex.gncplay.ui.FizyCheckedTextView;
import com.sysabex.gncplay.ui.PlayListShufflePlayButton;
import com.sysabex.gncplay.widget.FizyTextView;
import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class PlaylistDetailBinding2 extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A plain View; divider2 and spacer are also plain Views, so the three can be told apart only by
   * argument position.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FizyToolbar toolbar;

  @NonNull
  public final FizyCheckedTextView checkedText;

  /**
   * The ten frames, frameFirst to frameTenth, share one type. Their order in the constructor
   * decides which layout frame each field refers to.
   */
  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final FrameLayout frameThird;

  @NonNull
  public final FrameLayout frameFourth;

  @NonNull
  public final FrameLayout frameFifth;

  @NonNull
  public final FrameLayout frameSixth;

  @NonNull
  public final FrameLayout frameSeventh;

  @NonNull
  public final FrameLayout frameEighth;

  @NonNull
  public final FrameLayout frameNinth;

  @NonNull
  public final FrameLayout frameTenth;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout buttonsRow;

  @NonNull
  public final PlayListShufflePlayButton shufflePlayButton;

  @NonNull
  public final View spacer;

  @NonNull
  public final FizyTextView titleText;

  @NonNull
  public final FizyTextView subtitleText;

  /**
   * Typed ArtistDetailViewModel despite the field name. It stays null until the subclass's
   * setPlaylist assigns it.
   */
  @Bindable
  protected ArtistDetailViewModel playlist;

  /**
   * Takes the views in field declaration order and stores each one unchanged. With ten
   * FrameLayouts, three Views and two FizyTextViews among the parameters, a swapped argument would
   * compile but bind the wrong view.
   */
  protected PlaylistDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, NestedScrollView scroll, ConstraintLayout content,
      CoordinatorLayout coordinator, CardView card, ImageView image,
      CollapsingToolbarLayout collapsingToolbar, View divider, FizyToolbar toolbar,
      FizyCheckedTextView checkedText, FrameLayout frameFirst, FrameLayout frameSecond,
      FrameLayout frameThird, FrameLayout frameFourth, FrameLayout frameFifth,
      FrameLayout frameSixth, FrameLayout frameSeventh, FrameLayout frameEighth,
      FrameLayout frameNinth, FrameLayout frameTenth, View divider2, LinearLayout buttonsRow,
      PlayListShufflePlayButton shufflePlayButton, View spacer, FizyTextView titleText,
      FizyTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.scroll = scroll;
    this.content = content;
    this.coordinator = coordinator;
    this.card = card;
    this.image = image;
    this.collapsingToolbar = collapsingToolbar;
    this.divider = divider;
    this.toolbar = toolbar;
    this.checkedText = checkedText;
    this.frameFirst = frameFirst;
    this.frameSecond = frameSecond;
    this.frameThird = frameThird;
    this.frameFourth = frameFourth;
    this.frameFifth = frameFifth;
    this.frameSixth = frameSixth;
    this.frameSeventh = frameSeventh;
    this.frameEighth = frameEighth;
    this.frameNinth = frameNinth;
    this.frameTenth = frameTenth;
    this.divider2 = divider2;
    this.buttonsRow = buttonsRow;
    this.shufflePlayButton = shufflePlayButton;
    this.spacer = spacer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Only the subclass implementation decides whether a null model clears the views; this class
   * just declares the setter.
   */
  public abstract void setPlaylist(@Nullable ArtistDetailViewModel playlist);

  @Nullable
  public ArtistDetailViewModel getPlaylist() {
    return playlist;
  }
}
