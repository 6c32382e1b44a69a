/*
 * Binds the views of the ambient settings row layout to typed fields, so callers can reach the
 * divider, the expand arrow, the guideline, both text views and the switch without their own
 * lookups. A caller can use inflate, which inflates the layout and hands its root to bind. A
 * caller can also call bind directly on a root it already has. bind fetches each required child by
 * ID in a fixed order and builds the binding only when all six are found; otherwise it throws,
 * naming the first missing ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/**
 * A view binding class for AmbientSettingsRow layouts
 */
public final class AmbientSettingsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RtlImageView expandArrow;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AlarmTextView mainText;

  @NonNull
  public final AlarmTextView secondaryText;

  @NonNull
  public final BrandedSwitch switchItem;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null; the fields are set once here and never change.
   */
  private AmbientSettingsRowBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RtlImageView expandArrow, @NonNull Guideline guideline,
      @NonNull AlarmTextView mainText, @NonNull AlarmTextView secondaryText,
      @NonNull BrandedSwitch switchItem) {
    this.rootView = rootView;
    this.divider = divider;
    this.expandArrow = expandArrow;
    this.guideline = guideline;
    this.mainText = mainText;
    this.secondaryText = secondaryText;
    this.switchItem = switchItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand, so the returned binding always
    // wraps the layout root rather than the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.ambient_settings_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientSettingsRowBinding bind(@NonNull View rootView) {
    // Holds the ID last looked up, so on a break it names the view that was missing. For example,
    // if expand_arrow is absent, id still equals R.id.expand_arrow when the exception is built.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor and falls through
    // to the throw; the IDs after it are not checked.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expand_arrow;
      RtlImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.main_text;
      AlarmTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      AlarmTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.switch_item;
      BrandedSwitch switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AmbientSettingsRowBinding((ConstraintLayout) rootView, divider, expandArrow,
          guideline, mainText, secondaryText, switchItem);
    }
    // Reached only through a break; the resource name of the missing ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
