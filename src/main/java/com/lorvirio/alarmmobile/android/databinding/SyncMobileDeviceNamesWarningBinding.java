/*
 * Gives typed access to a warning block with a message text, an action button and a progress
 * indicator. inflate builds it from sync_mobile_device_names_warning and hands the root to bind.
 * bind finds the three children by ID, button first, then spinner, then text, and throws naming
 * the first one missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binding for the warning that this phone's names are out of sync, included in the device name
 * screen.
 */
public final class SyncMobileDeviceNamesWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button syncMobileDeviceNamesButton;

  /**
   * Typed as ProgressBar; the element with this ID must be one, or the lookup's assignment throws
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar syncMobileDeviceNamesSpinner;

  @NonNull
  public final TextView syncMobileDeviceNamesText;

  private SyncMobileDeviceNamesWarningBinding(@NonNull LinearLayout rootView,
      @NonNull Button syncMobileDeviceNamesButton, @NonNull ProgressBar syncMobileDeviceNamesSpinner,
      @NonNull TextView syncMobileDeviceNamesText) {
    this.rootView = rootView;
    this.syncMobileDeviceNamesButton = syncMobileDeviceNamesButton;
    this.syncMobileDeviceNamesSpinner = syncMobileDeviceNamesSpinner;
    this.syncMobileDeviceNamesText = syncMobileDeviceNamesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is added to it.
   */
  @NonNull
  public static SyncMobileDeviceNamesWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root, not parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.sync_mobile_device_names_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncMobileDeviceNamesWarningBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID. A layout missing only the text reports
    // sync_mobile_device_names_text after the button and spinner are found.
    missingId: {
      id = R.id.sync_mobile_device_names_button;
      Button syncMobileDeviceNamesButton = ViewBindings.findChildViewById(rootView, id);
      if (syncMobileDeviceNamesButton == null) {
        break missingId;
      }

      id = R.id.sync_mobile_device_names_spinner;
      ProgressBar syncMobileDeviceNamesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (syncMobileDeviceNamesSpinner == null) {
        break missingId;
      }

      id = R.id.sync_mobile_device_names_text;
      TextView syncMobileDeviceNamesText = ViewBindings.findChildViewById(rootView, id);
      if (syncMobileDeviceNamesText == null) {
        break missingId;
      }

      // The LinearLayout cast is applied last, so a root of another type throws ClassCastException
      // even after all the children were found.
      return new SyncMobileDeviceNamesWarningBinding((LinearLayout) rootView,
          syncMobileDeviceNamesButton, syncMobileDeviceNamesSpinner, syncMobileDeviceNamesText);
    }
    // getResourceName gives the missing ID's package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
