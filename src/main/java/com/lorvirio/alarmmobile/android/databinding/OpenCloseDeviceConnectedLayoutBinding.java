/*
 * Gives typed access to a connected-device layout, built by bind over an already inflated root: a
 * custom view and the LinearLayout that holds the command buttons. bind checks both ids in order
 * and throws, naming the first that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.openclose.ui.view.BasicSingleMultiView;

/**
 * Holds typed references to the views in the open_close_device_connected_layout layout. The root
 * is a LinearLayout.
 */
public final class OpenCloseDeviceConnectedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BasicSingleMultiView basicSingleMultiView;

  /**
   * Bound as a container only; its children get no fields here.
   */
  @NonNull
  public final LinearLayout commandButtons;

  private OpenCloseDeviceConnectedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BasicSingleMultiView basicSingleMultiView, @NonNull LinearLayout commandButtons) {
    this.rootView = rootView;
    this.basicSingleMultiView = basicSingleMultiView;
    this.commandButtons = commandButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenCloseDeviceConnectedLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both views are missing the message names basic_single_multi_view.
      id = R.id.basic_single_multi_view;
      BasicSingleMultiView basicSingleMultiView = ViewBindings.findChildViewById(rootView, id);
      if (basicSingleMultiView == null) {
        break missingId;
      }

      id = R.id.command_buttons;
      LinearLayout commandButtons = ViewBindings.findChildViewById(rootView, id);
      if (commandButtons == null) {
        break missingId;
      }

      // This bind also serves as the nested bind for the include in
      // OpenCloseDeviceFragmentV2Binding; the root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new OpenCloseDeviceConnectedLayoutBinding((LinearLayout) rootView, basicSingleMultiView,
          commandButtons);
    }
    // id holds the lookup that failed, which is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
