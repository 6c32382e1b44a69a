/*
 * Gives typed access to a place-details layout under a LinearLayout root: an edit button, an icon,
 * and two text views for the name and radius. inflate builds the tree unattached and passes it to
 * bind, which can also be called directly on a root inflated elsewhere. bind checks the four ids
 * in order and throws, naming the first one absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * Binding for the details of the place picked on the places screen, included in its layout.
 */
public final class PlacesFragmentViewPlaceDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton editPlace;

  @NonNull
  public final ImageView placeDetailsIcon;

  @NonNull
  public final AlarmTextView placeDetailsName;

  @NonNull
  public final AlarmTextView placeDetailsRadius;

  private PlacesFragmentViewPlaceDetailsLayoutBinding(@NonNull LinearLayout rootView, @NonNull ActionButton editPlace, @NonNull ImageView placeDetailsIcon, @NonNull AlarmTextView placeDetailsName, @NonNull AlarmTextView placeDetailsRadius) {
    this.rootView = rootView;
    this.editPlace = editPlace;
    this.placeDetailsIcon = placeDetailsIcon;
    this.placeDetailsName = placeDetailsName;
    this.placeDetailsRadius = placeDetailsRadius;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacesFragmentViewPlaceDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the returned root is this layout's LinearLayout, not the parent.
    View root = inflater.inflate(R.layout.places_fragment_view_place_details_layout, parent, false);
    // With a true flag, the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesFragmentViewPlaceDetailsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id at the missing view; for example, a layout
    // without place_details_name reports that name and never place_details_radius, since the
    // search stops there.
    missingId: {
      id = R.id.edit_place;
      ActionButton editPlace = ViewBindings.findChildViewById(rootView, id);
      if (editPlace == null) {
        break missingId;
      }

      id = R.id.place_details_icon;
      ImageView placeDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailsIcon == null) {
        break missingId;
      }

      id = R.id.place_details_name;
      AlarmTextView placeDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailsName == null) {
        break missingId;
      }

      id = R.id.place_details_radius;
      AlarmTextView placeDetailsRadius = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailsRadius == null) {
        break missingId;
      }

      // All four views were found; the root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new PlacesFragmentViewPlaceDetailsLayoutBinding((LinearLayout) rootView, editPlace, placeDetailsIcon, placeDetailsName, placeDetailsRadius);
    }
    // The numeric id is turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
