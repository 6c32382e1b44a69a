/*
 * Binds a settings list screen whose NestedScrollView root holds a header, a text view and a
 * RecyclerView of systems. The private constructor leaves the static bind method as the only entry
 * point. It resolves the three ids in order and either returns a binding with all fields set or
 * throws NullPointerException naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class DeviceControlsSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AlarmTextView controlDevicesText;

  @NonNull
  public final RecyclerView systemRecyclerView;

  @NonNull
  public final AlarmTextView systemsHeader;

  private DeviceControlsSettingsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AlarmTextView controlDevicesText, @NonNull RecyclerView systemRecyclerView,
      @NonNull AlarmTextView systemsHeader) {
    this.rootView = rootView;
    this.controlDevicesText = controlDevicesText;
    this.systemRecyclerView = systemRecyclerView;
    this.systemsHeader = systemsHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * If systems_header is absent but the other two are present, the first two lookups succeed, the
   * third breaks out, and the message names systems_header. A view that is present but of an
   * unexpected class throws ClassCastException at its assignment instead.
   */
  @NonNull
  public static DeviceControlsSettingsFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.control_devices_text;
      AlarmTextView controlDevicesText = ViewBindings.findChildViewById(rootView, id);
      if (controlDevicesText == null) {
        break missingId;
      }

      id = R.id.system_recycler_view;
      RecyclerView systemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (systemRecyclerView == null) {
        break missingId;
      }

      id = R.id.systems_header;
      AlarmTextView systemsHeader = ViewBindings.findChildViewById(rootView, id);
      if (systemsHeader == null) {
        break missingId;
      }

      // The root's type is not checked until this cast, so a root that is not a NestedScrollView
      // fails only after every child has been found.
      return new DeviceControlsSettingsFragmentBinding((NestedScrollView) rootView,
          controlDevicesText, systemRecyclerView, systemsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
