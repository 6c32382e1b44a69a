/*
 * Wraps an inflated chatbot settings view and exposes its single toggle switch. bind is the only
 * way to get an instance: it finds the switch by id beneath the root, casts the root to
 * LinearLayout, and throws NullPointerException carrying the id's resource name when the switch is
 * absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Holds typed references to the views in the chatbot_settings_fragment layout. The root is a
 * LinearLayout.
 */
public final class ChatbotSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat chatbotToggleSwitch;

  private ChatbotSettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat chatbotToggleSwitch) {
    this.rootView = rootView;
    this.chatbotToggleSwitch = chatbotToggleSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatbotSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chatbot_toggle_switch;
      SwitchCompat chatbotToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatbotToggleSwitch == null) {
        break missingId;
      }

      // Reached only when the switch was found; a root of another view class fails here with
      // ClassCastException.
      return new ChatbotSettingsFragmentBinding((LinearLayout) rootView, chatbotToggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
