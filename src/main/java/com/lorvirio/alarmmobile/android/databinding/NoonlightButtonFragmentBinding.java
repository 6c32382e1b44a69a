/*
 * Wraps an inflated screen rooted in a FrameLayout. It holds an included action-bar layout bound
 * as its own nested binding, a ComposeView, and PIN entry views with a progress bar and two text
 * views. It also holds a custom panic button, a scroll view, and two plain views for a container
 * and an overlay. bind binds the included layout first, then finds the other nine children by id,
 * and calls the private constructor only when all are present. Any missing child, or a failure in
 * the nested bind, ends bind with an exception.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.customview.NoonlightPanicButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class NoonlightButtonFragmentBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a view; its buttons are reached through that object's fields.
   */
  @NonNull
  public final NoonlightButtonActionBarBinding actionBarButtons;

  /**
   * Holds the ComposeView reference only; any Compose content has to be set on it elsewhere before
   * it shows anything.
   */
  @NonNull
  public final ComposeView checkInOpInlineAlertComposeView;

  @NonNull
  public final BrandedEditText enterPinEditText;

  @NonNull
  public final ProgressBar enterPinProgressBar;

  @NonNull
  public final AlarmTextView enterPinTextView;

  @NonNull
  public final AlarmTextView inactivePinView;

  /**
   * Declared as plain View, as is screenOverlay, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View noonlightButtonContainer;

  @NonNull
  public final NoonlightPanicButton noonlightPanicButton;

  @NonNull
  public final ScrollView noonlightScrollView;

  @NonNull
  public final View screenOverlay;

  /**
   * Private; bind is the only caller and passes references it has already checked for null.
   */
  private NoonlightButtonFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull NoonlightButtonActionBarBinding actionBarButtons,
      @NonNull ComposeView checkInOpInlineAlertComposeView,
      @NonNull BrandedEditText enterPinEditText, @NonNull ProgressBar enterPinProgressBar,
      @NonNull AlarmTextView enterPinTextView, @NonNull AlarmTextView inactivePinView,
      @NonNull View noonlightButtonContainer, @NonNull NoonlightPanicButton noonlightPanicButton,
      @NonNull ScrollView noonlightScrollView, @NonNull View screenOverlay) {
    this.rootView = rootView;
    this.actionBarButtons = actionBarButtons;
    this.checkInOpInlineAlertComposeView = checkInOpInlineAlertComposeView;
    this.enterPinEditText = enterPinEditText;
    this.enterPinProgressBar = enterPinProgressBar;
    this.enterPinTextView = enterPinTextView;
    this.inactivePinView = inactivePinView;
    this.noonlightButtonContainer = noonlightButtonContainer;
    this.noonlightPanicButton = noonlightPanicButton;
    this.noonlightScrollView = noonlightScrollView;
    this.screenOverlay = screenOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightButtonFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Because the included layout is bound first, a problem inside it surfaces before any of the
    // other nine lookups run.
    missingId: {
      id = R.id.action_bar_buttons;
      View actionBarButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionBarButtons == null) {
        break missingId;
      }
      // An exception from the nested bind propagates out unchanged and does not reach the error
      // path below.
      NoonlightButtonActionBarBinding binding_actionBarButtons = NoonlightButtonActionBarBinding.bind(actionBarButtons);

      id = R.id.check_in_op_inline_alert_compose_view;
      ComposeView checkInOpInlineAlertComposeView = ViewBindings.findChildViewById(rootView, id);
      if (checkInOpInlineAlertComposeView == null) {
        break missingId;
      }

      id = R.id.enter_pin_edit_text;
      BrandedEditText enterPinEditText = ViewBindings.findChildViewById(rootView, id);
      if (enterPinEditText == null) {
        break missingId;
      }

      id = R.id.enter_pin_progress_bar;
      ProgressBar enterPinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (enterPinProgressBar == null) {
        break missingId;
      }

      id = R.id.enter_pin_text_view;
      AlarmTextView enterPinTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterPinTextView == null) {
        break missingId;
      }

      id = R.id.inactive_pin_view;
      AlarmTextView inactivePinView = ViewBindings.findChildViewById(rootView, id);
      if (inactivePinView == null) {
        break missingId;
      }

      id = R.id.noonlight_button_container;
      View noonlightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (noonlightButtonContainer == null) {
        break missingId;
      }

      id = R.id.noonlight_panic_button;
      NoonlightPanicButton noonlightPanicButton = ViewBindings.findChildViewById(rootView, id);
      if (noonlightPanicButton == null) {
        break missingId;
      }

      id = R.id.noonlight_scroll_view;
      // This scroll view is a child found by id; it is not the root, which must be the
      // FrameLayout.
      ScrollView noonlightScrollView = ViewBindings.findChildViewById(rootView, id);
      if (noonlightScrollView == null) {
        break missingId;
      }

      id = R.id.screen_overlay;
      View screenOverlay = ViewBindings.findChildViewById(rootView, id);
      if (screenOverlay == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a FrameLayout.
      return new NoonlightButtonFragmentBinding((FrameLayout) rootView, binding_actionBarButtons,
          checkInOpInlineAlertComposeView, enterPinEditText, enterPinProgressBar, enterPinTextView,
          inactivePinView, noonlightButtonContainer, noonlightPanicButton, noonlightScrollView,
          screenOverlay);
    }
    // For example, if screen_overlay is the only missing id, every earlier view and the nested
    // binding are dropped and the message ends with the resource name for id/screen_overlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
