/*
 * Gives typed access to the header's title and description texts. bind casts the given root to
 * LinearLayout and looks up both ids with findViewById, passing the results to the constructor
 * without a missing-view check. No inflate method is offered.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds the heading of a camera installation page: its title and description.
 */
public final class CameraInstallationsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraInstallationsHeaderDesc;

  @NonNull
  public final TextView cameraInstallationsHeaderTitle;

  private CameraInstallationsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cameraInstallationsHeaderDesc, @NonNull TextView cameraInstallationsHeaderTitle) {
    this.rootView = rootView;
    this.cameraInstallationsHeaderDesc = cameraInstallationsHeaderDesc;
    this.cameraInstallationsHeaderTitle = cameraInstallationsHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraInstallationsHeaderBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the cast runs before either lookup, and a wrong
    // root type throws ClassCastException first.
    return new CameraInstallationsHeaderBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.camera_installations_header_desc),
        rootView.findViewById(R.id.camera_installations_header_title));
  }
}
