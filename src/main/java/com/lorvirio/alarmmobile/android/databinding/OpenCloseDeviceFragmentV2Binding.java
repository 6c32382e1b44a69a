/*
 * Wraps a screen whose root holds the connected-device include and a no-device text view. inflate
 * builds the tree and passes its root to bind. bind finds the include and hands it to
 * OpenCloseDeviceConnectedLayoutBinding.bind, so its two children are checked too, then finds the
 * text view. The first absent id, at either level, ends in a NullPointerException that names it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Holds typed references to the views in the open_close_device_fragment_v2 layout. The root is a
 * LinearLayout.
 */
public final class OpenCloseDeviceFragmentV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding; its basicSingleMultiView and commandButtons are reached through it.
   */
  @NonNull
  public final OpenCloseDeviceConnectedLayoutBinding openCloseDeviceConnectedLayout;

  @NonNull
  public final TextView openCloseNoDeviceText;

  private OpenCloseDeviceFragmentV2Binding(@NonNull LinearLayout rootView,
      @NonNull OpenCloseDeviceConnectedLayoutBinding openCloseDeviceConnectedLayout,
      @NonNull TextView openCloseNoDeviceText) {
    this.rootView = rootView;
    this.openCloseDeviceConnectedLayout = openCloseDeviceConnectedLayout;
    this.openCloseNoDeviceText = openCloseNoDeviceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenCloseDeviceFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's root is returned and bound, not the parent.
    View root = inflater.inflate(R.layout.open_close_device_fragment_v2, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenCloseDeviceFragmentV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.open_close_device_connected_layout;
      View openCloseDeviceConnectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (openCloseDeviceConnectedLayout == null) {
        break missingId;
      }
      // Runs before open_close_no_device_text is checked, so a missing basic_single_multi_view or
      // command_buttons inside the include is reported first, by the nested bind's own exception.
      OpenCloseDeviceConnectedLayoutBinding binding_openCloseDeviceConnectedLayout =
          OpenCloseDeviceConnectedLayoutBinding.bind(openCloseDeviceConnectedLayout);

      id = R.id.open_close_no_device_text;
      TextView openCloseNoDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (openCloseNoDeviceText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new OpenCloseDeviceFragmentV2Binding((LinearLayout) rootView,
          binding_openCloseDeviceConnectedLayout, openCloseNoDeviceText);
    }
    // id here is one of this layout's two ids; failures inside the include carry their own
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
