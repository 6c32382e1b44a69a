/*
 * Binds the tutorial screen layout: a RelativeLayout root holding a ViewPager2, a page-indicator
 * row, next and skip text buttons, and a bottom bar. The one-argument inflate delegates to the
 * three-argument form, which builds the tree and passes its root to bind. bind finds five children
 * by id and uses the root itself as a sixth field. It returns the holder only when every lookup
 * succeeds.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class TutorialActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout tutorialBottomBarLayout;

  /**
   * This field refers to the same object as rootView, because bind assigns the root itself to it
   * rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout tutorialLayout;

  @NonNull
  public final AlarmTextView tutorialNextButton;

  @NonNull
  public final LinearLayout tutorialPageIndicatorLayout;

  @NonNull
  public final ViewPager2 tutorialPager;

  @NonNull
  public final AlarmTextView tutorialSkipButton;

  private TutorialActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout tutorialBottomBarLayout, @NonNull RelativeLayout tutorialLayout,
      @NonNull AlarmTextView tutorialNextButton,
      @NonNull LinearLayout tutorialPageIndicatorLayout, @NonNull ViewPager2 tutorialPager,
      @NonNull AlarmTextView tutorialSkipButton) {
    this.rootView = rootView;
    this.tutorialBottomBarLayout = tutorialBottomBarLayout;
    this.tutorialLayout = tutorialLayout;
    this.tutorialNextButton = tutorialNextButton;
    this.tutorialPageIndicatorLayout = tutorialPageIndicatorLayout;
    this.tutorialPager = tutorialPager;
    this.tutorialSkipButton = tutorialSkipButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent and no attachment, so the root gets no parent-derived layout
    // params and the caller is left to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when attachToParent is true, in which case
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.tutorial_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing bottom bar breaks out before the root is assigned and before any other lookup
      // runs, so the exception names tutorial_bottom_bar_layout.
      id = R.id.tutorial_bottom_bar_layout;
      RelativeLayout tutorialBottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialBottomBarLayout == null) {
        break missingId;
      }

      // The root is taken directly as tutorialLayout with no lookup or null check.
      // findChildViewById searches only below the root, so it could never return the root itself.
      RelativeLayout tutorialLayout = (RelativeLayout) rootView;

      id = R.id.tutorial_next_button;
      AlarmTextView tutorialNextButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialNextButton == null) {
        break missingId;
      }

      id = R.id.tutorial_page_indicator_layout;
      LinearLayout tutorialPageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.tutorial_pager;
      ViewPager2 tutorialPager = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPager == null) {
        break missingId;
      }

      id = R.id.tutorial_skip_button;
      AlarmTextView tutorialSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSkipButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, and the earlier
      // cast used for tutorialLayout would already have thrown it.
      return new TutorialActivityBinding((RelativeLayout) rootView, tutorialBottomBarLayout,
          tutorialLayout, tutorialNextButton, tutorialPageIndicatorLayout, tutorialPager,
          tutorialSkipButton);
    }
    // id still holds the id of the failed lookup, and the message reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
