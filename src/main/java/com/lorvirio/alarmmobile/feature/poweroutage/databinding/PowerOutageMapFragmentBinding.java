/*
 * Holds typed references to the six child views of the power outage map layout, plus its
 * FrameLayout root. A caller either inflates the layout through inflate or wraps an existing view
 * through bind. inflate always inflates the layout detached, adds the root to the parent by hand
 * if asked, and then hands the root to bind. bind looks up each required child by ID in a fixed
 * order and stops at the first one that is absent. A binding is only constructed when all six
 * children are found.
 */
package com.lorvirio.alarmmobile.feature.poweroutage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.poweroutage.R;
import com.google.android.gms.maps.MapView;

public final class PowerOutageMapFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlarmTextView powerOutageMapAboutButton;

  @NonNull
  public final MapView powerOutageMapMap;

  @NonNull
  public final Spinner powerOutageMapRadiusSpinner;

  @NonNull
  public final AlarmTextView powerOutageMapText;

  @NonNull
  public final View powerOutageMapTextBorder;

  @NonNull
  public final View powerOutageMapWhitePane;

  private PowerOutageMapFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AlarmTextView powerOutageMapAboutButton, @NonNull MapView powerOutageMapMap,
      @NonNull Spinner powerOutageMapRadiusSpinner, @NonNull AlarmTextView powerOutageMapText,
      @NonNull View powerOutageMapTextBorder, @NonNull View powerOutageMapWhitePane) {
    this.rootView = rootView;
    this.powerOutageMapAboutButton = powerOutageMapAboutButton;
    this.powerOutageMapMap = powerOutageMapMap;
    this.powerOutageMapRadiusSpinner = powerOutageMapRadiusSpinner;
    this.powerOutageMapText = powerOutageMapText;
    this.powerOutageMapTextBorder = powerOutageMapTextBorder;
    this.powerOutageMapWhitePane = powerOutageMapWhitePane;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerOutageMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return this layout's own root rather than
    // the parent, so bind always receives the right view. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.power_outage_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerOutageMapFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to one shared error path. Because id
    // always holds the ID tried last, the exception names exactly the view that was missing.
    missingId: {
      id = R.id.power_outage_map_about_button;
      AlarmTextView powerOutageMapAboutButton = ViewBindings.findChildViewById(rootView, id);
      if (powerOutageMapAboutButton == null) {
        break missingId;
      }

      id = R.id.power_outage_map_map;
      MapView powerOutageMapMap = ViewBindings.findChildViewById(rootView, id);
      if (powerOutageMapMap == null) {
        break missingId;
      }

      id = R.id.power_outage_map_radius_spinner;
      Spinner powerOutageMapRadiusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (powerOutageMapRadiusSpinner == null) {
        break missingId;
      }

      id = R.id.power_outage_map_text;
      AlarmTextView powerOutageMapText = ViewBindings.findChildViewById(rootView, id);
      if (powerOutageMapText == null) {
        break missingId;
      }

      id = R.id.power_outage_map_text_border;
      View powerOutageMapTextBorder = ViewBindings.findChildViewById(rootView, id);
      if (powerOutageMapTextBorder == null) {
        break missingId;
      }

      id = R.id.power_outage_map_white_pane;
      View powerOutageMapWhitePane = ViewBindings.findChildViewById(rootView, id);
      if (powerOutageMapWhitePane == null) {
        break missingId;
      }

      // The root must really be a FrameLayout; any other view type fails this cast with a
      // ClassCastException.
      return new PowerOutageMapFragmentBinding((FrameLayout) rootView, powerOutageMapAboutButton,
          powerOutageMapMap, powerOutageMapRadiusSpinner, powerOutageMapText,
          powerOutageMapTextBorder, powerOutageMapWhitePane);
    }
    // getResourceName turns the numeric ID into its readable resource name, which is used in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
