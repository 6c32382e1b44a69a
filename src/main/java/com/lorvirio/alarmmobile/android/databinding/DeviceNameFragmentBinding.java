/*
 * Inflates or wraps the device name view and exposes its name field, the warning card container
 * and a nested binding for the included sync warning. bind checks the children in order, and it
 * binds the included warning right after finding it. A fault inside that layout is therefore
 * reported by SyncMobileDeviceNamesWarningBinding before the card is checked. A binding is
 * returned only when all three are present, and the root must be a LinearLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

/**
 * Binding for the device name screen: the name field and the out-of-sync warning card.
 */
public final class DeviceNameFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedEditText deviceNameEditText;

  /**
   * Built by bind from the view found under device_name_sync_warning, not a plain view reference.
   */
  @NonNull
  public final SyncMobileDeviceNamesWarningBinding deviceNameSyncWarning;

  @NonNull
  public final FrameLayout deviceNameSyncWarningCard;

  private DeviceNameFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedEditText deviceNameEditText,
      @NonNull SyncMobileDeviceNamesWarningBinding deviceNameSyncWarning,
      @NonNull FrameLayout deviceNameSyncWarningCard) {
    this.rootView = rootView;
    this.deviceNameEditText = deviceNameEditText;
    this.deviceNameSyncWarning = deviceNameSyncWarning;
    this.deviceNameSyncWarningCard = deviceNameSyncWarningCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachToParent true needs a non-null parent, since the
    // view is added by hand.
    View root = inflater.inflate(R.layout.device_name_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceNameFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_name_edit_text;
      BrandedEditText deviceNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEditText == null) {
        break missingId;
      }

      id = R.id.device_name_sync_warning;
      // Typed as View because it is handed straight to the nested binding's bind.
      View deviceNameSyncWarning = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameSyncWarning == null) {
        break missingId;
      }
      // Any missing view inside the included layout throws from this call, with that layout's own
      // id in the message.
      SyncMobileDeviceNamesWarningBinding binding_deviceNameSyncWarning =
          SyncMobileDeviceNamesWarningBinding.bind(deviceNameSyncWarning);

      id = R.id.device_name_sync_warning_card;
      FrameLayout deviceNameSyncWarningCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameSyncWarningCard == null) {
        break missingId;
      }

      return new DeviceNameFragmentBinding((LinearLayout) rootView, deviceNameEditText,
          binding_deviceNameSyncWarning, deviceNameSyncWarningCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
