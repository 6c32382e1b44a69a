/*
 * Gives typed access to a settings row whose LinearLayout root holds a layout container, a name
 * label, a switch and a help text. inflate builds the view tree and passes it to bind, which looks
 * up the four children by id in a fixed order and stops at the first one that is missing. Callers
 * keep the returned binding and reach the row through getRoot and the public fields.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Holds typed references to the views in the toggle_settings_framework_layout layout. The root is a LinearLayout.
 */
public final class ToggleSettingsFrameworkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout toggleLayout;

  @NonNull
  public final TextView settingName;

  @NonNull
  public final SwitchCompat settingsSwitch;

  @NonNull
  public final TextView helpText;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private ToggleSettingsFrameworkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout toggleLayout,
      @NonNull TextView settingName,
      @NonNull SwitchCompat settingsSwitch,
      @NonNull TextView helpText) {
    this.rootView = rootView;
    this.toggleLayout = toggleLayout;
    this.settingName = settingName;
    this.settingsSwitch = settingsSwitch;
    this.helpText = helpText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleSettingsFrameworkLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params, and then adds the
    // view itself when asked. With attachToParent true, parent must be non-null or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.toggle_settings_framework_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleSettingsFrameworkLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.toggle_layout;
      LinearLayout toggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleLayout == null) {
        break missingId;
      }

      id = R.id.setting_name;
      TextView settingName = ViewBindings.findChildViewById(rootView, id);
      if (settingName == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      SwitchCompat settingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new ToggleSettingsFrameworkLayoutBinding((LinearLayout) rootView, toggleLayout, settingName, settingsSwitch, helpText);
    }
    // Example: if settings_switch is absent, id still holds R.id.settings_switch here, and the
    // message ends with that id's full resource name in package:id/settings_switch form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
