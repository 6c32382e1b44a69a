/*
 * Binds the solar panel post-install step layout. It offers only bind, so the caller must already
 * have inflated the tree and must pass its ConstraintLayout root. bind finds ten required children
 * by id: two image views, a frame layout, a scroll view, a linear layout, a title and a
 * description text, yes and no buttons, and a done button. It returns the holder only when all ten
 * are found and otherwise throws, naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * There is no inflate method here, so a caller that inflates the layout itself is responsible for
 * passing the matching root view to bind.
 */
public final class SolarPanelPostInstallStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundIcon;

  @NonNull
  public final ActionButton doneButton;

  @NonNull
  public final FrameLayout iconStack;

  @NonNull
  public final DefaultButton noButton;

  @NonNull
  public final ScrollView scrollArea;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final AlarmTextView solarPanelDescription;

  @NonNull
  public final AppCompatImageView solarPanelIcon;

  @NonNull
  public final AlarmTextView solarPanelTitle;

  @NonNull
  public final DefaultButton yesButton;

  private SolarPanelPostInstallStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backgroundIcon, @NonNull ActionButton doneButton,
      @NonNull FrameLayout iconStack, @NonNull DefaultButton noButton,
      @NonNull ScrollView scrollArea, @NonNull LinearLayout scrollContent,
      @NonNull AlarmTextView solarPanelDescription, @NonNull AppCompatImageView solarPanelIcon,
      @NonNull AlarmTextView solarPanelTitle, @NonNull DefaultButton yesButton) {
    this.rootView = rootView;
    this.backgroundIcon = backgroundIcon;
    this.doneButton = doneButton;
    this.iconStack = iconStack;
    this.noButton = noButton;
    this.scrollArea = scrollArea;
    this.scrollContent = scrollContent;
    this.solarPanelDescription = solarPanelDescription;
    this.solarPanelIcon = solarPanelIcon;
    this.solarPanelTitle = solarPanelTitle;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups follow alphabetical field order and stop at the first absent view. The order matters
   * only for the error message, which names that first gap.
   */
  @NonNull
  public static SolarPanelPostInstallStepBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the ten checks jump straight to the shared error path, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.background_icon;
      AppCompatImageView backgroundIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIcon == null) {
        break missingId;
      }

      id = R.id.done_button;
      ActionButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.icon_stack;
      FrameLayout iconStack = ViewBindings.findChildViewById(rootView, id);
      if (iconStack == null) {
        break missingId;
      }

      id = R.id.no_button;
      DefaultButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      // findChildViewById searches the subtrees of the root's children, so views nested at any
      // depth below the root are found, but the root itself is never matched.
      id = R.id.scroll_area;
      ScrollView scrollArea = ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.solar_panel_description;
      AlarmTextView solarPanelDescription = ViewBindings.findChildViewById(rootView, id);
      if (solarPanelDescription == null) {
        break missingId;
      }

      id = R.id.solar_panel_icon;
      AppCompatImageView solarPanelIcon = ViewBindings.findChildViewById(rootView, id);
      if (solarPanelIcon == null) {
        break missingId;
      }

      id = R.id.solar_panel_title;
      AlarmTextView solarPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (solarPanelTitle == null) {
        break missingId;
      }

      id = R.id.yes_button;
      DefaultButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view handed to bind is a ConstraintLayout.
      return new SolarPanelPostInstallStepBinding((ConstraintLayout) rootView, backgroundIcon,
          doneButton, iconStack, noButton, scrollArea, scrollContent, solarPanelDescription,
          solarPanelIcon, solarPanelTitle, yesButton);
    }
    // The exception names the resource behind the last id tried, which is the first one the search
    // failed to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
