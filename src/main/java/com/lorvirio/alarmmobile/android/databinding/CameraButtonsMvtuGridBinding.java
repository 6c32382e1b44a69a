/*
 * Gives typed access to four TintableImageView buttons: fullscreen, recordings, mute and settings.
 * bind looks them up under the root in that order and builds the binding only when all four are
 * found. The first missing button ends the search, and its resource name goes into a
 * NullPointerException. There is no inflate method, so the caller inflates the layout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

/**
 * Binds the camera buttons of an MVTU grid cell (layout camera_buttons_mvtu_grid): recordings,
 * fullscreen, mute and settings.
 */
public final class CameraButtonsMvtuGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TintableImageView fullscreenButton;

  @NonNull
  public final TintableImageView goToRecordingsButton;

  @NonNull
  public final TintableImageView muteButton;

  @NonNull
  public final TintableImageView settingsButton;

  /**
   * Private; only bind creates instances, and only with every argument already checked as
   * non-null.
   */
  private CameraButtonsMvtuGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintableImageView fullscreenButton, @NonNull TintableImageView goToRecordingsButton,
      @NonNull TintableImageView muteButton, @NonNull TintableImageView settingsButton) {
    this.rootView = rootView;
    this.fullscreenButton = fullscreenButton;
    this.goToRecordingsButton = goToRecordingsButton;
    this.muteButton = muteButton;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraButtonsMvtuGridBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order matters only for reporting: if both the mute and settings buttons are missing,
      // id is R.id.mute_button at the break, and only that one is named.
      id = R.id.fullscreen_button;
      TintableImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.go_to_recordings_button;
      TintableImageView goToRecordingsButton = ViewBindings.findChildViewById(rootView, id);
      if (goToRecordingsButton == null) {
        break missingId;
      }

      id = R.id.mute_button;
      TintableImageView muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      TintableImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new CameraButtonsMvtuGridBinding((ConstraintLayout) rootView, fullscreenButton,
          goToRecordingsButton, muteButton, settingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
