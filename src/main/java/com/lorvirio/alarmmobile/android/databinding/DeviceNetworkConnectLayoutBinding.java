/*
 * Binds a device network connection page rooted at a ConstraintLayout. It collects a title,
 * descriptions, an image, a progress bar, two buttons, matching green and red LED status rows, and
 * a nested binding for an included installation-step view. The static bind method is the only
 * construction path: it resolves fifteen ids in a fixed order, wraps the included view in its own
 * binding, and reuses the root itself as one more field. It returns only when every lookup
 * succeeds and otherwise throws NullPointerException naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.databinding.AlarmComposeViewBinding;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class DeviceNetworkConnectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding for the included view rather than the view itself, so callers reach
   * the included layout's views through this object.
   */
  @NonNull
  public final AlarmComposeViewBinding deviceNetworkConnectBleInstallationStep;

  @NonNull
  public final ConstraintLayout deviceNetworkConstraintLayout;

  /**
   * Refers to the same object as rootView, so this field and getRoot() return one and the same
   * view.
   */
  @NonNull
  public final ConstraintLayout deviceNetworkFrameLayout;

  @NonNull
  public final AlarmTextView greenLedStatusDescription;

  @NonNull
  public final LinearLayout greenLedStatusDescriptionLayout;

  @NonNull
  public final ImageView greenLedStatusIcon;

  @NonNull
  public final AlarmTextView mainDescription;

  @NonNull
  public final AppCompatImageView pageImage;

  @NonNull
  public final BrandedProgressBar pageProgressBar;

  @NonNull
  public final ActionButton primaryButton;

  @NonNull
  public final AlarmTextView redLedStatusDescription;

  @NonNull
  public final LinearLayout redLedStatusDescriptionLayout;

  @NonNull
  public final ImageView redLedStatusIcon;

  @NonNull
  public final DefaultButton secondaryButton;

  @NonNull
  public final AlarmTextView secondaryDescription;

  @NonNull
  public final AlarmTextView title;

  private DeviceNetworkConnectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmComposeViewBinding deviceNetworkConnectBleInstallationStep,
      @NonNull ConstraintLayout deviceNetworkConstraintLayout,
      @NonNull ConstraintLayout deviceNetworkFrameLayout,
      @NonNull AlarmTextView greenLedStatusDescription,
      @NonNull LinearLayout greenLedStatusDescriptionLayout, @NonNull ImageView greenLedStatusIcon,
      @NonNull AlarmTextView mainDescription, @NonNull AppCompatImageView pageImage,
      @NonNull BrandedProgressBar pageProgressBar, @NonNull ActionButton primaryButton,
      @NonNull AlarmTextView redLedStatusDescription,
      @NonNull LinearLayout redLedStatusDescriptionLayout, @NonNull ImageView redLedStatusIcon,
      @NonNull DefaultButton secondaryButton, @NonNull AlarmTextView secondaryDescription,
      @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.deviceNetworkConnectBleInstallationStep = deviceNetworkConnectBleInstallationStep;
    this.deviceNetworkConstraintLayout = deviceNetworkConstraintLayout;
    this.deviceNetworkFrameLayout = deviceNetworkFrameLayout;
    this.greenLedStatusDescription = greenLedStatusDescription;
    this.greenLedStatusDescriptionLayout = greenLedStatusDescriptionLayout;
    this.greenLedStatusIcon = greenLedStatusIcon;
    this.mainDescription = mainDescription;
    this.pageImage = pageImage;
    this.pageProgressBar = pageProgressBar;
    this.primaryButton = primaryButton;
    this.redLedStatusDescription = redLedStatusDescription;
    this.redLedStatusDescriptionLayout = redLedStatusDescriptionLayout;
    this.redLedStatusIcon = redLedStatusIcon;
    this.secondaryButton = secondaryButton;
    this.secondaryDescription = secondaryDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Of the sixteen fields, fifteen come from id lookups in the order written. The first null
   * breaks out, so later ids are never examined; for example, a layout missing both primary_button
   * and title reports only primary_button.
   */
  @NonNull
  public static DeviceNetworkConnectLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.device_network_connect_ble_installation_step;
      View deviceNetworkConnectBleInstallationStep = ViewBindings.findChildViewById(rootView, id);
      if (deviceNetworkConnectBleInstallationStep == null) {
        break missingId;
      }
      // The nested bind runs as soon as the included view is found, before any other child is
      // looked up, so any exception it throws leaves this method ahead of later missing-id checks.
      AlarmComposeViewBinding binding_deviceNetworkConnectBleInstallationStep = AlarmComposeViewBinding.bind(deviceNetworkConnectBleInstallationStep);

      id = R.id.device_network_constraint_layout;
      ConstraintLayout deviceNetworkConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceNetworkConstraintLayout == null) {
        break missingId;
      }

      // There is no lookup and no break here: the root is cast directly, so this step can fail
      // only with ClassCastException, when the root is not a ConstraintLayout.
      ConstraintLayout deviceNetworkFrameLayout = (ConstraintLayout) rootView;

      id = R.id.green_led_status_description;
      AlarmTextView greenLedStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (greenLedStatusDescription == null) {
        break missingId;
      }

      // The green LED row is checked as three ids (text, container and icon), and the red row
      // repeats the same pattern further down, so each row needs all three views present.
      id = R.id.green_led_status_description_layout;
      LinearLayout greenLedStatusDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (greenLedStatusDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.green_led_status_icon;
      ImageView greenLedStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (greenLedStatusIcon == null) {
        break missingId;
      }

      id = R.id.main_description;
      AlarmTextView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      id = R.id.page_image;
      AppCompatImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.page_progress_bar;
      BrandedProgressBar pageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pageProgressBar == null) {
        break missingId;
      }

      id = R.id.primary_button;
      // The primary and secondary buttons are expected to be different classes, ActionButton and
      // DefaultButton. If the layout swaps their classes, the typed assignment fails with
      // ClassCastException before any null check runs.
      ActionButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.red_led_status_description;
      AlarmTextView redLedStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (redLedStatusDescription == null) {
        break missingId;
      }

      id = R.id.red_led_status_description_layout;
      LinearLayout redLedStatusDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (redLedStatusDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.red_led_status_icon;
      ImageView redLedStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (redLedStatusIcon == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      DefaultButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_description;
      AlarmTextView secondaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDescription == null) {
        break missingId;
      }

      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The constructor receives the root view twice, once as rootView and once as
      // deviceNetworkFrameLayout, together with the nested binding in place of the included view.
      return new DeviceNetworkConnectLayoutBinding((ConstraintLayout) rootView,
          binding_deviceNetworkConnectBleInstallationStep, deviceNetworkConstraintLayout,
          deviceNetworkFrameLayout, greenLedStatusDescription, greenLedStatusDescriptionLayout,
          greenLedStatusIcon, mainDescription, pageImage, pageProgressBar, primaryButton,
          redLedStatusDescription, redLedStatusDescriptionLayout, redLedStatusIcon, secondaryButton,
          secondaryDescription, title);
    }
    // Uses the id of whichever lookup broke out; for example, if red_led_status_icon was absent,
    // the message ends with id/red_led_status_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
