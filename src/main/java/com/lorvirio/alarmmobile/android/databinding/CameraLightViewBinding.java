/*
 * Gives typed access to the camera light icon and its container. The container is the root itself,
 * so bind casts the root rather than searching for it. It looks up only the icon below the root
 * and throws with the icon id's resource name when the icon is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

/**
 * Binds the camera light button. The root is the button's container.
 */
public final class CameraLightViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerCameraLight;

  /**
   * Found under the root; this is the only lookup in bind that can fail.
   */
  @NonNull
  public final TintableImageView ivCameraLight;

  private CameraLightViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerCameraLight, @NonNull TintableImageView ivCameraLight) {
    this.rootView = rootView;
    this.containerCameraLight = containerCameraLight;
    this.ivCameraLight = ivCameraLight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLightViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The container field and rootView end up as the same FrameLayout; a root of any other type
      // throws ClassCastException here, before the lookup.
      FrameLayout containerCameraLight = (FrameLayout) rootView;

      id = R.id.iv_camera_light;
      TintableImageView ivCameraLight = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraLight == null) {
        break missingId;
      }

      return new CameraLightViewBinding((FrameLayout) rootView, containerCameraLight, ivCameraLight);
    }
    // Only ever names R.id.iv_camera_light, the single id that is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
