/*
 * Wraps the object detection step's layout, exposing its schedule button and a nested binding for
 * the included header. bind looks up both children by ID and hands the header view to
 * CameraInstallationsHeaderBinding.bind, so one call builds both bindings. There is no inflate
 * here, so the view must already exist.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds the object detection post-installation step: its heading and the button that creates a
 * recording schedule.
 */
public final class PostInstallationStepObjectDetectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button objectDetectionCreateRecordingSchedule;

  /**
   * A binding rather than a view, so the header's inner views are reached through it.
   */
  @NonNull
  public final CameraInstallationsHeaderBinding objectDetectionHeader;

  private PostInstallationStepObjectDetectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button objectDetectionCreateRecordingSchedule,
      @NonNull CameraInstallationsHeaderBinding objectDetectionHeader) {
    this.rootView = rootView;
    this.objectDetectionCreateRecordingSchedule = objectDetectionCreateRecordingSchedule;
    this.objectDetectionHeader = objectDetectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostInstallationStepObjectDetectionBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException. The header view found
    // here is passed straight to the nested bind.
    return new PostInstallationStepObjectDetectionBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.object_detection_create_recording_schedule),
        CameraInstallationsHeaderBinding.bind(rootView.findViewById(R.id.object_detection_header)));
  }
}
