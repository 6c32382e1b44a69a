/*
 * Inflates or wraps the mock GPS settings view and exposes the delay value text, the delay seek
 * bar and two switches as typed fields. inflate builds fragment_settings_mock_gps and hands the
 * result to bind, which finds the four children in order. It returns a binding only when all
 * exist; otherwise it throws, naming the first missing id. The root must be a LinearLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binding for the mock GPS settings screen.
 */
public final class FragmentSettingsMockGpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding holds this text and the mockLocationDelay seek bar side by side but sets no
   * listener, so keeping the text in step with the bar is up to the caller.
   */
  @NonNull
  public final TextView mockDelayValue;

  @NonNull
  public final SeekBar mockLocationDelay;

  @NonNull
  public final SwitchCompat switchDisableActivityChecks;

  @NonNull
  public final SwitchCompat switchShowAllFences;

  private FragmentSettingsMockGpsBinding(@NonNull LinearLayout rootView, @NonNull TextView mockDelayValue, @NonNull SeekBar mockLocationDelay, @NonNull SwitchCompat switchDisableActivityChecks, @NonNull SwitchCompat switchShowAllFences) {
    this.rootView = rootView;
    this.mockDelayValue = mockDelayValue;
    this.mockLocationDelay = mockLocationDelay;
    this.switchDisableActivityChecks = switchDisableActivityChecks;
    this.switchShowAllFences = switchShowAllFences;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsMockGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; with attachToParent true a null parent throws, as the
    // view is added by hand.
    View root = inflater.inflate(R.layout.fragment_settings_mock_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsMockGpsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order is delay text, seek bar, activity checks switch, show all fences switch; for
      // example, a missing seek bar leaves id at R.id.mock_location_delay.
      id = R.id.mock_delay_value;
      TextView mockDelayValue = ViewBindings.findChildViewById(rootView, id);
      if (mockDelayValue == null) {
        break missingId;
      }

      id = R.id.mock_location_delay;
      SeekBar mockLocationDelay = ViewBindings.findChildViewById(rootView, id);
      if (mockLocationDelay == null) {
        break missingId;
      }

      id = R.id.switch_disable_activity_checks;
      SwitchCompat switchDisableActivityChecks = ViewBindings.findChildViewById(rootView, id);
      if (switchDisableActivityChecks == null) {
        break missingId;
      }

      id = R.id.switch_show_all_fences;
      SwitchCompat switchShowAllFences = ViewBindings.findChildViewById(rootView, id);
      if (switchShowAllFences == null) {
        break missingId;
      }

      return new FragmentSettingsMockGpsBinding((LinearLayout) rootView, mockDelayValue, mockLocationDelay, switchDisableActivityChecks, switchShowAllFences);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
