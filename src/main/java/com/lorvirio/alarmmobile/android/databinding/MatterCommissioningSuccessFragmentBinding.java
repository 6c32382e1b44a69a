/*
 * Gives typed access to an inflated success-screen layout: its root and six children, three
 * buttons, a message, a title and a checkmark image. The static bind method finds each child by
 * resource id under the given root. It passes them with the root to the private constructor only
 * when all six exist. A missing child ends bind with an exception, so every instance holds six
 * non-null references, each set once.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class MatterCommissioningSuccessFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultButton addAnotherDeviceButton;

  @NonNull
  public final DefaultButton addAnotherMatterDeviceButton;

  @NonNull
  public final DefaultButton doneButton;

  @NonNull
  public final TextView matterCommissioningSuccessMessage;

  @NonNull
  public final AlarmTextView matterCommissioningSuccessTitle;

  @NonNull
  public final ImageView matterSuccessCheckmarkIcon;

  /**
   * Private, so bind is the only way to get an instance; it does no checks of its own.
   */
  private MatterCommissioningSuccessFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultButton addAnotherDeviceButton,
      @NonNull DefaultButton addAnotherMatterDeviceButton, @NonNull DefaultButton doneButton,
      @NonNull TextView matterCommissioningSuccessMessage,
      @NonNull AlarmTextView matterCommissioningSuccessTitle,
      @NonNull ImageView matterSuccessCheckmarkIcon) {
    this.rootView = rootView;
    this.addAnotherDeviceButton = addAnotherDeviceButton;
    this.addAnotherMatterDeviceButton = addAnotherMatterDeviceButton;
    this.doneButton = doneButton;
    this.matterCommissioningSuccessMessage = matterCommissioningSuccessMessage;
    this.matterCommissioningSuccessTitle = matterCommissioningSuccessTitle;
    this.matterSuccessCheckmarkIcon = matterSuccessCheckmarkIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterCommissioningSuccessFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the error path below.
    missingId: {
      id = R.id.add_another_device_button;
      // findChildViewById returns null when no descendant carries the id; a view that has the id
      // but is not a DefaultButton fails the implicit generic cast with ClassCastException
      // instead.
      DefaultButton addAnotherDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addAnotherDeviceButton == null) {
        break missingId;
      }

      id = R.id.add_another_matter_device_button;
      DefaultButton addAnotherMatterDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addAnotherMatterDeviceButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      DefaultButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.matter_commissioning_success_message;
      TextView matterCommissioningSuccessMessage = ViewBindings.findChildViewById(rootView, id);
      if (matterCommissioningSuccessMessage == null) {
        break missingId;
      }

      id = R.id.matter_commissioning_success_title;
      AlarmTextView matterCommissioningSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (matterCommissioningSuccessTitle == null) {
        break missingId;
      }

      id = R.id.matter_success_checkmark_icon;
      ImageView matterSuccessCheckmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (matterSuccessCheckmarkIcon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout,
      // even after every child was found.
      return new MatterCommissioningSuccessFragmentBinding((ConstraintLayout) rootView,
          addAnotherDeviceButton, addAnotherMatterDeviceButton, doneButton,
          matterCommissioningSuccessMessage, matterCommissioningSuccessTitle,
          matterSuccessCheckmarkIcon);
    }
    // id still holds the last id tried: if done_button were absent, the first two buttons would be
    // found and dropped, and getResourceName would give the full name ending in id/done_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
