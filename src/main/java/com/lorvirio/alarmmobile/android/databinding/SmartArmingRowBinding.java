/*
 * Resolves the views of one smart arming rule row into typed fields: a title, descriptions, icons,
 * a create button, a switch, the rule's ConstraintLayout and two constraint Groups. bind is the
 * only entry point, so the view tree must already exist when it is called. Lookups run in a fixed
 * order and stop at the first missing child, which is reported by name. A binding that is returned
 * has all ten child fields set.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;

/**
 * Binding for one legacy smart arming rule (smart_arming_row, included twice by
 * smart_arming_fragment: wake up and goodnight). The root is a LinearLayout.
 */
public final class SmartArmingRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmButton createButton;

  @NonNull
  public final AlarmTextView ruleDescription;

  @NonNull
  public final ImageView ruleIcon;

  /**
   * A descendant found by ID, not the root; the root is cast to LinearLayout separately.
   */
  @NonNull
  public final ConstraintLayout ruleLayout;

  @NonNull
  public final AlarmTextView ruleSensorDescription;

  @NonNull
  public final ImageView ruleSensorIcon;

  @NonNull
  public final AlarmTextView ruleTitle;

  /**
   * A ConstraintLayout Group. Changing its visibility applies to each view it references, so the
   * scheduled views are shown or hidden together.
   */
  @NonNull
  public final Group scheduledViewsGroup;

  /**
   * A second Group for the sensor-based views, which likewise controls the visibility of all its
   * referenced views at once.
   */
  @NonNull
  public final Group sensorBasedViewsGroup;

  /**
   * BrandedSwitch is a custom view; the lookup's cast requires the element with this ID to be that
   * class.
   */
  @NonNull
  public final BrandedSwitch switchButton;

  private SmartArmingRowBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmButton createButton,
      @NonNull AlarmTextView ruleDescription,
      @NonNull ImageView ruleIcon,
      @NonNull ConstraintLayout ruleLayout,
      @NonNull AlarmTextView ruleSensorDescription,
      @NonNull ImageView ruleSensorIcon,
      @NonNull AlarmTextView ruleTitle,
      @NonNull Group scheduledViewsGroup,
      @NonNull Group sensorBasedViewsGroup,
      @NonNull BrandedSwitch switchButton) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.ruleDescription = ruleDescription;
    this.ruleIcon = ruleIcon;
    this.ruleLayout = ruleLayout;
    this.ruleSensorDescription = ruleSensorDescription;
    this.ruleSensorIcon = ruleSensorIcon;
    this.ruleTitle = ruleTitle;
    this.scheduledViewsGroup = scheduledViewsGroup;
    this.sensorBasedViewsGroup = sensorBasedViewsGroup;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate, so rootView must be an existing tree, and its type must be LinearLayout.
   */
  @NonNull
  public static SmartArmingRowBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break leaves it naming the missing child. If
    // rule_icon and switch_button are both absent, the exception names rule_icon, the earlier of
    // the two.
    missingId: {
      id = R.id.create_button;
      AlarmButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.rule_description;
      AlarmTextView ruleDescription = ViewBindings.findChildViewById(rootView, id);
      if (ruleDescription == null) {
        break missingId;
      }

      id = R.id.rule_icon;
      ImageView ruleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ruleIcon == null) {
        break missingId;
      }

      id = R.id.rule_layout;
      ConstraintLayout ruleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleLayout == null) {
        break missingId;
      }

      id = R.id.rule_sensor_description;
      AlarmTextView ruleSensorDescription = ViewBindings.findChildViewById(rootView, id);
      if (ruleSensorDescription == null) {
        break missingId;
      }

      id = R.id.rule_sensor_icon;
      ImageView ruleSensorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ruleSensorIcon == null) {
        break missingId;
      }

      id = R.id.rule_title;
      AlarmTextView ruleTitle = ViewBindings.findChildViewById(rootView, id);
      if (ruleTitle == null) {
        break missingId;
      }

      // Groups are looked up like any other view, so they also need IDs under the root.
      id = R.id.scheduled_views_group;
      Group scheduledViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (scheduledViewsGroup == null) {
        break missingId;
      }

      id = R.id.sensor_based_views_group;
      Group sensorBasedViewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (sensorBasedViewsGroup == null) {
        break missingId;
      }

      id = R.id.switch_button;
      BrandedSwitch switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The ten child references and the cast root go into the private constructor in its
      // parameter order. The cast throws ClassCastException if the root is not a LinearLayout.
      return new SmartArmingRowBinding((LinearLayout) rootView, createButton, ruleDescription, ruleIcon, ruleLayout, ruleSensorDescription, ruleSensorIcon, ruleTitle, scheduledViewsGroup, sensorBasedViewsGroup, switchButton);
    }
    // Only a break reaches here; the ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
