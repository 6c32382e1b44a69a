/*
 * Gives typed access to the camera siren icon, its progress bar, and their container. The
 * container is the root itself, so bind casts it and looks up only the icon and then the progress
 * bar below it. It builds the binding when both exist and otherwise throws with the first missing
 * id's resource name.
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
 * Binds the camera siren button: its icon and progress bar. The root is the button's container.
 */
public final class CameraSirenViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerCameraSiren;

  @NonNull
  public final TintableImageView ivCameraSiren;

  @NonNull
  public final BrandedProgressBar pbCameraSiren;

  /**
   * Private; only bind calls it, passing the root twice, once as rootView and once as the
   * container.
   */
  private CameraSirenViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerCameraSiren, @NonNull TintableImageView ivCameraSiren, @NonNull BrandedProgressBar pbCameraSiren) {
    this.rootView = rootView;
    this.containerCameraSiren = containerCameraSiren;
    this.ivCameraSiren = ivCameraSiren;
    this.pbCameraSiren = pbCameraSiren;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSirenViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Taken from the root by a cast, so it needs no lookup; a root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout containerCameraSiren = (FrameLayout) rootView;

      id = R.id.iv_camera_siren;
      TintableImageView ivCameraSiren = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSiren == null) {
        break missingId;
      }

      // Checked after the icon, so if both are missing, only R.id.iv_camera_siren is reported.
      id = R.id.pb_camera_siren;
      BrandedProgressBar pbCameraSiren = ViewBindings.findChildViewById(rootView, id);
      if (pbCameraSiren == null) {
        break missingId;
      }

      return new CameraSirenViewBinding((FrameLayout) rootView, containerCameraSiren, ivCameraSiren, pbCameraSiren);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
