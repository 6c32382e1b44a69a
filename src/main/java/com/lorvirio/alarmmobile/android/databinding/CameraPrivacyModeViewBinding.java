/*
 * Binds the privacy-mode control: a button and a progress bar inside a FrameLayout root.
 * CameraButtonsMvtuBinding.bind calls this bind on the sub-view it finds, so a failure here
 * surfaces while that outer bind is running. The root serves as both the stored root and the
 * container field.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class CameraPrivacyModeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TintableImageView cameraPrivacyModeButton;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final FrameLayout cameraPrivacyModeContainer;

  @NonNull
  public final BrandedProgressBar cameraPrivacyModeProgressBar;

  private CameraPrivacyModeViewBinding(@NonNull FrameLayout rootView,
      @NonNull TintableImageView cameraPrivacyModeButton,
      @NonNull FrameLayout cameraPrivacyModeContainer,
      @NonNull BrandedProgressBar cameraPrivacyModeProgressBar) {
    this.rootView = rootView;
    this.cameraPrivacyModeButton = cameraPrivacyModeButton;
    this.cameraPrivacyModeContainer = cameraPrivacyModeContainer;
    this.cameraPrivacyModeProgressBar = cameraPrivacyModeProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPrivacyModeViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.camera_privacy_mode_button;
      TintableImageView cameraPrivacyModeButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraPrivacyModeButton == null) {
        break missingId;
      }

      // Taken by casting the root rather than by a lookup, so it is never null. A root that is not
      // a FrameLayout throws ClassCastException here, but only after the button lookup above has
      // succeeded.
      FrameLayout cameraPrivacyModeContainer = (FrameLayout) rootView;

      id = R.id.camera_privacy_mode_progress_bar;
      BrandedProgressBar cameraPrivacyModeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraPrivacyModeProgressBar == null) {
        break missingId;
      }

      // Casting the same root again cannot fail once the earlier cast has passed.
      return new CameraPrivacyModeViewBinding((FrameLayout) rootView, cameraPrivacyModeButton,
          cameraPrivacyModeContainer, cameraPrivacyModeProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
