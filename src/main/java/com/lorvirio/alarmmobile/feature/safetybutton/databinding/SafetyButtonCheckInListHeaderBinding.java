/*
 * Holds typed references to the two text views of the check-in list header layout, so callers can
 * use them without looking up ids. inflate builds the view tree from the layout and hands its root
 * to bind. bind finds both children under that root, casts the root to ConstraintLayout and wraps
 * all three in one immutable object.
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

public final class SafetyButtonCheckInListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView checkInRequestsDescription;

  @NonNull
  public final AlarmTextView checkInRequestsTitle;

  private SafetyButtonCheckInListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView checkInRequestsDescription,
      @NonNull AlarmTextView checkInRequestsTitle) {
    this.rootView = rootView;
    this.checkInRequestsDescription = checkInRequestsDescription;
    this.checkInRequestsTitle = checkInRequestsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the view yet;
    // attaching happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.safety_button_check_in_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyButtonCheckInListHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.check_in_requests_description;
      AlarmTextView checkInRequestsDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkInRequestsDescription == null) {
        break missingId;
      }

      id = R.id.check_in_requests_title;
      AlarmTextView checkInRequestsTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkInRequestsTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root fails here with a
      // ClassCastException.
      return new SafetyButtonCheckInListHeaderBinding((ConstraintLayout) rootView,
          checkInRequestsDescription, checkInRequestsTitle);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into a readable name
    // of the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
