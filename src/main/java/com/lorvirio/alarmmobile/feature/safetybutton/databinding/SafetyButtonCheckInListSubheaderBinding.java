/*
 * Binds the list subheader layout, whose only required child is the check-ins header text view.
 * inflate builds the layout and calls bind, which finds that view under the root, casts the root
 * to ConstraintLayout and returns both in one object.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonCheckInListSubheaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView checkInsHeader;

  /**
   * Callers reach this only through bind, after the lookup has succeeded.
   */
  private SafetyButtonCheckInListSubheaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView checkInsHeader) {
    this.rootView = rootView;
    this.checkInsHeader = checkInsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInListSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding manually attaches the view just as inflating
    // straight into the parent would, while still returning the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.safety_button_check_in_list_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyButtonCheckInListSubheaderBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is reported by its id.
    int id;
    missingId: {
      id = R.id.check_ins_header;
      AlarmTextView checkInsHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkInsHeader == null) {
        break missingId;
      }

      return new SafetyButtonCheckInListSubheaderBinding((ConstraintLayout) rootView,
          checkInsHeader);
    }
    // Only the break above reaches this, with id still set to check_ins_header, so the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
