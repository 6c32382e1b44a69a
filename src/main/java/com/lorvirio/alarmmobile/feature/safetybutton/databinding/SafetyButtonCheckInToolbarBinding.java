/*
 * Wraps the check-in toolbar layout: an add button, a close button and a title text. bind finds
 * the three views under the given root in that order, casts the root to ConstraintLayout and
 * stores everything in final fields. It is built only through bind, including from the requests
 * list screen binding, which passes it the root of its included toolbar.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonCheckInToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton checkInAddButton;

  /**
   * The lookup casts to this type, so a view with this id but of another class throws
   * ClassCastException rather than counting as missing.
   */
  @NonNull
  public final RtlImageView closeButton;

  @NonNull
  public final AlarmTextView titleText;

  private SafetyButtonCheckInToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton checkInAddButton, @NonNull RtlImageView closeButton,
      @NonNull AlarmTextView titleText) {
    this.rootView = rootView;
    this.checkInAddButton = checkInAddButton;
    this.closeButton = closeButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.check_in_add_button;
      AppCompatImageButton checkInAddButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInAddButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      RtlImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      AlarmTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SafetyButtonCheckInToolbarBinding((ConstraintLayout) rootView, checkInAddButton,
          closeButton, titleText);
    }
    // If the add button and close button are found but the title is not, id is title_text here, so
    // the message ends in id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
