/*
 * Collects the button, container, icon and text of the privacy-mode overlay from a root view of
 * any type. bind looks up the four children in turn and stops at the first absent one, reporting
 * its resource name in a NullPointerException. If all four are found, it passes them to the
 * private constructor.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

public final class CameraPrivacyModeOverlayBinding implements ViewBinding {
  /**
   * Kept as a plain View. bind never casts the root, so any view type is accepted as the overlay's
   * root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AlarmButton privacyOverlayButton;

  @NonNull
  public final LinearLayout privacyOverlayContainer;

  @NonNull
  public final ImageView privacyOverlayIcon;

  @NonNull
  public final TextView privacyOverlayText;

  private CameraPrivacyModeOverlayBinding(@NonNull View rootView,
      @NonNull AlarmButton privacyOverlayButton, @NonNull LinearLayout privacyOverlayContainer,
      @NonNull ImageView privacyOverlayIcon, @NonNull TextView privacyOverlayText) {
    this.rootView = rootView;
    this.privacyOverlayButton = privacyOverlayButton;
    this.privacyOverlayContainer = privacyOverlayContainer;
    this.privacyOverlayIcon = privacyOverlayIcon;
    this.privacyOverlayText = privacyOverlayText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPrivacyModeOverlayBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several ids are absent, only the first of them
      // is reported.
      id = R.id.privacy_overlay_button;
      AlarmButton privacyOverlayButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyOverlayButton == null) {
        break missingId;
      }

      id = R.id.privacy_overlay_container;
      LinearLayout privacyOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyOverlayContainer == null) {
        break missingId;
      }

      id = R.id.privacy_overlay_icon;
      ImageView privacyOverlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyOverlayIcon == null) {
        break missingId;
      }

      id = R.id.privacy_overlay_text;
      TextView privacyOverlayText = ViewBindings.findChildViewById(rootView, id);
      if (privacyOverlayText == null) {
        break missingId;
      }

      // rootView is stored without a cast, matching the View return type of getRoot.
      return new CameraPrivacyModeOverlayBinding(rootView, privacyOverlayButton,
          privacyOverlayContainer, privacyOverlayIcon, privacyOverlayText);
    }
    // Reached only through a break, with id holding the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
