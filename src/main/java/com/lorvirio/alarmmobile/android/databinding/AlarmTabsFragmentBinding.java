/*
 * Gives typed access to the tabbed alarm screen: the app bar, the included MVTU selection bar, the
 * tab strip and the ViewPager2 pager. bind finds each view under the root in a fixed order and
 * wraps the included bar in its own binding. It builds the result only when all four are present;
 * otherwise it throws with the first missing view's resource name. inflate builds the layout,
 * optionally attaches it, then defers to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvirio.alarmmobile.android.R;

/**
 * Binds alarm_tabs_fragment: the app bar holding the tab strip and the MVTU layout bar, over the
 * pager.
 */
public final class AlarmTabsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Stored as the included layout's own binding rather than as a raw View, so its inner views are
   * reached through this field.
   */
  @NonNull
  public final MvtuLayoutSelectionBarBinding mvtuLayoutSelectionBar;

  @NonNull
  public final TabLayout slidingTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private AlarmTabsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MvtuLayoutSelectionBarBinding mvtuLayoutSelectionBar,
      @NonNull TabLayout slidingTabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.mvtuLayoutSelectionBar = mvtuLayoutSelectionBar;
    this.slidingTabLayout = slidingTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the call returns this layout's root instead of the parent;
    // addView attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.alarm_tabs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmTabsFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the missing-view branch can name it.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.mvtu_layout_selection_bar;
      // Found as a plain View because it is an included layout; the next step wraps it.
      View mvtuLayoutSelectionBar = ViewBindings.findChildViewById(rootView, id);
      if (mvtuLayoutSelectionBar == null) {
        break missingId;
      }
      // This bind runs before the tab strip and pager are looked up, so any exception it throws
      // surfaces before those two views are checked.
      MvtuLayoutSelectionBarBinding binding_mvtuLayoutSelectionBar = MvtuLayoutSelectionBarBinding.bind(mvtuLayoutSelectionBar);

      id = R.id.sliding_tab_layout;
      TabLayout slidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new AlarmTabsFragmentBinding((LinearLayout) rootView, appBarLayout,
          binding_mvtuLayoutSelectionBar, slidingTabLayout, viewPager);
    }
    // Only reached after a break; for example, a missing pager leaves id at R.id.view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
