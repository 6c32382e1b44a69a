/*
 * Gives typed access to the one status text in this layout. bind searches under the given root for
 * it and returns a binding, or throws with the id's resource name if it is absent. The caller
 * inflates the layout, since only bind is offered.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds the popup listing the camera's associated devices (system actions).
 */
public final class CameraAssociatedDevicesStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView associatedDevicesStatusText;

  private CameraAssociatedDevicesStatusLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView associatedDevicesStatusText) {
    this.rootView = rootView;
    this.associatedDevicesStatusText = associatedDevicesStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAssociatedDevicesStatusLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.associated_devices_status_text;
      TextView associatedDevicesStatusText = ViewBindings.findChildViewById(rootView, id);
      if (associatedDevicesStatusText == null) {
        break missingId;
      }

      // Reached only when the text was found; a root that is not a LinearLayout fails the cast
      // with ClassCastException.
      return new CameraAssociatedDevicesStatusLayoutBinding((LinearLayout) rootView, associatedDevicesStatusText);
    }
    // getResourceName gives the readable name of R.id.associated_devices_status_text, the only id
    // this method can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
