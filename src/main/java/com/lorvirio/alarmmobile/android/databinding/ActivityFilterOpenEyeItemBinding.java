/*
 * Ties the open-eye filter row layout to typed fields: inflate builds the row and passes it to
 * bind, which finds the switch by id and keeps it with the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds the open-eye filter row: its switch under a ConstraintLayout root.
 */
public final class ActivityFilterOpenEyeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchView;

  private ActivityFilterOpenEyeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchView) {
    this.rootView = rootView;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterOpenEyeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so attachToParent true needs a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_filter_open_eye_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterOpenEyeItemBinding bind(@NonNull View rootView) {
    int id = R.id.switch_view;
    SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
    // A layout without switch_view fails here, naming the missing resource, instead of leaving a
    // null field.
    if (switchView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new ActivityFilterOpenEyeItemBinding((ConstraintLayout) rootView, switchView);
  }
}
