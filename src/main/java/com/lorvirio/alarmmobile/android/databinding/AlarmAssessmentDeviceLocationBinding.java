/*
 * Binds an already built view tree that shows a nearby-devices label, an included map header and a
 * view-more icon. The class offers only bind, so the view must already exist when it is called;
 * bind finds the children by id, throws for the first missing one, and otherwise builds the object
 * through the private constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AlarmAssessmentDeviceLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView nearbyDevicesLabel;

  /**
   * Refers to the same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final ConstraintLayout nearbyDevicesView;

  @NonNull
  public final NearbyDevicesViewMapBinding nearbyDevicesViewHeader;

  @NonNull
  public final RtlImageView viewMoreIcon;

  private AlarmAssessmentDeviceLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView nearbyDevicesLabel, @NonNull ConstraintLayout nearbyDevicesView,
      @NonNull NearbyDevicesViewMapBinding nearbyDevicesViewHeader,
      @NonNull RtlImageView viewMoreIcon) {
    this.rootView = rootView;
    this.nearbyDevicesLabel = nearbyDevicesLabel;
    this.nearbyDevicesView = nearbyDevicesView;
    this.nearbyDevicesViewHeader = nearbyDevicesViewHeader;
    this.viewMoreIcon = viewMoreIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmAssessmentDeviceLocationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view.
    int id;
    missingId: {
      id = R.id.nearby_devices_label;
      AlarmTextView nearbyDevicesLabel = ViewBindings.findChildViewById(rootView, id);
      if (nearbyDevicesLabel == null) {
        break missingId;
      }

      // The root view itself serves as nearbyDevicesView, so it needs no lookup or null check, but
      // it must be a ConstraintLayout or this cast throws ClassCastException.
      ConstraintLayout nearbyDevicesView = (ConstraintLayout) rootView;

      id = R.id.nearby_devices_view_header;
      View nearbyDevicesViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (nearbyDevicesViewHeader == null) {
        break missingId;
      }
      // The header is an included layout whose binding is built here; its bind may throw for its
      // own missing children before viewMoreIcon is looked up.
      NearbyDevicesViewMapBinding binding_nearbyDevicesViewHeader = NearbyDevicesViewMapBinding.bind(nearbyDevicesViewHeader);

      id = R.id.view_more_icon;
      RtlImageView viewMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreIcon == null) {
        break missingId;
      }

      return new AlarmAssessmentDeviceLocationBinding((ConstraintLayout) rootView,
          nearbyDevicesLabel, nearbyDevicesView, binding_nearbyDevicesViewHeader, viewMoreIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
