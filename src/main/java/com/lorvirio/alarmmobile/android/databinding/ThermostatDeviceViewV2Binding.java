/*
 * Binds a thermostat device view whose layout is inflated directly into a parent the caller
 * supplies, so that parent becomes the binding's root. The two children are themselves included
 * layouts. Each is wrapped in its own binding through that binding's bind method, so their
 * required-view checks run as part of this one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ThermostatDeviceViewV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardThermostatsContentPageV2Binding thermostatsContentLayout;

  @NonNull
  public final SetupInstructionsViewBinding thermostatsSetupLayout;

  private ThermostatDeviceViewV2Binding(@NonNull View rootView,
      @NonNull CardThermostatsContentPageV2Binding thermostatsContentLayout,
      @NonNull SetupInstructionsViewBinding thermostatsSetupLayout) {
    this.rootView = rootView;
    this.thermostatsContentLayout = thermostatsContentLayout;
    this.thermostatsSetupLayout = thermostatsSetupLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatDeviceViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime. Without this check, a null parent would
    // leave the inflated views unattached and bind would receive null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, so bind
    // searches parent itself and getRoot later returns the parent that was passed in.
    inflater.inflate(R.layout.thermostat_device_view_v2, parent);
    return bind(parent);
  }

  @NonNull
  public static ThermostatDeviceViewV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thermostats_content_layout;
      View thermostatsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatsContentLayout == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException naming an id inside the content
      // sub-layout, before the setup layout is even looked up.
      CardThermostatsContentPageV2Binding binding_thermostatsContentLayout = CardThermostatsContentPageV2Binding.bind(thermostatsContentLayout);

      id = R.id.thermostats_setup_layout;
      View thermostatsSetupLayout = ViewBindings.findChildViewById(rootView, id);
      if (thermostatsSetupLayout == null) {
        break missingId;
      }
      // This has the same failure behaviour as the content layout above: a missing view inside the
      // setup sub-layout raises its exception from the nested bind.
      SetupInstructionsViewBinding binding_thermostatsSetupLayout = SetupInstructionsViewBinding.bind(thermostatsSetupLayout);

      // The root is kept as a plain View with no cast, because it is whatever parent inflate or a
      // caller supplied.
      return new ThermostatDeviceViewV2Binding(rootView, binding_thermostatsContentLayout,
          binding_thermostatsSetupLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
