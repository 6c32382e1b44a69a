/*
 * Binds an intro screen whose ScrollView root holds a button, a description and a title, all
 * custom alarm view types. Only the static bind method creates an instance. It looks up the three
 * ids in turn and either returns a binding with all fields set or throws NullPointerException
 * naming the first id it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DeviceControlIntroFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmButton deviceControlsIntroButton;

  @NonNull
  public final AlarmTextView deviceControlsIntroDescription;

  @NonNull
  public final AlarmTextView deviceControlsIntroTitle;

  private DeviceControlIntroFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmButton deviceControlsIntroButton,
      @NonNull AlarmTextView deviceControlsIntroDescription,
      @NonNull AlarmTextView deviceControlsIntroTitle) {
    this.rootView = rootView;
    this.deviceControlsIntroButton = deviceControlsIntroButton;
    this.deviceControlsIntroDescription = deviceControlsIntroDescription;
    this.deviceControlsIntroTitle = deviceControlsIntroTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Each lookup result is assigned to a typed local, so a view that exists under the right id but
   * has another class fails here with ClassCastException rather than with the missing-view
   * exception. The root is cast to ScrollView only after all three children are found.
   */
  @NonNull
  public static DeviceControlIntroFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.device_controls_intro_button;
      AlarmButton deviceControlsIntroButton = ViewBindings.findChildViewById(rootView, id);
      if (deviceControlsIntroButton == null) {
        break missingId;
      }

      id = R.id.device_controls_intro_description;
      AlarmTextView deviceControlsIntroDescription = ViewBindings.findChildViewById(rootView, id);
      if (deviceControlsIntroDescription == null) {
        break missingId;
      }

      id = R.id.device_controls_intro_title;
      AlarmTextView deviceControlsIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceControlsIntroTitle == null) {
        break missingId;
      }

      return new DeviceControlIntroFragmentBinding((ScrollView) rootView,
          deviceControlsIntroButton, deviceControlsIntroDescription, deviceControlsIntroTitle);
    }
    // getResourceName turns the numeric id into its full resource name; when only the title is
    // absent, the message ends in id/device_controls_intro_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
