/*
 * Wraps the place add/edit layout so callers get typed references to its views instead of looking
 * them up by ID. inflate creates the view tree and hands it to bind, which finds each child by
 * resource ID and either builds the binding or throws an error naming the first required view it
 * could not find. The two guidelines and the radius container may be null; every other view is
 * checked to be non-null before the constructor runs. The root is cast to ConstraintLayout, so the
 * layout must have one at its top.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.AlarmMapView;
import com.lorvirio.alarmmobile.android.view.SquareLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAddEditPlaceBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot(), which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView addressSearchView;

  @NonNull
  public final LinearLayout adjustRadiusContainer;

  @NonNull
  public final LinearLayout containerInfo;

  @NonNull
  public final FloatingActionButton currentLocation;

  @NonNull
  public final AlarmTextView decreaseRadiusButton;

  @NonNull
  public final AlarmTextView deletePlace;

  @NonNull
  public final SquareLayout fenceCircle;

  @NonNull
  public final BrandedEditText fenceNameBet;

  @NonNull
  public final TextInputLayout fenceNameTil;

  @NonNull
  public final ImageView fencePin;

  @NonNull
  public final ImageView fencePinOutline;

  /**
   * May be null: bind stores whatever the lookup returns without checking it, so callers must test
   * it before use.
   */
  @Nullable
  public final Guideline guidelineMiddleHorizontal;

  /**
   * Null under the same condition as guidelineMiddleHorizontal.
   */
  @Nullable
  public final Guideline guidelineMiddleVertical;

  @NonNull
  public final AlarmTextView increaseRadiusButton;

  @NonNull
  public final FrameLayout layoutMap;

  @NonNull
  public final AlarmMapView mapView;

  @NonNull
  public final AlarmTextView pageDescription;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final AlarmTextView propertyGeoFence;

  /**
   * Null when the bound layout has no view with this ID; bind does not fail for it.
   */
  @Nullable
  public final LinearLayout radiusContainer;

  @NonNull
  public final EditText radiusText;

  @NonNull
  public final ScrollView scrollableContent;

  @NonNull
  public final View shadow;

  private FragmentAddEditPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView addressSearchView, @NonNull LinearLayout adjustRadiusContainer,
      @NonNull LinearLayout containerInfo, @NonNull FloatingActionButton currentLocation,
      @NonNull AlarmTextView decreaseRadiusButton, @NonNull AlarmTextView deletePlace,
      @NonNull SquareLayout fenceCircle, @NonNull BrandedEditText fenceNameBet,
      @NonNull TextInputLayout fenceNameTil, @NonNull ImageView fencePin,
      @NonNull ImageView fencePinOutline, @Nullable Guideline guidelineMiddleHorizontal,
      @Nullable Guideline guidelineMiddleVertical, @NonNull AlarmTextView increaseRadiusButton,
      @NonNull FrameLayout layoutMap, @NonNull AlarmMapView mapView,
      @NonNull AlarmTextView pageDescription, @NonNull FrameLayout progressBarContainer,
      @NonNull AlarmTextView propertyGeoFence, @Nullable LinearLayout radiusContainer,
      @NonNull EditText radiusText, @NonNull ScrollView scrollableContent, @NonNull View shadow) {
    this.rootView = rootView;
    this.addressSearchView = addressSearchView;
    this.adjustRadiusContainer = adjustRadiusContainer;
    this.containerInfo = containerInfo;
    this.currentLocation = currentLocation;
    this.decreaseRadiusButton = decreaseRadiusButton;
    this.deletePlace = deletePlace;
    this.fenceCircle = fenceCircle;
    this.fenceNameBet = fenceNameBet;
    this.fenceNameTil = fenceNameTil;
    this.fencePin = fencePin;
    this.fencePinOutline = fencePinOutline;
    this.guidelineMiddleHorizontal = guidelineMiddleHorizontal;
    this.guidelineMiddleVertical = guidelineMiddleVertical;
    this.increaseRadiusButton = increaseRadiusButton;
    this.layoutMap = layoutMap;
    this.mapView = mapView;
    this.pageDescription = pageDescription;
    this.progressBarContainer = progressBarContainer;
    this.propertyGeoFence = propertyGeoFence;
    this.radiusContainer = radiusContainer;
    this.radiusText = radiusText;
    this.scrollableContent = scrollableContent;
    this.shadow = shadow;
  }

  /**
   * Returns the same root that bind cast, without searching again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step; if attachToParent is true, parent must be
   * non-null because it is dereferenced to add the new root.
   */
  @NonNull
  public static FragmentAddEditPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would then return parent instead
    // of the layout's own root, and bind needs that root; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_add_edit_place, parent, false);
    if (attachToParent) {
      // Adding the root after inflation gives the same tree as attaching during inflate, but root
      // keeps pointing at the inflated view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated view, checking the required children one by one in
   * the order written.
   */
  @NonNull
  public static FragmentAddEditPlaceBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the ID of the lookup that
    // failed.
    int id;
    // Any null from a required lookup breaks out of this block; reaching the return inside it
    // means all required views were found. Only the first missing view is reported: if both
    // current_location and shadow are absent, the error names current_location.
    missingId: {
      id = R.id.address_search_view;
      // Each lookup assigns id first and then searches rootView's children; findChildViewById
      // returns null rather than throwing when the ID is absent.
      SearchView addressSearchView = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchView == null) {
        break missingId;
      }

      id = R.id.adjust_radius_container;
      LinearLayout adjustRadiusContainer = ViewBindings.findChildViewById(rootView, id);
      if (adjustRadiusContainer == null) {
        break missingId;
      }

      id = R.id.container_info;
      LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.current_location;
      FloatingActionButton currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.decrease_radius_button;
      AlarmTextView decreaseRadiusButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseRadiusButton == null) {
        break missingId;
      }

      id = R.id.delete_place;
      AlarmTextView deletePlace = ViewBindings.findChildViewById(rootView, id);
      if (deletePlace == null) {
        break missingId;
      }

      id = R.id.fence_circle;
      SquareLayout fenceCircle = ViewBindings.findChildViewById(rootView, id);
      if (fenceCircle == null) {
        break missingId;
      }

      id = R.id.fence_name_bet;
      BrandedEditText fenceNameBet = ViewBindings.findChildViewById(rootView, id);
      if (fenceNameBet == null) {
        break missingId;
      }

      id = R.id.fence_name_til;
      TextInputLayout fenceNameTil = ViewBindings.findChildViewById(rootView, id);
      if (fenceNameTil == null) {
        break missingId;
      }

      id = R.id.fence_pin;
      ImageView fencePin = ViewBindings.findChildViewById(rootView, id);
      if (fencePin == null) {
        break missingId;
      }

      id = R.id.fence_pin_outline;
      ImageView fencePinOutline = ViewBindings.findChildViewById(rootView, id);
      if (fencePinOutline == null) {
        break missingId;
      }

      // Optional: may be absent in some layout variants
      Guideline guidelineMiddleHorizontal =
          ViewBindings.findChildViewById(rootView, R.id.guideline_middle_horizontal);

      // Like the horizontal guideline, a missing vertical guideline leaves null here instead of
      // stopping the bind.
      Guideline guidelineMiddleVertical =
          ViewBindings.findChildViewById(rootView, R.id.guideline_middle_vertical);

      // The optional lookups above pass their IDs directly and leave id untouched, so the error
      // can only name a required view.
      id = R.id.increase_radius_button;
      AlarmTextView increaseRadiusButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseRadiusButton == null) {
        break missingId;
      }

      id = R.id.layout_map;
      FrameLayout layoutMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutMap == null) {
        break missingId;
      }

      id = R.id.map_view;
      AlarmMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.page_description;
      AlarmTextView pageDescription = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.property_geo_fence;
      AlarmTextView propertyGeoFence = ViewBindings.findChildViewById(rootView, id);
      if (propertyGeoFence == null) {
        break missingId;
      }

      // Optional: may be absent in some layout variants
      LinearLayout radiusContainer = ViewBindings.findChildViewById(rootView, R.id.radius_container);

      id = R.id.radius_text;
      EditText radiusText = ViewBindings.findChildViewById(rootView, id);
      if (radiusText == null) {
        break missingId;
      }

      id = R.id.scrollable_content;
      ScrollView scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after every required lookup has passed. The optional references may be passed as null.
      return new FragmentAddEditPlaceBinding((ConstraintLayout) rootView, addressSearchView,
          adjustRadiusContainer, containerInfo, currentLocation, decreaseRadiusButton, deletePlace,
          fenceCircle, fenceNameBet, fenceNameTil, fencePin, fencePinOutline,
          guidelineMiddleHorizontal, guidelineMiddleVertical, increaseRadiusButton, layoutMap,
          mapView, pageDescription, progressBarContainer, propertyGeoFence, radiusContainer,
          radiusText, scrollableContent, shadow);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate are not forced to catch it; the
    // message ends with the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
