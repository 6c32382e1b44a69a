/*
 * Exposes the buttons of a layout-picker bar and the marker view paired with each, over a
 * LinearLayout root. inflate builds the tree and hands it to bind. bind treats only the first
 * button and its marker as required and throws for them. The remaining six lookups are made
 * without checks, so their fields can be null and callers must test them before use.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds mvtu_layout_selection_bar: the layout buttons of the MVTU video tab, each with the bar
 * under it that marks it selected. Only the two-column button is required; a layout variant may
 * leave out the others.
 */
public final class MvtuLayoutSelectionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required; bind throws if view_grid_two is absent.
   */
  @NonNull
  public final ImageView viewGridTwo;

  /**
   * Marker paired with viewGridTwo; it is also required, so it is never null once bind returns.
   */
  @NonNull
  public final View viewGridTwoSelector;

  /**
   * Null when the inflated layout has no view_grid_three; the same holds for each nullable field
   * below.
   */
  @Nullable
  public final ImageView viewGridThree;

  @Nullable
  public final View viewGridThreeSelector;

  @Nullable
  public final ImageView viewCombo;

  @Nullable
  public final View viewComboSelector;

  @Nullable
  public final ImageView viewStacked;

  @Nullable
  public final View viewStackedSelector;

  private MvtuLayoutSelectionBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView viewGridTwo, @NonNull View viewGridTwoSelector,
      @Nullable ImageView viewGridThree, @Nullable View viewGridThreeSelector,
      @Nullable ImageView viewCombo, @Nullable View viewComboSelector,
      @Nullable ImageView viewStacked, @Nullable View viewStackedSelector) {
    this.rootView = rootView;
    this.viewGridTwo = viewGridTwo;
    this.viewGridTwoSelector = viewGridTwoSelector;
    this.viewGridThree = viewGridThree;
    this.viewGridThreeSelector = viewGridThreeSelector;
    this.viewCombo = viewCombo;
    this.viewComboSelector = viewComboSelector;
    this.viewStacked = viewStacked;
    this.viewStackedSelector = viewStackedSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvtuLayoutSelectionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the bar itself; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.mvtu_layout_selection_bar, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvtuLayoutSelectionBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The required pair is checked first and in order, so id names whichever of the two is
      // missing.
      id = R.id.view_grid_two;
      ImageView viewGridTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewGridTwo == null) {
        break missingId;
      }

      id = R.id.view_grid_two_selector;
      View viewGridTwoSelector = ViewBindings.findChildViewById(rootView, id);
      if (viewGridTwoSelector == null) {
        break missingId;
      }

      // These optional lookups skip the id variable and the null checks, so a missing view just
      // yields null. Each is looked up on its own, so a marker can be found without its button or
      // the reverse.
      ImageView viewGridThree = ViewBindings.findChildViewById(rootView, R.id.view_grid_three);
      View viewGridThreeSelector = ViewBindings.findChildViewById(rootView, R.id.view_grid_three_selector);
      ImageView viewCombo = ViewBindings.findChildViewById(rootView, R.id.view_combo);
      View viewComboSelector = ViewBindings.findChildViewById(rootView, R.id.view_combo_selector);
      ImageView viewStacked = ViewBindings.findChildViewById(rootView, R.id.view_stacked);
      View viewStackedSelector = ViewBindings.findChildViewById(rootView, R.id.view_stacked_selector);

      return new MvtuLayoutSelectionBarBinding((LinearLayout) rootView, viewGridTwo,
          viewGridTwoSelector, viewGridThree, viewGridThreeSelector, viewCombo, viewComboSelector,
          viewStacked, viewStackedSelector);
    }
    // Reached only for the two required ids; for example, a bar with view_grid_two but no
    // view_grid_two_selector reports the selector's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
