/*
 * Gives typed access to eight views of the Bluetooth set-up layout: the page title, the image, two
 * description texts, the main view group and three action buttons. inflate builds the layout,
 * optionally attaches it, and hands it to bind. bind differs from the checked lookups used in the
 * other bindings: it calls findViewById for each id and passes the results straight to the
 * constructor, so no missing-view exception is raised here.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * Binds the Bluetooth set-up page of a device installation: its texts, image and buttons, shown
 * together once filled in.
 */
public final class BleDeviceConnectionSetupLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind obtains it by casting its argument to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DefaultButton apModeActionButton;

  @NonNull
  public final AlarmTextView mainDescription;

  @NonNull
  public final LinearLayout mainViewGroup;

  @NonNull
  public final AppCompatImageView pageImage;

  @NonNull
  public final ActionButton scanPageMainActionButton;

  @NonNull
  public final DefaultButton scanPageMiscActionButton;

  @NonNull
  public final AlarmTextView secondaryDescription;

  @NonNull
  public final AlarmTextView title;

  /**
   * Private, so bind is the only way to create an instance; each argument is stored as given.
   */
  private BleDeviceConnectionSetupLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultButton apModeActionButton, @NonNull AlarmTextView mainDescription,
      @NonNull LinearLayout mainViewGroup, @NonNull AppCompatImageView pageImage,
      @NonNull ActionButton scanPageMainActionButton, @NonNull DefaultButton scanPageMiscActionButton,
      @NonNull AlarmTextView secondaryDescription, @NonNull AlarmTextView title) {
    this.rootView = rootView;
    this.apModeActionButton = apModeActionButton;
    this.mainDescription = mainDescription;
    this.mainViewGroup = mainViewGroup;
    this.pageImage = pageImage;
    this.scanPageMainActionButton = scanPageMainActionButton;
    this.scanPageMiscActionButton = scanPageMiscActionButton;
    this.secondaryDescription = secondaryDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleDeviceConnectionSetupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the call returns this layout's root;
    // addView attaches it afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ble_device_connection_setup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleDeviceConnectionSetupLayoutBinding bind(@NonNull View rootView) {
    // Each lookup uses View.findViewById, which searches the whole tree, including the root
    // itself. Arguments are evaluated left to right, so a root that is not a FrameLayout fails the
    // cast with ClassCastException before any lookup runs.
    return new BleDeviceConnectionSetupLayoutBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.ap_mode_action_button),
        rootView.findViewById(R.id.main_description),
        rootView.findViewById(R.id.main_view_group),
        rootView.findViewById(R.id.page_image),
        rootView.findViewById(R.id.scan_page_main_action_button),
        rootView.findViewById(R.id.scan_page_misc_action_button),
        rootView.findViewById(R.id.secondary_description),
        rootView.findViewById(R.id.title));
  }
}
