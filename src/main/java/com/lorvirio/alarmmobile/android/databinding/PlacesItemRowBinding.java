/*
 * Wraps one inflated places_item_row so callers reach the fence name and radius texts, the
 * geofence icon, the row layout and the mock button as typed fields instead of repeated lookups.
 * inflate builds the view tree and hands its root to bind. bind resolves each child by ID in a
 * fixed order and stops at the first one that is absent. The resulting object holds final view
 * references and no other state.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * Binding for a place's row in the places list. Its root is itself the row's layout.
 */
public final class PlacesItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView fenceName;

  @NonNull
  public final AlarmTextView fenceRadius;

  @NonNull
  public final ImageView geoFenceIcon;

  /**
   * Same object as rootView: bind casts the root instead of searching for it, so the constructor
   * receives one view twice.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final Button mockButton;

  private PlacesItemRowBinding(@NonNull LinearLayout rootView, @NonNull AlarmTextView fenceName, @NonNull AlarmTextView fenceRadius, @NonNull ImageView geoFenceIcon, @NonNull LinearLayout itemLayout, @NonNull Button mockButton) {
    this.rootView = rootView;
    this.fenceName = fenceName;
    this.fenceRadius = fenceRadius;
    this.geoFenceIcon = geoFenceIcon;
    this.itemLayout = itemLayout;
    this.mockButton = mockButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly.
   */
  @NonNull
  public static PlacesItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, and bind needs that root to cast it. parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.places_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesItemRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first child not found.
    // For example, a row lacking fence_radius reports that ID even if mock_button is also absent.
    missingId: {
      id = R.id.fence_name;
      AlarmTextView fenceName = ViewBindings.findChildViewById(rootView, id);
      if (fenceName == null) {
        break missingId;
      }

      id = R.id.fence_radius;
      AlarmTextView fenceRadius = ViewBindings.findChildViewById(rootView, id);
      if (fenceRadius == null) {
        break missingId;
      }

      id = R.id.geo_fence_icon;
      ImageView geoFenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (geoFenceIcon == null) {
        break missingId;
      }

      // The root is cast, not looked up, since findChildViewById searches only below the root. A
      // root that is not a LinearLayout throws ClassCastException here, before mock_button is
      // checked.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.mock_button;
      Button mockButton = ViewBindings.findChildViewById(rootView, id);
      if (mockButton == null) {
        break missingId;
      }

      return new PlacesItemRowBinding((LinearLayout) rootView, fenceName, fenceRadius, geoFenceIcon, itemLayout, mockButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
