/*
 * Holds the views of a single text setting: a Material TextInputLayout, a TextInputEditText and a
 * help text. inflate builds the layout and passes the root to bind. bind finds the three children
 * by ID in order and throws on the first one missing. Callers reach the edit text directly through
 * vehicleNameBet rather than through the layout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvirio.alarmmobile.android.R;

/**
 * Holds typed references to the views in the text_setting_layout layout. The root is a LinearLayout.
 */
public final class TextSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Material TextInputLayout, the component that draws the hint and error for its edit text; it
   * is bound separately from the edit field.
   */
  @NonNull
  public final TextInputLayout vehicleNameTil;

  /**
   * The text input itself. Because it is typed as TextInputEditText, a plain EditText under this
   * ID would throw ClassCastException.
   */
  @NonNull
  public final TextInputEditText vehicleNameBet;

  @NonNull
  public final TextView textSettingsHelp;

  private TextSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout vehicleNameTil,
      @NonNull TextInputEditText vehicleNameBet,
      @NonNull TextView textSettingsHelp) {
    this.rootView = rootView;
    this.vehicleNameTil = vehicleNameTil;
    this.vehicleNameBet = vehicleNameBet;
    this.textSettingsHelp = textSettingsHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, to which the root is added.
   */
  @NonNull
  public static TextSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root for bind instead of parent.
    View root = inflater.inflate(R.layout.text_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. With vehicle_name_bet absent, the message names it and
    // text_settings_help is not checked.
    missingId: {
      id = R.id.vehicle_name_til;
      TextInputLayout vehicleNameTil = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameTil == null) {
        break missingId;
      }

      id = R.id.vehicle_name_bet;
      TextInputEditText vehicleNameBet = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameBet == null) {
        break missingId;
      }

      id = R.id.text_settings_help;
      TextView textSettingsHelp = ViewBindings.findChildViewById(rootView, id);
      if (textSettingsHelp == null) {
        break missingId;
      }

      // The root is cast after all three lookups; a root that is not a LinearLayout throws
      // ClassCastException.
      return new TextSettingLayoutBinding((LinearLayout) rootView, vehicleNameTil, vehicleNameBet, textSettingsHelp);
    }
    // Reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
