/*
 * Binds a FrameLayout root that holds an image toggle and a branded progress bar, and gives typed
 * access to both. bind looks up the toggle and then the progress bar. It returns a binding only
 * when both are found, and otherwise throws with the missing view's resource name.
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

/**
 * Binds the enhanced-mode toggle of the camera controls and its progress bar.
 */
public final class VideoCameraOverlayEnhanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TintableImageView enhanceToggle;

  @NonNull
  public final BrandedProgressBar enhanceProgressBar;

  /**
   * Private, so bind is the only way in, and it passes only views it has already found.
   */
  private VideoCameraOverlayEnhanceBinding(@NonNull FrameLayout rootView, @NonNull TintableImageView enhanceToggle, @NonNull BrandedProgressBar enhanceProgressBar) {
    this.rootView = rootView;
    this.enhanceToggle = enhanceToggle;
    this.enhanceProgressBar = enhanceProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCameraOverlayEnhanceBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The toggle is checked first, so if both views are absent the message names enhance_toggle.
      id = R.id.enhance_toggle;
      TintableImageView enhanceToggle = ViewBindings.findChildViewById(rootView, id);
      if (enhanceToggle == null) {
        break missingId;
      }

      id = R.id.enhance_progress_bar;
      BrandedProgressBar enhanceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (enhanceProgressBar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException, even when both
      // children were found.
      return new VideoCameraOverlayEnhanceBinding((FrameLayout) rootView, enhanceToggle, enhanceProgressBar);
    }
    // Example: with the progress bar missing, id is still R.id.enhance_progress_bar, and its full
    // resource name is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
