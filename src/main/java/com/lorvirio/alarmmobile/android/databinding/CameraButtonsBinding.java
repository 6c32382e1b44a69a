/*
 * Gives typed access to the buttons, containers and included sub-layouts of a camera controls
 * layout, so callers can use each one without looking it up again. The static bind method finds
 * every required child by resource id under a given root. It wraps each included sub-layout in its
 * own binding class and passes all the results to the private constructor. Lookups run in a fixed
 * order and stop at the first view that is absent; that absence becomes a NullPointerException
 * naming the id. Every reference is set once in the constructor, so an instance stays tied to the
 * view tree it was bound from.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.ToggleableFab;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Implementing ViewBinding lets code that accepts any binding reach this layout's root through
 * getRoot without knowing the concrete class.
 */
public final class CameraButtonsBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout. It is private and reachable only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TintableImageView batteryTroubleConditionButton;

  @NonNull
  public final LinearLayout bottomCameraControlsContainer;

  @NonNull
  public final LinearLayout bottomControlsContainer;

  /**
   * A nested binding rather than a View: its root is the included view found by id, and that
   * view's own children are reached through its fields.
   */
  @NonNull
  public final CameraLightViewBinding cameraLightView;

  @NonNull
  public final CameraPrivacyModeViewBinding cameraPrivacyModeView;

  @NonNull
  public final CameraSirenViewBinding cameraSirenView;

  @NonNull
  public final LinearLayout containerRecordAndPresets;

  @NonNull
  public final LinearLayout rightControlsContainer;

  @NonNull
  public final AlarmButton sdkSampleAppRtspButton;

  @NonNull
  public final AlarmButton sdkSampleAppWebrtcButton;

  @NonNull
  public final LinearLayout topCameraControlsContainer;

  @NonNull
  public final TintableImageView videoCameraFullscreenButton;

  @NonNull
  public final TintableImageView videoCameraGridViewToggle;

  @NonNull
  public final VideoCameraOverlayEnhanceBinding videoCameraOverlayEnhance;

  @NonNull
  public final TintableImageView videoCameraPresetsButton;

  @NonNull
  public final TintableImageView videoCameraRecordNowButton;

  @NonNull
  public final TintableImageView videoCameraRecordedButton;

  @NonNull
  public final TintableImageView videoCameraSeasonalButton;

  @NonNull
  public final ConstraintLayout videoSystemActionsContainer;

  /**
   * The field name follows the view id video_system_actions_popup, while its type is the binding
   * wrapped around that included view.
   */
  @NonNull
  public final CameraAssociatedDevicesStatusLayoutBinding videoSystemActionsPopup;

  @NonNull
  public final ToggleableFab videoSystemButton;

  @NonNull
  public final CircularProgressIndicator videoSystemButtonLongPressIndicator;

  @NonNull
  public final TintableImageView videoTwaMicIndicator;

  @NonNull
  public final TintableImageView videoTwaMuteButtonIcon;

  @NonNull
  public final FrameLayout viewCameraSeasonalOverlayContainer;

  @NonNull
  public final BrandedProgressBar viewCameraSeasonalProgressBar;

  private CameraButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TintableImageView batteryTroubleConditionButton,
      @NonNull LinearLayout bottomCameraControlsContainer,
      @NonNull LinearLayout bottomControlsContainer, @NonNull CameraLightViewBinding cameraLightView,
      @NonNull CameraPrivacyModeViewBinding cameraPrivacyModeView,
      @NonNull CameraSirenViewBinding cameraSirenView,
      @NonNull LinearLayout containerRecordAndPresets,
      @NonNull LinearLayout rightControlsContainer,
      @NonNull AlarmButton sdkSampleAppRtspButton, @NonNull AlarmButton sdkSampleAppWebrtcButton,
      @NonNull LinearLayout topCameraControlsContainer,
      @NonNull TintableImageView videoCameraFullscreenButton,
      @NonNull TintableImageView videoCameraGridViewToggle,
      @NonNull VideoCameraOverlayEnhanceBinding videoCameraOverlayEnhance,
      @NonNull TintableImageView videoCameraPresetsButton,
      @NonNull TintableImageView videoCameraRecordNowButton,
      @NonNull TintableImageView videoCameraRecordedButton,
      @NonNull TintableImageView videoCameraSeasonalButton,
      @NonNull ConstraintLayout videoSystemActionsContainer,
      @NonNull CameraAssociatedDevicesStatusLayoutBinding videoSystemActionsPopup,
      @NonNull ToggleableFab videoSystemButton,
      @NonNull CircularProgressIndicator videoSystemButtonLongPressIndicator,
      @NonNull TintableImageView videoTwaMicIndicator,
      @NonNull TintableImageView videoTwaMuteButtonIcon,
      @NonNull FrameLayout viewCameraSeasonalOverlayContainer,
      @NonNull BrandedProgressBar viewCameraSeasonalProgressBar) {
    this.rootView = rootView;
    this.batteryTroubleConditionButton = batteryTroubleConditionButton;
    this.bottomCameraControlsContainer = bottomCameraControlsContainer;
    this.bottomControlsContainer = bottomControlsContainer;
    this.cameraLightView = cameraLightView;
    this.cameraPrivacyModeView = cameraPrivacyModeView;
    this.cameraSirenView = cameraSirenView;
    this.containerRecordAndPresets = containerRecordAndPresets;
    this.rightControlsContainer = rightControlsContainer;
    this.sdkSampleAppRtspButton = sdkSampleAppRtspButton;
    this.sdkSampleAppWebrtcButton = sdkSampleAppWebrtcButton;
    this.topCameraControlsContainer = topCameraControlsContainer;
    this.videoCameraFullscreenButton = videoCameraFullscreenButton;
    this.videoCameraGridViewToggle = videoCameraGridViewToggle;
    this.videoCameraOverlayEnhance = videoCameraOverlayEnhance;
    this.videoCameraPresetsButton = videoCameraPresetsButton;
    this.videoCameraRecordNowButton = videoCameraRecordNowButton;
    this.videoCameraRecordedButton = videoCameraRecordedButton;
    this.videoCameraSeasonalButton = videoCameraSeasonalButton;
    this.videoSystemActionsContainer = videoSystemActionsContainer;
    this.videoSystemActionsPopup = videoSystemActionsPopup;
    this.videoSystemButton = videoSystemButton;
    this.videoSystemButtonLongPressIndicator = videoSystemButtonLongPressIndicator;
    this.videoTwaMicIndicator = videoTwaMicIndicator;
    this.videoTwaMuteButtonIcon = videoTwaMuteButtonIcon;
    this.viewCameraSeasonalOverlayContainer = viewCameraSeasonalOverlayContainer;
    this.viewCameraSeasonalProgressBar = viewCameraSeasonalProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout that contains every id below. A missing
   * child throws NullPointerException, and a root of another type throws ClassCastException at the
   * final cast. That cast is reached only after all lookups succeed.
   */
  @NonNull
  public static CameraButtonsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error message then names.
    int id;
    // Each null lookup breaks out of this block and skips the return, so control reaches the code
    // after the block only on a miss. For example, if camera_siren_view is absent, id equals
    // R.id.camera_siren_view at the break, and none of the later ids are looked up.
    missingId: {
      id = R.id.battery_trouble_condition_button;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // to the declared type, so a view with this id but another class throws ClassCastException
      // here rather than taking the missing-id path.
      TintableImageView batteryTroubleConditionButton = ViewBindings.findChildViewById(rootView, id);
      if (batteryTroubleConditionButton == null) {
        break missingId;
      }

      id = R.id.bottom_camera_controls_container;
      LinearLayout bottomCameraControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomCameraControlsContainer == null) {
        break missingId;
      }

      id = R.id.bottom_controls_container;
      LinearLayout bottomControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsContainer == null) {
        break missingId;
      }

      id = R.id.camera_light_view;
      // Included layouts are fetched as plain View first, so the null check can use the shared
      // missing-id path before the nested binding is built.
      View cameraLightView = ViewBindings.findChildViewById(rootView, id);
      if (cameraLightView == null) {
        break missingId;
      }
      // The nested bind resolves the included view's own children. Any failure inside it comes
      // from that class, not from this method's missing-id handling.
      CameraLightViewBinding binding_cameraLightView = CameraLightViewBinding.bind(cameraLightView);

      id = R.id.camera_privacy_mode_view;
      View cameraPrivacyModeView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPrivacyModeView == null) {
        break missingId;
      }
      // Same two steps as the light view: null check on the included view, then wrap it in its own
      // binding.
      CameraPrivacyModeViewBinding binding_cameraPrivacyModeView = CameraPrivacyModeViewBinding.bind(cameraPrivacyModeView);

      id = R.id.camera_siren_view;
      View cameraSirenView = ViewBindings.findChildViewById(rootView, id);
      if (cameraSirenView == null) {
        break missingId;
      }
      // Wrapped before the next lookup, so a failure inside the nested bind stops this method
      // before any later id is checked.
      CameraSirenViewBinding binding_cameraSirenView = CameraSirenViewBinding.bind(cameraSirenView);

      id = R.id.container_record_and_presets;
      LinearLayout containerRecordAndPresets = ViewBindings.findChildViewById(rootView, id);
      if (containerRecordAndPresets == null) {
        break missingId;
      }

      id = R.id.right_controls_container;
      LinearLayout rightControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightControlsContainer == null) {
        break missingId;
      }

      id = R.id.sdk_sample_app_rtsp_button;
      AlarmButton sdkSampleAppRtspButton = ViewBindings.findChildViewById(rootView, id);
      if (sdkSampleAppRtspButton == null) {
        break missingId;
      }

      id = R.id.sdk_sample_app_webrtc_button;
      AlarmButton sdkSampleAppWebrtcButton = ViewBindings.findChildViewById(rootView, id);
      if (sdkSampleAppWebrtcButton == null) {
        break missingId;
      }

      id = R.id.top_camera_controls_container;
      LinearLayout topCameraControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topCameraControlsContainer == null) {
        break missingId;
      }

      id = R.id.video_camera_fullscreen_button;
      TintableImageView videoCameraFullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraFullscreenButton == null) {
        break missingId;
      }

      id = R.id.video_camera_grid_view_toggle;
      TintableImageView videoCameraGridViewToggle = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraGridViewToggle == null) {
        break missingId;
      }

      // Another included layout; unlike the direct children, it is exposed to callers only through
      // its binding class.
      id = R.id.video_camera_overlay_enhance;
      View videoCameraOverlayEnhance = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraOverlayEnhance == null) {
        break missingId;
      }
      VideoCameraOverlayEnhanceBinding binding_videoCameraOverlayEnhance = VideoCameraOverlayEnhanceBinding.bind(videoCameraOverlayEnhance);

      id = R.id.video_camera_presets_button;
      TintableImageView videoCameraPresetsButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraPresetsButton == null) {
        break missingId;
      }

      id = R.id.video_camera_record_now_button;
      TintableImageView videoCameraRecordNowButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraRecordNowButton == null) {
        break missingId;
      }

      id = R.id.video_camera_recorded_button;
      TintableImageView videoCameraRecordedButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraRecordedButton == null) {
        break missingId;
      }

      id = R.id.video_camera_seasonal_button;
      TintableImageView videoCameraSeasonalButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraSeasonalButton == null) {
        break missingId;
      }

      id = R.id.video_system_actions_container;
      // A ConstraintLayout nested inside the root, distinct from rootView; the caller reaches its
      // children through the separate fields below, not through this container.
      ConstraintLayout videoSystemActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoSystemActionsContainer == null) {
        break missingId;
      }

      id = R.id.video_system_actions_popup;
      View videoSystemActionsPopup = ViewBindings.findChildViewById(rootView, id);
      if (videoSystemActionsPopup == null) {
        break missingId;
      }
      // The binding type differs from the id name, so callers use videoSystemActionsPopup to reach
      // children of the associated-devices status layout.
      CameraAssociatedDevicesStatusLayoutBinding binding_videoSystemActionsPopup = CameraAssociatedDevicesStatusLayoutBinding.bind(videoSystemActionsPopup);

      id = R.id.video_system_button;
      ToggleableFab videoSystemButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSystemButton == null) {
        break missingId;
      }

      id = R.id.video_system_button_long_press_indicator;
      // A Material CircularProgressIndicator, found and checked like the other direct children.
      CircularProgressIndicator videoSystemButtonLongPressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (videoSystemButtonLongPressIndicator == null) {
        break missingId;
      }

      id = R.id.video_twa_mic_indicator;
      TintableImageView videoTwaMicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (videoTwaMicIndicator == null) {
        break missingId;
      }

      id = R.id.video_twa_mute_button_icon;
      TintableImageView videoTwaMuteButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoTwaMuteButtonIcon == null) {
        break missingId;
      }

      id = R.id.view_camera_seasonal_overlay_container;
      FrameLayout viewCameraSeasonalOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewCameraSeasonalOverlayContainer == null) {
        break missingId;
      }

      // The last lookup; once it passes, every local used by the constructor call is non-null.
      id = R.id.view_camera_seasonal_progress_bar;
      BrandedProgressBar viewCameraSeasonalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (viewCameraSeasonalProgressBar == null) {
        break missingId;
      }

      // Reached only when no break fired. The cast assumes the root's class; the arguments are
      // listed in the constructor's exact parameter order.
      return new CameraButtonsBinding((ConstraintLayout) rootView, batteryTroubleConditionButton,
          bottomCameraControlsContainer, bottomControlsContainer, binding_cameraLightView,
          binding_cameraPrivacyModeView, binding_cameraSirenView, containerRecordAndPresets,
          rightControlsContainer, sdkSampleAppRtspButton, sdkSampleAppWebrtcButton,
          topCameraControlsContainer, videoCameraFullscreenButton, videoCameraGridViewToggle,
          binding_videoCameraOverlayEnhance, videoCameraPresetsButton, videoCameraRecordNowButton,
          videoCameraRecordedButton, videoCameraSeasonalButton, videoSystemActionsContainer,
          binding_videoSystemActionsPopup, videoSystemButton, videoSystemButtonLongPressIndicator,
          videoTwaMicIndicator, videoTwaMuteButtonIcon, viewCameraSeasonalOverlayContainer,
          viewCameraSeasonalProgressBar);
    }
    // getResourceName turns the numeric id into its package-qualified name, such as
    // com.lorvirio.alarmmobile.android:id/battery_trouble_condition_button when the first lookup
    // fails, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block; it propagates out of bind and names the first id in
    // lookup order that was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
