/*
 * Binds a layout that holds a SameSelectionBrandedSpinner, an AlarmRTLViewPager and a background
 * ImageView inside a ConstraintLayout root. inflate builds the tree and passes it to bind. bind
 * looks up the three required children and throws an error naming the first one that is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.AlarmRTLViewPager;
import com.lorvirio.alarmmobile.android.view.SameSelectionBrandedSpinner;

public final class LayoutSpinnerSwipeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * Refers to the same object as rootView, so this field and getRoot() return one instance.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutPill;

  @NonNull
  public final SameSelectionBrandedSpinner spinnerDrop;

  @NonNull
  public final AlarmRTLViewPager viewPager;

  private LayoutSpinnerSwipeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ConstraintLayout constraintLayoutPill,
      @NonNull SameSelectionBrandedSpinner spinnerDrop, @NonNull AlarmRTLViewPager viewPager) {
    this.rootView = rootView;
    this.background = background;
    this.constraintLayoutPill = constraintLayoutPill;
    this.spinnerDrop = spinnerDrop;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpinnerSwipeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root rather than parent; if
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_spinner_swipe_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpinnerSwipeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The root view itself is the pill container
      ConstraintLayout constraintLayoutPill = (ConstraintLayout) rootView;

      // The cast above needs no null check, but a root that is not a ConstraintLayout fails with
      // ClassCastException before the spinner is looked up, not with the missing-ID error.
      id = R.id.spinner_drop;
      SameSelectionBrandedSpinner spinnerDrop = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDrop == null) {
        break missingId;
      }

      id = R.id.view_pager;
      AlarmRTLViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Both the first and third arguments are rootView; this cast repeats the one done for
      // constraintLayoutPill.
      return new LayoutSpinnerSwipeViewBinding((ConstraintLayout) rootView, background,
          constraintLayoutPill, spinnerDrop, viewPager);
    }
    // id still holds the last ID tried (background, spinner_drop or view_pager), whichever lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
