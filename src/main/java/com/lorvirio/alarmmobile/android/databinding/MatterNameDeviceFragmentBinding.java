/*
 * Gives typed access to the device-naming screen's text field and button, built over a root that
 * has already been inflated elsewhere, since bind is the only factory offered. bind checks the two
 * ids in order and throws, naming the first one absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

/**
 * Holds typed references to the views in the matter_name_device_fragment layout: the name field and the next button. The root is a LinearLayout.
 */
public final class MatterNameDeviceFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedEditText deviceNameInput;

  @NonNull
  public final ActionButton nextButton;

  private MatterNameDeviceFragmentBinding(@NonNull LinearLayout rootView, @NonNull BrandedEditText deviceNameInput, @NonNull ActionButton nextButton) {
    this.rootView = rootView;
    this.deviceNameInput = deviceNameInput;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Both children must be present below rootView; the text field is searched first, so if both are
   * missing the message names device_name_input.
   */
  @NonNull
  public static MatterNameDeviceFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_name_input;
      BrandedEditText deviceNameInput = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameInput == null) {
        break missingId;
      }

      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or the cast throws ClassCastException.
      return new MatterNameDeviceFragmentBinding((LinearLayout) rootView, deviceNameInput, nextButton);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
