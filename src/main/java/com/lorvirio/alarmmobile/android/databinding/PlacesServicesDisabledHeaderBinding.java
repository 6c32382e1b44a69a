/*
 * Binds a small header layout whose root LinearLayout is itself the info container and holds one
 * text view for the disabled-services message. inflate builds
 * R.layout.places_services_disabled_header and passes the root to bind. bind checks the single
 * required child and returns an immutable binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class PlacesServicesDisabledHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root: bind assigns the root view to both fields.
   */
  @NonNull
  public final LinearLayout servicesDisabledInfoLayout;

  @NonNull
  public final AlarmTextView servicesDisabledInfoText;

  private PlacesServicesDisabledHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout servicesDisabledInfoLayout,
      @NonNull AlarmTextView servicesDisabledInfoText) {
    this.rootView = rootView;
    this.servicesDisabledInfoLayout = servicesDisabledInfoLayout;
    this.servicesDisabledInfoText = servicesDisabledInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacesServicesDisabledHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the header's own root. attachToParent then adds
    // it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.places_services_disabled_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesServicesDisabledHeaderBinding bind(@NonNull View rootView) {
    // The root doubles as servicesDisabledInfoLayout. The cast fails with ClassCastException if
    // the root is not a LinearLayout.
    LinearLayout servicesDisabledInfoLayout = (LinearLayout) rootView;

    int id = R.id.services_disabled_info_text;
    AlarmTextView servicesDisabledInfoText = ViewBindings.findChildViewById(rootView, id);
    // With only one required child there is no labelled block. Its absence is reported here
    // directly, using the child's resource name.
    if (servicesDisabledInfoText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PlacesServicesDisabledHeaderBinding((LinearLayout) rootView,
        servicesDisabledInfoLayout, servicesDisabledInfoText);
  }
}
