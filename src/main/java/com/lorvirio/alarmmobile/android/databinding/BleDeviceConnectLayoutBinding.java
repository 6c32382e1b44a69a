/*
 * Binds the Bluetooth LE device connect screen, which has a ConstraintLayout root, to typed
 * fields: a title, two descriptions, an image view named pageGif, a primary action button and a
 * secondary default button. bind checks the six children by ID in order, with title last, and
 * constructs the binding only when all are found. A missing child ends the checks and leads to a
 * NullPointerException naming its ID. Callers supply an already inflated root, since no inflate
 * method is provided.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * A view binding class for BleDeviceConnectLayout layouts
 */
public final class BleDeviceConnectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView mainDescription;

  @NonNull
  public final AppCompatImageView pageGif;

  @NonNull
  public final ActionButton primaryActionButton;

  @NonNull
  public final DefaultButton secondaryActionButton;

  @NonNull
  public final AlarmTextView secondaryDescription;

  @NonNull
  public final AlarmTextView title;

  /**
   * Private; bind is the entry point, and it passes each view only after that view has passed the
   * null check.
   */
  private BleDeviceConnectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView mainDescription, @NonNull AppCompatImageView pageGif,
      @NonNull ActionButton primaryActionButton,
      @NonNull DefaultButton secondaryActionButton,
      @NonNull AlarmTextView secondaryDescription, @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.mainDescription = mainDescription;
    this.pageGif = pageGif;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
    this.secondaryDescription = secondaryDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleDeviceConnectLayoutBinding bind(@NonNull View rootView) {
    // The ID under lookup; it is left at the failing ID when the block is exited by break.
    int id;
    missingId: {
      id = R.id.main_description;
      AlarmTextView mainDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainDescription == null) {
        break missingId;
      }

      id = R.id.page_gif;
      AppCompatImageView pageGif = ViewBindings.findChildViewById(rootView, id);
      if (pageGif == null) {
        break missingId;
      }

      id = R.id.primary_action_button;
      ActionButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.secondary_action_button;
      DefaultButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      id = R.id.secondary_description;
      AlarmTextView secondaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondaryDescription == null) {
        break missingId;
      }

      // Checked last, so a layout missing both page_gif and title reports only page_gif.
      id = R.id.title;
      AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // instead of building the binding.
      return new BleDeviceConnectLayoutBinding((ConstraintLayout) rootView, mainDescription,
          pageGif, primaryActionButton, secondaryActionButton, secondaryDescription, title);
    }
    // Only reached after a break; turns the numeric ID into its resource name so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
