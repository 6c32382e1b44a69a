/*
 * Holds typed references to an image, a name text and a status text inside a LinearLayout root.
 * bind searches the root for the three ids in order (glyph, name, status) and builds the instance
 * only if all three are present. The first absent one stops the search and is named in a
 * NullPointerException. The fields are public and final, so callers set the image and texts
 * straight through them.
 */
package com.lorvirio.alarmmobile.feature.elevators.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.elevators.R;

/**
 * Typed handles to the card view of a single elevator: glyph, name and status.
 */
public final class ElevatorsSingleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deviceGlyph;

  @NonNull
  public final AlarmTextView deviceName;

  @NonNull
  public final TextView deviceStatus;

  private ElevatorsSingleViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView deviceGlyph, @NonNull AlarmTextView deviceName, @NonNull TextView deviceStatus) {
    this.rootView = rootView;
    this.deviceGlyph = deviceGlyph;
    this.deviceName = deviceName;
    this.deviceStatus = deviceStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElevatorsSingleViewBinding bind(@NonNull View rootView) {
    // The first child not found ends the search, and its id names it in the exception.
    int id;
    missingId: {
      id = R.id.device_glyph;
      ImageView deviceGlyph = ViewBindings.findChildViewById(rootView, id);
      if (deviceGlyph == null) {
        break missingId;
      }

      id = R.id.device_name;
      AlarmTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_status;
      TextView deviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatus == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root of the wrong type
      // fails with a ClassCastException rather than the missing-id message.
      return new ElevatorsSingleViewBinding((LinearLayout) rootView, deviceGlyph, deviceName, deviceStatus);
    }
    // Reached only through a break, with id still set to the child that failed, e.g. device_status
    // when glyph and name were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
