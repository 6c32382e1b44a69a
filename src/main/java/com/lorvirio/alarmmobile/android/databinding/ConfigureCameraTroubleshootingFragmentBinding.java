/*
 * Inflates or wraps the camera troubleshooting view and exposes its camera name, two message texts
 * and the restart and retry buttons as typed fields. inflate builds the view from
 * configure_camera_troubleshooting_fragment and hands it to bind, which resolves all five children
 * with View.findViewById and passes them to the private constructor in one call. The root must be
 * a LinearLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds the camera installation troubleshooting page: the camera, its error and what to do, and
 * the Retry and Restart buttons.
 */
public final class ConfigureCameraTroubleshootingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView troubleshootingCameraName;

  @NonNull
  public final TextView troubleshootingErrorHandlingText;

  @NonNull
  public final TextView troubleshootingErrorText;

  @NonNull
  public final Button troubleshootingRestartButton;

  @NonNull
  public final Button troubleshootingRetryButton;

  private ConfigureCameraTroubleshootingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView troubleshootingCameraName, @NonNull TextView troubleshootingErrorHandlingText,
      @NonNull TextView troubleshootingErrorText, @NonNull Button troubleshootingRestartButton,
      @NonNull Button troubleshootingRetryButton) {
    this.rootView = rootView;
    this.troubleshootingCameraName = troubleshootingCameraName;
    this.troubleshootingErrorHandlingText = troubleshootingErrorHandlingText;
    this.troubleshootingErrorText = troubleshootingErrorText;
    this.troubleshootingRestartButton = troubleshootingRestartButton;
    this.troubleshootingRetryButton = troubleshootingRetryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureCameraTroubleshootingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done by hand, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.configure_camera_troubleshooting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigureCameraTroubleshootingFragmentBinding bind(@NonNull View rootView) {
    // Each findViewById searches rootView and its descendants. The results are passed in the
    // constructor's parameter order: camera name, handling text, error text, restart, retry.
    return new ConfigureCameraTroubleshootingFragmentBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.troubleshooting_camera_name),
        rootView.findViewById(R.id.troubleshooting_error_handling_text),
        rootView.findViewById(R.id.troubleshooting_error_text),
        rootView.findViewById(R.id.troubleshooting_restart_button),
        rootView.findViewById(R.id.troubleshooting_retry_button));
  }
}
