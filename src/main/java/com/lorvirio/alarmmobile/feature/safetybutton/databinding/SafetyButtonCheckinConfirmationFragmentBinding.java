/*
 * Ties the check-in confirmation screen's layout to typed fields: the shared check-in toolbar, a
 * date text, a second description text and the done button. bind looks up each child under the
 * root in a fixed order. It returns a binding only when every one is present, so callers can use
 * the fields without null checks.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

/**
 * Each field is final and set once from bind. The toolbar field is itself a binding, reached
 * through toolbar's own fields.
 */
public final class SafetyButtonCheckinConfirmationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SafetyButtonCheckInToolbarBinding toolbar;

  @NonNull
  public final AlarmTextView checkInConfirmationDate;

  @NonNull
  public final AlarmTextView checkInConfirmationDescription2;

  @NonNull
  public final Button checkInDoneButton;

  private SafetyButtonCheckinConfirmationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SafetyButtonCheckInToolbarBinding toolbar,
      @NonNull AlarmTextView checkInConfirmationDate,
      @NonNull AlarmTextView checkInConfirmationDescription2,
      @NonNull Button checkInDoneButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.checkInConfirmationDate = checkInConfirmationDate;
    this.checkInConfirmationDescription2 = checkInConfirmationDescription2;
    this.checkInDoneButton = checkInDoneButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckinConfirmationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the missing view. With the date and the
    // done button both missing, the message names check_in_confirmation_date, which is checked
    // earlier.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The included toolbar is found by its id under this root and bound by its own binding. It
      // is bound before any of this screen's other children are checked.
      SafetyButtonCheckInToolbarBinding toolbar = SafetyButtonCheckInToolbarBinding.bind(toolbarView);

      id = R.id.check_in_confirmation_date;
      AlarmTextView checkInConfirmationDate = ViewBindings.findChildViewById(rootView, id);
      if (checkInConfirmationDate == null) {
        break missingId;
      }

      id = R.id.check_in_confirmation_description_2;
      AlarmTextView checkInConfirmationDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (checkInConfirmationDescription2 == null) {
        break missingId;
      }

      id = R.id.check_in_done_button;
      // The done button is typed as Button, so the view at this id must be a Button or a subclass
      // of it.
      Button checkInDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInDoneButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new SafetyButtonCheckinConfirmationFragmentBinding((ConstraintLayout) rootView, toolbar, checkInConfirmationDate, checkInConfirmationDescription2, checkInDoneButton);
    }
    // Only a missing view gets here. The full resource name in the message tells which id the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
