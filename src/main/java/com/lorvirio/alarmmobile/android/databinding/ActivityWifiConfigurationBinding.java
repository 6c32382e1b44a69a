/*
 * Gives typed access to the Wi-Fi configuration screen's fragment container and its included
 * toolbar. inflate builds the layout with no parent and hands it to bind. bind finds the
 * container, then the toolbar, and wraps the toolbar in its own binding. It throws, naming the
 * first id it cannot find, when either view is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Holds typed references to the views in the activity_wifi_configuration layout: the toolbar and
 * the container of the Wi-Fi screens. The root is a LinearLayout.
 */
public final class ActivityWifiConfigurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  private ActivityWifiConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the inflated root gets no layout params from a
    // parent and is attached nowhere; the caller must place getRoot() itself.
    return bind(inflater.inflate(R.layout.activity_wifi_configuration, null, false));
  }

  @NonNull
  public static ActivityWifiConfigurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The toolbar is an included layout, so it is found as a plain View and only then wrapped by
      // ToolbarLayoutBinding.bind; the binding, not the raw view, is what gets stored.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      // The root cast needs a LinearLayout; any other root type fails with ClassCastException.
      return new ActivityWifiConfigurationBinding((LinearLayout) rootView, fragmentContainer, binding_toolbarLayout);
    }
    // Only reached after a break, when id names whichever of the container or toolbar was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
