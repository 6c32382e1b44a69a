/*
 * Ties a time-zone row layout to typed fields: inflate builds the row unattached and passes it to
 * bind, which finds the two labels and the check icon by id in that order and throws with the
 * resource name of the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds a time-zone row: its long name, its GMT offset and the check mark of the chosen zone.
 */
public final class ActivityHistoryTimezoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textSecondaryLabel;

  @NonNull
  public final ImageView timezoneCheckIcon;

  private ActivityHistoryTimezoneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textLabel,
      @NonNull TextView textSecondaryLabel, @NonNull ImageView timezoneCheckIcon) {
    this.rootView = rootView;
    this.textLabel = textLabel;
    this.textSecondaryLabel = textSecondaryLabel;
    this.timezoneCheckIcon = timezoneCheckIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false a non-null parent still supplies layout params; the view is added
    // only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryTimezoneBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the field not found, which the lines after the block report.
    missingId: {
      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.text_secondary_label;
      TextView textSecondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (textSecondaryLabel == null) {
        break missingId;
      }

      id = R.id.timezone_check_icon;
      ImageView timezoneCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (timezoneCheckIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException here.
      return new ActivityHistoryTimezoneBinding((ConstraintLayout) rootView, textLabel,
          textSecondaryLabel, timezoneCheckIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
