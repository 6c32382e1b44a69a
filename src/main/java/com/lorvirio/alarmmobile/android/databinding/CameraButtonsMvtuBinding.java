/*
 * Holds typed references to the camera control buttons, their matching background views and
 * progress bars, all found inside a ConstraintLayout root. The static bind method is the only way
 * to build an instance. It looks up each child id in a fixed order and turns the privacy-mode and
 * siren sub-views into their own nested bindings. It then passes everything to the private
 * constructor. The first id that cannot be found ends the lookup, and its resource name is
 * reported in a NullPointerException, so each view field that bind fills directly has been checked
 * non-null.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

/**
 * Implements ViewBinding so callers can treat it like any other binding. All fields are final and
 * set once, so an instance keeps pointing at the views it found even if the hierarchy changes
 * later.
 */
public final class CameraButtonsMvtuBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  /**
   * Nested binding for the privacy-mode sub-view; the button and progress bar inside that sub-view
   * are reached through its fields, not through fields of this class.
   */
  @NonNull
  public final CameraPrivacyModeViewBinding cameraPrivacyModeView;

  /**
   * Nested binding built from the view found under camera_siren_view; this class only checks that
   * the view exists before handing it over.
   */
  @NonNull
  public final CameraSirenViewBinding cameraSirenView;

  @NonNull
  public final TintableImageView enhanceButton;

  @NonNull
  public final BrandedProgressBar enhanceProgressBar;

  @NonNull
  public final LinearLayout enhanceWrapperLayout;

  /**
   * Each field ending in OpaqueBg is a separate view with its own id and its own required lookup
   * in bind, not a property of the control it is named after.
   */
  @NonNull
  public final View enhanceWrapperLayoutOpaqueBg;

  @NonNull
  public final AlarmTextView enhancedToggleText;

  @NonNull
  public final TintableImageView fullscreenButton;

  @NonNull
  public final View fullscreenButtonOpaqueBg;

  @NonNull
  public final TintableImageView goToRecordingsButton;

  @NonNull
  public final View goToRecordingsButtonOpaqueBg;

  @NonNull
  public final TintableImageView muteButton;

  @NonNull
  public final View muteButtonOpaqueBg;

  @NonNull
  public final TintableImageView presetsButton;

  @NonNull
  public final View presetsButtonOpaqueBg;

  /**
   * This field and sirenOpaqueBg are looked up directly under the root, outside the nested privacy
   * and siren bindings.
   */
  @NonNull
  public final View privacyModeOpaqueBg;

  @NonNull
  public final TintableImageView recordNowButton;

  @NonNull
  public final View recordNowButtonOpaqueBg;

  @NonNull
  public final TintableImageView seasonalButton;

  @NonNull
  public final View seasonalButtonOpaqueBg;

  @NonNull
  public final BrandedProgressBar seasonalProgressBar;

  @NonNull
  public final View seasonalProgressBarOpaqueBg;

  @NonNull
  public final View sirenOpaqueBg;

  @NonNull
  public final TintableImageView stateOfChargeButton;

  @NonNull
  public final View stateOfChargeButtonOpaqueBg;

  /**
   * Private, so bind is the only source of instances. Several parameters share the type View or
   * TintableImageView, so swapping two arguments in bind's call would still compile and silently
   * bind the wrong views.
   */
  private CameraButtonsMvtuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull CameraPrivacyModeViewBinding cameraPrivacyModeView,
      @NonNull CameraSirenViewBinding cameraSirenView, @NonNull TintableImageView enhanceButton,
      @NonNull BrandedProgressBar enhanceProgressBar, @NonNull LinearLayout enhanceWrapperLayout,
      @NonNull View enhanceWrapperLayoutOpaqueBg, @NonNull AlarmTextView enhancedToggleText,
      @NonNull TintableImageView fullscreenButton, @NonNull View fullscreenButtonOpaqueBg,
      @NonNull TintableImageView goToRecordingsButton, @NonNull View goToRecordingsButtonOpaqueBg,
      @NonNull TintableImageView muteButton, @NonNull View muteButtonOpaqueBg,
      @NonNull TintableImageView presetsButton, @NonNull View presetsButtonOpaqueBg,
      @NonNull View privacyModeOpaqueBg, @NonNull TintableImageView recordNowButton,
      @NonNull View recordNowButtonOpaqueBg, @NonNull TintableImageView seasonalButton,
      @NonNull View seasonalButtonOpaqueBg, @NonNull BrandedProgressBar seasonalProgressBar,
      @NonNull View seasonalProgressBarOpaqueBg, @NonNull View sirenOpaqueBg,
      @NonNull TintableImageView stateOfChargeButton, @NonNull View stateOfChargeButtonOpaqueBg) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.cameraPrivacyModeView = cameraPrivacyModeView;
    this.cameraSirenView = cameraSirenView;
    this.enhanceButton = enhanceButton;
    this.enhanceProgressBar = enhanceProgressBar;
    this.enhanceWrapperLayout = enhanceWrapperLayout;
    this.enhanceWrapperLayoutOpaqueBg = enhanceWrapperLayoutOpaqueBg;
    this.enhancedToggleText = enhancedToggleText;
    this.fullscreenButton = fullscreenButton;
    this.fullscreenButtonOpaqueBg = fullscreenButtonOpaqueBg;
    this.goToRecordingsButton = goToRecordingsButton;
    this.goToRecordingsButtonOpaqueBg = goToRecordingsButtonOpaqueBg;
    this.muteButton = muteButton;
    this.muteButtonOpaqueBg = muteButtonOpaqueBg;
    this.presetsButton = presetsButton;
    this.presetsButtonOpaqueBg = presetsButtonOpaqueBg;
    this.privacyModeOpaqueBg = privacyModeOpaqueBg;
    this.recordNowButton = recordNowButton;
    this.recordNowButtonOpaqueBg = recordNowButtonOpaqueBg;
    this.seasonalButton = seasonalButton;
    this.seasonalButtonOpaqueBg = seasonalButtonOpaqueBg;
    this.seasonalProgressBar = seasonalProgressBar;
    this.seasonalProgressBarOpaqueBg = seasonalProgressBarOpaqueBg;
    this.sirenOpaqueBg = sirenOpaqueBg;
    this.stateOfChargeButton = stateOfChargeButton;
    this.stateOfChargeButtonOpaqueBg = stateOfChargeButtonOpaqueBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is ConstraintLayout because bind casts the root to that type before
    // construction.
    return rootView;
  }

  @NonNull
  public static CameraButtonsMvtuBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding that view's id. The block is left normally only through its return, so the code
    // after it runs only on failure.
    missingId: {
      // id is reassigned before every lookup. Dropping one of these assignments would make the
      // error message name the previous view instead of the missing one.
      id = R.id.bottom_container;
      // findChildViewById is generic, so this assignment casts its result. A view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.camera_privacy_mode_view;
      View cameraPrivacyModeView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPrivacyModeView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. It throws its own NullPointerException
      // naming a missing child inside the sub-view, and it casts the sub-view to FrameLayout.
      // Either failure propagates out of this bind, and later ids here are never checked.
      CameraPrivacyModeViewBinding bindingCameraPrivacyModeView = CameraPrivacyModeViewBinding.bind(cameraPrivacyModeView);

      id = R.id.camera_siren_view;
      View cameraSirenView = ViewBindings.findChildViewById(rootView, id);
      if (cameraSirenView == null) {
        break missingId;
      }
      // Same pattern for the siren sub-view. Any exception from its bind propagates the same way.
      CameraSirenViewBinding bindingCameraSirenView = CameraSirenViewBinding.bind(cameraSirenView);

      id = R.id.enhance_button;
      TintableImageView enhanceButton = ViewBindings.findChildViewById(rootView, id);
      if (enhanceButton == null) {
        break missingId;
      }

      id = R.id.enhance_progress_bar;
      BrandedProgressBar enhanceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (enhanceProgressBar == null) {
        break missingId;
      }

      id = R.id.enhance_wrapper_layout;
      LinearLayout enhanceWrapperLayout = ViewBindings.findChildViewById(rootView, id);
      if (enhanceWrapperLayout == null) {
        break missingId;
      }

      id = R.id.enhance_wrapper_layout_opaque_bg;
      View enhanceWrapperLayoutOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (enhanceWrapperLayoutOpaqueBg == null) {
        break missingId;
      }

      id = R.id.enhanced_toggle_text;
      AlarmTextView enhancedToggleText = ViewBindings.findChildViewById(rootView, id);
      if (enhancedToggleText == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      TintableImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.fullscreen_button_opaque_bg;
      View fullscreenButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButtonOpaqueBg == null) {
        break missingId;
      }

      id = R.id.go_to_recordings_button;
      TintableImageView goToRecordingsButton = ViewBindings.findChildViewById(rootView, id);
      if (goToRecordingsButton == null) {
        break missingId;
      }

      id = R.id.go_to_recordings_button_opaque_bg;
      View goToRecordingsButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (goToRecordingsButtonOpaqueBg == null) {
        break missingId;
      }

      id = R.id.mute_button;
      TintableImageView muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.mute_button_opaque_bg;
      View muteButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (muteButtonOpaqueBg == null) {
        break missingId;
      }

      id = R.id.presets_button;
      TintableImageView presetsButton = ViewBindings.findChildViewById(rootView, id);
      if (presetsButton == null) {
        break missingId;
      }

      id = R.id.presets_button_opaque_bg;
      View presetsButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (presetsButtonOpaqueBg == null) {
        break missingId;
      }

      // Looked up from this root, not from the privacy-mode sub-view, so it must sit in the root's
      // own hierarchy.
      id = R.id.privacy_mode_opaque_bg;
      View privacyModeOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (privacyModeOpaqueBg == null) {
        break missingId;
      }

      id = R.id.record_now_button;
      TintableImageView recordNowButton = ViewBindings.findChildViewById(rootView, id);
      if (recordNowButton == null) {
        break missingId;
      }

      id = R.id.record_now_button_opaque_bg;
      View recordNowButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (recordNowButtonOpaqueBg == null) {
        break missingId;
      }

      id = R.id.seasonal_button;
      TintableImageView seasonalButton = ViewBindings.findChildViewById(rootView, id);
      if (seasonalButton == null) {
        break missingId;
      }

      id = R.id.seasonal_button_opaque_bg;
      View seasonalButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (seasonalButtonOpaqueBg == null) {
        break missingId;
      }

      id = R.id.seasonal_progress_bar;
      BrandedProgressBar seasonalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (seasonalProgressBar == null) {
        break missingId;
      }

      id = R.id.seasonal_progress_bar_opaque_bg;
      View seasonalProgressBarOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (seasonalProgressBarOpaqueBg == null) {
        break missingId;
      }

      id = R.id.siren_opaque_bg;
      View sirenOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (sirenOpaqueBg == null) {
        break missingId;
      }

      id = R.id.state_of_charge_button;
      TintableImageView stateOfChargeButton = ViewBindings.findChildViewById(rootView, id);
      if (stateOfChargeButton == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means none of the lookups
      // broke out.
      id = R.id.state_of_charge_button_opaque_bg;
      View stateOfChargeButtonOpaqueBg = ViewBindings.findChildViewById(rootView, id);
      if (stateOfChargeButtonOpaqueBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has succeeded. A root of
      // another type therefore fails here with ClassCastException, not with the missing-id
      // message.
      return new CameraButtonsMvtuBinding((ConstraintLayout) rootView, bottomContainer,
          bindingCameraPrivacyModeView, bindingCameraSirenView, enhanceButton, enhanceProgressBar,
          enhanceWrapperLayout, enhanceWrapperLayoutOpaqueBg, enhancedToggleText, fullscreenButton,
          fullscreenButtonOpaqueBg, goToRecordingsButton, goToRecordingsButtonOpaqueBg, muteButton,
          muteButtonOpaqueBg, presetsButton, presetsButtonOpaqueBg, privacyModeOpaqueBg,
          recordNowButton, recordNowButtonOpaqueBg, seasonalButton, seasonalButtonOpaqueBg,
          seasonalProgressBar, seasonalProgressBarOpaqueBg, sirenOpaqueBg, stateOfChargeButton,
          stateOfChargeButtonOpaqueBg);
    }
    // getResourceName turns the numeric id held in id into its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
