/*
 * Gives typed access to the date and description text views of one check-in list row. inflate
 * creates the row from its layout and defers to bind, which finds both views under the root and
 * packages them with the root as a ConstraintLayout. A missing view stops binding with a
 * NullPointerException naming that view's id, instead of yielding a half-filled object.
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

public final class SafetyButtonCheckInListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView checkInItemDate;

  @NonNull
  public final AlarmTextView checkInItemDescription;

  /**
   * Private, so an instance only comes out of bind with every field already checked as non-null.
   */
  private SafetyButtonCheckInListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView checkInItemDate, @NonNull AlarmTextView checkInItemDescription) {
    this.rootView = rootView;
    this.checkInItemDate = checkInItemDate;
    this.checkInItemDescription = checkInItemDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.safety_button_check_in_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyButtonCheckInListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.check_in_item_date;
      AlarmTextView checkInItemDate = ViewBindings.findChildViewById(rootView, id);
      if (checkInItemDate == null) {
        break missingId;
      }

      // Reassigning id before each lookup lets the shared failure path below report the right
      // view: if the date exists but the description is missing, id is check_in_item_description
      // when the break lands.
      id = R.id.check_in_item_description;
      AlarmTextView checkInItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkInItemDescription == null) {
        break missingId;
      }

      return new SafetyButtonCheckInListItemBinding((ConstraintLayout) rootView, checkInItemDate,
          checkInItemDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
