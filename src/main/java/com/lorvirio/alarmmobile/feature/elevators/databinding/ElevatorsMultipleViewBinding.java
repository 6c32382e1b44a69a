/*
 * Holds typed references to a pager and its indicator found inside a ConstraintLayout root. bind
 * looks up both children by id and builds the instance through the private constructor only when
 * both are found; otherwise it throws a NullPointerException naming the missing id. getRoot hands
 * back the view that was given to bind.
 */
package com.lorvirio.alarmmobile.feature.elevators.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.lorvirio.alarmmobile.commonui.view.layout.TabMediatorLayout;
import com.lorvirio.alarmmobile.feature.elevators.R;

/**
 * Typed handles to the elevators pager and its page dots.
 */
public final class ElevatorsMultipleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabMediatorLayout elevatorPagerIndicator;

  @NonNull
  public final ViewPager2 elevatorsViewPager;

  private ElevatorsMultipleViewBinding(@NonNull ConstraintLayout rootView, @NonNull TabMediatorLayout elevatorPagerIndicator, @NonNull ViewPager2 elevatorsViewPager) {
    this.rootView = rootView;
    this.elevatorPagerIndicator = elevatorPagerIndicator;
    this.elevatorsViewPager = elevatorsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already hold both ids and must itself be a ConstraintLayout, or the cast below
   * throws a ClassCastException once both children are found.
   */
  @NonNull
  public static ElevatorsMultipleViewBinding bind(@NonNull View rootView) {
    // The first child not found ends the search, and its id names it in the exception.
    int id;
    missingId: {
      id = R.id.elevator_pager_indicator;
      TabMediatorLayout elevatorPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (elevatorPagerIndicator == null) {
        break missingId;
      }

      id = R.id.elevators_view_pager;
      ViewPager2 elevatorsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (elevatorsViewPager == null) {
        break missingId;
      }

      return new ElevatorsMultipleViewBinding((ConstraintLayout) rootView, elevatorPagerIndicator, elevatorsViewPager);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
