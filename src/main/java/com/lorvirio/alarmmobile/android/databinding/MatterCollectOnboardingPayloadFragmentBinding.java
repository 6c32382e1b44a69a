/*
 * Collects typed references to the views of the Matter onboarding-payload screen, whose root must
 * be a NestedScrollView. bind checks twelve child ids one after another, records each id before
 * searching it so the first miss can be named in a NullPointerException, and builds the instance
 * only after all of them are present. The divider is found as a plain View and wrapped by
 * HorizontalDividerLineBinding, so its field exposes that binding instead of the view. No inflate
 * method is offered, so the caller inflates the layout and hands its root to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.databinding.HorizontalDividerLineBinding;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

/**
 * Binding class for the Matter collect onboarding payload fragment layout. Provides access to
 * header elements, a compose view for scanning the QR code, views for the manual pairing code and
 * a "next" button.
 */
public final class MatterCollectOnboardingPayloadFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A nested binding, not a view; its root is the view with id divider_line, and its own children
   * are reached through it.
   */
  @NonNull
  public final HorizontalDividerLineBinding dividerLine;

  @NonNull
  public final AlarmTextView dontHaveQrCodeLabel;

  @NonNull
  public final AlarmTextView enterManualPairingCodeInstructions;

  @NonNull
  public final AlarmTextView enterManualPairingCodeTitle;

  @NonNull
  public final ImageView expandCollapseIcon;

  @NonNull
  public final AlarmTextView manualPairingCodeError;

  @NonNull
  public final LinearLayout manualPairingCodeExpandableContainer;

  @NonNull
  public final BrandedEditText manualPairingCodeInput;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View manualPairingCodeInputExpander;

  @NonNull
  public final ActionButton nextButton;

  @NonNull
  public final AlarmTextView scanDeviceTitle;

  /**
   * bind only locates this ComposeView; nothing here sets its composable content.
   */
  @NonNull
  public final ComposeView scanQrCodeComposeView;

  /**
   * Private and unchecked; bind is its only caller and guarantees every argument is non-null.
   */
  private MatterCollectOnboardingPayloadFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull HorizontalDividerLineBinding dividerLine,
      @NonNull AlarmTextView dontHaveQrCodeLabel,
      @NonNull AlarmTextView enterManualPairingCodeInstructions,
      @NonNull AlarmTextView enterManualPairingCodeTitle, @NonNull ImageView expandCollapseIcon,
      @NonNull AlarmTextView manualPairingCodeError,
      @NonNull LinearLayout manualPairingCodeExpandableContainer,
      @NonNull BrandedEditText manualPairingCodeInput, @NonNull View manualPairingCodeInputExpander,
      @NonNull ActionButton nextButton, @NonNull AlarmTextView scanDeviceTitle,
      @NonNull ComposeView scanQrCodeComposeView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.dontHaveQrCodeLabel = dontHaveQrCodeLabel;
    this.enterManualPairingCodeInstructions = enterManualPairingCodeInstructions;
    this.enterManualPairingCodeTitle = enterManualPairingCodeTitle;
    this.expandCollapseIcon = expandCollapseIcon;
    this.manualPairingCodeError = manualPairingCodeError;
    this.manualPairingCodeExpandableContainer = manualPairingCodeExpandableContainer;
    this.manualPairingCodeInput = manualPairingCodeInput;
    this.manualPairingCodeInputExpander = manualPairingCodeInputExpander;
    this.nextButton = nextButton;
    this.scanDeviceTitle = scanDeviceTitle;
    this.scanQrCodeComposeView = scanQrCodeComposeView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same object passed to bind, already typed as a NestedScrollView.
    return rootView;
  }

  @NonNull
  public static MatterCollectOnboardingPayloadFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Falling out of this block is the only path to the exception below; a complete set of views
    // returns from inside it.
    missingId: {
      id = R.id.divider_line;
      // Looked up as a plain View because only the nested binding built from it is stored.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }
      // Inner lookups are left to HorizontalDividerLineBinding.bind, and they run before any of
      // the remaining checks here.
      HorizontalDividerLineBinding dividerLineBinding = HorizontalDividerLineBinding.bind(dividerLine);

      id = R.id.dont_have_qr_code_label;
      // Each result is assigned to a typed local, so a view with the right id but the wrong class
      // fails with ClassCastException rather than returning null.
      AlarmTextView dontHaveQrCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (dontHaveQrCodeLabel == null) {
        break missingId;
      }

      id = R.id.enter_manual_pairing_code_instructions;
      AlarmTextView enterManualPairingCodeInstructions = ViewBindings.findChildViewById(rootView, id);
      if (enterManualPairingCodeInstructions == null) {
        break missingId;
      }

      id = R.id.enter_manual_pairing_code_title;
      AlarmTextView enterManualPairingCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (enterManualPairingCodeTitle == null) {
        break missingId;
      }

      id = R.id.expand_collapse_icon;
      ImageView expandCollapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseIcon == null) {
        break missingId;
      }

      id = R.id.manual_pairing_code_error;
      AlarmTextView manualPairingCodeError = ViewBindings.findChildViewById(rootView, id);
      if (manualPairingCodeError == null) {
        break missingId;
      }

      id = R.id.manual_pairing_code_expandable_container;
      LinearLayout manualPairingCodeExpandableContainer = ViewBindings.findChildViewById(rootView, id);
      if (manualPairingCodeExpandableContainer == null) {
        break missingId;
      }

      id = R.id.manual_pairing_code_input;
      BrandedEditText manualPairingCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (manualPairingCodeInput == null) {
        break missingId;
      }

      id = R.id.manual_pairing_code_input_expander;
      // Kept as a plain View, so any view class carrying this id is accepted.
      View manualPairingCodeInputExpander = ViewBindings.findChildViewById(rootView, id);
      if (manualPairingCodeInputExpander == null) {
        break missingId;
      }

      id = R.id.next_button;
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.scan_device_title;
      AlarmTextView scanDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceTitle == null) {
        break missingId;
      }

      id = R.id.scan_qr_code_compose_view;
      ComposeView scanQrCodeComposeView = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeComposeView == null) {
        break missingId;
      }

      // The cast requires rootView to be a NestedScrollView; a different root throws
      // ClassCastException even when every child was found.
      return new MatterCollectOnboardingPayloadFragmentBinding((NestedScrollView) rootView,
          dividerLineBinding, dontHaveQrCodeLabel, enterManualPairingCodeInstructions,
          enterManualPairingCodeTitle, expandCollapseIcon, manualPairingCodeError,
          manualPairingCodeExpandableContainer, manualPairingCodeInput,
          manualPairingCodeInputExpander, nextButton, scanDeviceTitle, scanQrCodeComposeView);
    }
    // Example: if everything up to manual_pairing_code_input exists but
    // manual_pairing_code_input_expander does not, id still holds the expander's id and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
