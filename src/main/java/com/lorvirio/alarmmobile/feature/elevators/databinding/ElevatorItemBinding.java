/*
 * Gives typed access to the views of one elevator row and inflates that row. inflate builds
 * elevator_item without attaching it and adds it to parent only when asked. bind then looks up the
 * name, status text and status icon by id in that order. It throws with the resource name of the
 * first id not found.
 */
package com.lorvirio.alarmmobile.feature.elevators.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.elevators.R;

/**
 * Typed handles to one elevator of a pager page: name, status text and status icon.
 */
public final class ElevatorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView elevatorName;

  @NonNull
  public final TextView elevatorStatusText;

  @NonNull
  public final ImageView statusIcon;

  private ElevatorItemBinding(@NonNull LinearLayout rootView, @NonNull AlarmTextView elevatorName, @NonNull TextView elevatorStatusText, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.elevatorName = elevatorName;
    this.elevatorStatusText = elevatorStatusText;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElevatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params from the row's XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElevatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the row rather than the parent, so
    // the binding always wraps the row; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.elevator_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElevatorItemBinding bind(@NonNull View rootView) {
    // The first child not found ends the search, and its id names it in the exception.
    int id;
    missingId: {
      id = R.id.elevator_name;
      // The view type comes from the variable, so a view of another class under this id throws
      // ClassCastException when assigned.
      AlarmTextView elevatorName = ViewBindings.findChildViewById(rootView, id);
      if (elevatorName == null) {
        break missingId;
      }

      id = R.id.elevator_status_text;
      TextView elevatorStatusText = ViewBindings.findChildViewById(rootView, id);
      if (elevatorStatusText == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ElevatorItemBinding((LinearLayout) rootView, elevatorName, elevatorStatusText, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
