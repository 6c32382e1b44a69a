/*
 * Binds the places screen, a ConstraintLayout holding a map view, a places list,
 * location-permission prompts, loading indicators and layout guidelines, into one object of typed
 * view references. inflate builds the layout from R.layout.places_fragment and passes it to bind,
 * which resolves each child by id in a fixed order. Most views are required, and a missing one
 * aborts binding with an exception naming its resource. Five views are looked up without that
 * check and may be null. The place_options child is wrapped in its own nested binding during the
 * same call.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.places.ui.ExpandablePlacesListView;
import com.lorvirio.alarmmobile.android.feature.places.ui.MockCustomView;
import com.lorvirio.alarmmobile.android.view.AlarmMapView;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class PlacesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barDragCollapseExpand;

  @NonNull
  public final ActionButton btnTurnOnLocation;

  @NonNull
  public final AlarmMapView fencesMapView;

  @NonNull
  public final Group geoServicesDisabledGroup;

  @NonNull
  public final AlarmTextView getStartedLabel;

  /**
   * Nullable because bind fetches it without a presence check. It is null whenever the bound
   * hierarchy has no group_labels view, so callers must test it before use.
   */
  @Nullable
  public final LinearLayout groupLabels;

  @NonNull
  public final Guideline guidelineMapBottom;

  @NonNull
  public final Guideline guidelineMiddle;

  /**
   * This and the next vertical guideline are optional. Each is null when absent from the bound
   * hierarchy.
   */
  @Nullable
  public final Guideline guidelineMiddleVertical;

  @Nullable
  public final Guideline guidelineMiddleVerticalDisabled;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView iconGeoServicesDisabled;

  @NonNull
  public final AlarmTextView labelLocationInstructions;

  @NonNull
  public final AlarmTextView labelLocationUsage;

  @NonNull
  public final ExpandablePlacesListView layoutGeoServicesEnabled;

  @NonNull
  public final AlarmTextView manageMyLocationSettings;

  @NonNull
  public final MockCustomView mockLocationView;

  /**
   * A nested binding built from the place_options child, not a raw view, giving typed access to
   * that sub-layout's views.
   */
  @NonNull
  public final PlacesFragmentViewPlaceDetailsLayoutBinding placeOptions;

  @NonNull
  public final Group placesList;

  @NonNull
  public final TextView placesText;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final ProgressBar progressMapLoaded;

  @NonNull
  public final FrameLayout progressMapLoading;

  @NonNull
  public final RecyclerView rvPlaces;

  /**
   * Null when the hierarchy has no services_disabled_info_layout child, because bind does not
   * require it.
   */
  @Nullable
  public final LinearLayout servicesDisabledInfoLayout;

  /**
   * Null when no shadow child exists in the bound hierarchy.
   */
  @Nullable
  public final ImageView shadow;

  @NonNull
  public final View viewBackgroundRounded;

  /**
   * Optional like shadow: bind stores null instead of failing when view_shadow is absent.
   */
  @Nullable
  public final View viewShadow;

  /**
   * Private, so instances come only from bind, which has already resolved every non-null argument.
   */
  private PlacesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barDragCollapseExpand, @NonNull ActionButton btnTurnOnLocation,
      @NonNull AlarmMapView fencesMapView, @NonNull Group geoServicesDisabledGroup,
      @NonNull AlarmTextView getStartedLabel, @Nullable LinearLayout groupLabels,
      @NonNull Guideline guidelineMapBottom, @NonNull Guideline guidelineMiddle,
      @Nullable Guideline guidelineMiddleVertical,
      @Nullable Guideline guidelineMiddleVerticalDisabled, @NonNull Guideline guidelineTop,
      @NonNull ImageView iconGeoServicesDisabled, @NonNull AlarmTextView labelLocationInstructions,
      @NonNull AlarmTextView labelLocationUsage,
      @NonNull ExpandablePlacesListView layoutGeoServicesEnabled,
      @NonNull AlarmTextView manageMyLocationSettings, @NonNull MockCustomView mockLocationView,
      @NonNull PlacesFragmentViewPlaceDetailsLayoutBinding placeOptions,
      @NonNull Group placesList, @NonNull TextView placesText,
      @NonNull BrandedProgressBar progressBar, @NonNull ProgressBar progressMapLoaded,
      @NonNull FrameLayout progressMapLoading, @NonNull RecyclerView rvPlaces,
      @Nullable LinearLayout servicesDisabledInfoLayout, @Nullable ImageView shadow,
      @NonNull View viewBackgroundRounded, @Nullable View viewShadow) {
    this.rootView = rootView;
    this.barDragCollapseExpand = barDragCollapseExpand;
    this.btnTurnOnLocation = btnTurnOnLocation;
    this.fencesMapView = fencesMapView;
    this.geoServicesDisabledGroup = geoServicesDisabledGroup;
    this.getStartedLabel = getStartedLabel;
    this.groupLabels = groupLabels;
    this.guidelineMapBottom = guidelineMapBottom;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineMiddleVertical = guidelineMiddleVertical;
    this.guidelineMiddleVerticalDisabled = guidelineMiddleVerticalDisabled;
    this.guidelineTop = guidelineTop;
    this.iconGeoServicesDisabled = iconGeoServicesDisabled;
    this.labelLocationInstructions = labelLocationInstructions;
    this.labelLocationUsage = labelLocationUsage;
    this.layoutGeoServicesEnabled = layoutGeoServicesEnabled;
    this.manageMyLocationSettings = manageMyLocationSettings;
    this.mockLocationView = mockLocationView;
    this.placeOptions = placeOptions;
    this.placesList = placesList;
    this.placesText = placesText;
    this.progressBar = progressBar;
    this.progressMapLoaded = progressMapLoaded;
    this.progressMapLoading = progressMapLoading;
    this.rvPlaces = rvPlaces;
    this.servicesDisabledInfoLayout = servicesDisabledInfoLayout;
    this.shadow = shadow;
    this.viewBackgroundRounded = viewBackgroundRounded;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own ConstraintLayout rather
    // than the parent.
    View root = inflater.inflate(R.layout.places_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. A missing required view therefore still throws even though
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves views in a fixed order. The first missing required view ends the search, so later
   * views are never looked up and only that one id appears in the error.
   */
  @NonNull
  public static PlacesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup stores its id before searching, so a break leaves id pointing at the
    // failing view. If fences_map_view is absent, id equals R.id.fences_map_view and the message
    // ends with its full resource name.
    missingId: {
      id = R.id.bar_drag_collapse_expand;
      ImageView barDragCollapseExpand = ViewBindings.findChildViewById(rootView, id);
      if (barDragCollapseExpand == null) {
        break missingId;
      }

      id = R.id.btn_turn_on_location;
      ActionButton btnTurnOnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOnLocation == null) {
        break missingId;
      }

      id = R.id.fences_map_view;
      AlarmMapView fencesMapView = ViewBindings.findChildViewById(rootView, id);
      if (fencesMapView == null) {
        break missingId;
      }

      id = R.id.geo_services_disabled_group;
      Group geoServicesDisabledGroup = ViewBindings.findChildViewById(rootView, id);
      if (geoServicesDisabledGroup == null) {
        break missingId;
      }

      id = R.id.get_started_label;
      AlarmTextView getStartedLabel = ViewBindings.findChildViewById(rootView, id);
      if (getStartedLabel == null) {
        break missingId;
      }

      // An optional view, fetched with its id inline and never checked. id keeps the previous
      // required id, and a null result goes straight to the constructor.
      LinearLayout groupLabels = ViewBindings.findChildViewById(rootView, R.id.group_labels);

      id = R.id.guideline_map_bottom;
      Guideline guidelineMapBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMapBottom == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      Guideline guidelineMiddleVertical = ViewBindings.findChildViewById(rootView,
          R.id.guideline_middle_vertical);

      Guideline guidelineMiddleVerticalDisabled = ViewBindings.findChildViewById(rootView,
          R.id.guideline_middle_vertical_disabled);

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.icon_geo_services_disabled;
      ImageView iconGeoServicesDisabled = ViewBindings.findChildViewById(rootView, id);
      if (iconGeoServicesDisabled == null) {
        break missingId;
      }

      id = R.id.label_location_instructions;
      AlarmTextView labelLocationInstructions = ViewBindings.findChildViewById(rootView, id);
      if (labelLocationInstructions == null) {
        break missingId;
      }

      id = R.id.label_location_usage;
      AlarmTextView labelLocationUsage = ViewBindings.findChildViewById(rootView, id);
      if (labelLocationUsage == null) {
        break missingId;
      }

      id = R.id.layout_geo_services_enabled;
      ExpandablePlacesListView layoutGeoServicesEnabled = ViewBindings.findChildViewById(rootView, id);
      if (layoutGeoServicesEnabled == null) {
        break missingId;
      }

      id = R.id.manage_my_location_settings;
      AlarmTextView manageMyLocationSettings = ViewBindings.findChildViewById(rootView, id);
      if (manageMyLocationSettings == null) {
        break missingId;
      }

      id = R.id.mock_location_view;
      MockCustomView mockLocationView = ViewBindings.findChildViewById(rootView, id);
      if (mockLocationView == null) {
        break missingId;
      }

      id = R.id.place_options;
      // Looked up as a plain View because it is the root of an included layout. A null here is
      // reported like any other missing required view.
      View placeOptions = ViewBindings.findChildViewById(rootView, id);
      if (placeOptions == null) {
        break missingId;
      }
      // This method only checks that place_options itself exists. Handling of the included
      // layout's own children is left to the nested bind call.
      PlacesFragmentViewPlaceDetailsLayoutBinding binding_placeOptions = PlacesFragmentViewPlaceDetailsLayoutBinding.bind(placeOptions);

      id = R.id.places_list;
      Group placesList = ViewBindings.findChildViewById(rootView, id);
      if (placesList == null) {
        break missingId;
      }

      id = R.id.places_text;
      TextView placesText = ViewBindings.findChildViewById(rootView, id);
      if (placesText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_map_loaded;
      ProgressBar progressMapLoaded = ViewBindings.findChildViewById(rootView, id);
      if (progressMapLoaded == null) {
        break missingId;
      }

      id = R.id.progress_map_loading;
      FrameLayout progressMapLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressMapLoading == null) {
        break missingId;
      }

      id = R.id.rv_places;
      RecyclerView rvPlaces = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaces == null) {
        break missingId;
      }

      // Optional, like shadow and viewShadow below: when absent it is stored as null rather than
      // ending the search.
      LinearLayout servicesDisabledInfoLayout = ViewBindings.findChildViewById(rootView,
          R.id.services_disabled_info_layout);

      ImageView shadow = ViewBindings.findChildViewById(rootView, R.id.shadow);

      id = R.id.view_background_rounded;
      View viewBackgroundRounded = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundRounded == null) {
        break missingId;
      }

      View viewShadow = ViewBindings.findChildViewById(rootView, R.id.view_shadow);

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here, after every lookup has succeeded.
      return new PlacesFragmentBinding((ConstraintLayout) rootView, barDragCollapseExpand,
          btnTurnOnLocation, fencesMapView, geoServicesDisabledGroup, getStartedLabel, groupLabels,
          guidelineMapBottom, guidelineMiddle, guidelineMiddleVertical,
          guidelineMiddleVerticalDisabled, guidelineTop, iconGeoServicesDisabled,
          labelLocationInstructions, labelLocationUsage, layoutGeoServicesEnabled,
          manageMyLocationSettings, mockLocationView, binding_placeOptions, placesList, placesText,
          progressBar, progressMapLoaded, progressMapLoading, rvPlaces, servicesDisabledInfoLayout,
          shadow, viewBackgroundRounded, viewShadow);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/name form for the message, and the failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
