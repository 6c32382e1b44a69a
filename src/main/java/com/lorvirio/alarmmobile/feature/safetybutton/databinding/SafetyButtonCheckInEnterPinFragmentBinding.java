/*
 * Ties the check-in PIN screen's layout to typed fields: the toolbar (an included layout with its
 * own binding), the countdown progress bar, the PIN field and its label. bind checks each child in
 * a fixed order under the given root and builds the binding only when all of them exist. A missing
 * child makes bind throw, naming the first id it could not find.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

/**
 * Each public field is set once in the private constructor. Instances come only from bind.
 */
public final class SafetyButtonCheckInEnterPinFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SafetyButtonCheckInToolbarBinding toolbar;

  @NonNull
  public final ProgressBar enterPinProgressBar;

  @NonNull
  public final EditText enterPinEditText;

  @NonNull
  public final AlarmTextView enterPinTextView;

  private SafetyButtonCheckInEnterPinFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SafetyButtonCheckInToolbarBinding toolbar,
      @NonNull ProgressBar enterPinProgressBar,
      @NonNull EditText enterPinEditText,
      @NonNull AlarmTextView enterPinTextView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.enterPinProgressBar = enterPinProgressBar;
    this.enterPinEditText = enterPinEditText;
    this.enterPinTextView = enterPinTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInEnterPinFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block at any null leaves id on the view that was missing. The progress
    // bar is looked up after the toolbar, so with both gone the toolbar's id is reported.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar's root is found here and handed to the included layout's own binding. That
      // happens before the progress bar is looked up, so the toolbar is bound even if a later view
      // turns out to be missing.
      SafetyButtonCheckInToolbarBinding toolbar = SafetyButtonCheckInToolbarBinding.bind(toolbarView);

      id = R.id.enter_pin_progress_bar;
      ProgressBar enterPinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (enterPinProgressBar == null) {
        break missingId;
      }

      id = R.id.enter_pin_edit_text;
      EditText enterPinEditText = ViewBindings.findChildViewById(rootView, id);
      if (enterPinEditText == null) {
        break missingId;
      }

      id = R.id.enter_pin_text_view;
      AlarmTextView enterPinTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterPinTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's root must be of that type or a
      // ClassCastException is thrown.
      return new SafetyButtonCheckInEnterPinFragmentBinding((ConstraintLayout) rootView, toolbar, enterPinProgressBar, enterPinEditText, enterPinTextView);
    }
    // Reached only from a break. The full resource name makes the exception message point at the
    // exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
