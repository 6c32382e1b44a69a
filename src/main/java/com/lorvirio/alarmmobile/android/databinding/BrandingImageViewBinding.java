/*
 * Wraps a layout that is a single ImageView with no children, so bind only checks the root for
 * null and casts it; this class has no inflate method.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the branding_image_view layout: the root is the branding logo's ImageView.
 */
public final class BrandingImageViewBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private BrandingImageViewBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandingImageViewBinding bind(@NonNull View rootView) {
    // Throws with the parameter name, since the annotation alone does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException when the root is not an ImageView.
    return new BrandingImageViewBinding((ImageView) rootView);
  }
}
