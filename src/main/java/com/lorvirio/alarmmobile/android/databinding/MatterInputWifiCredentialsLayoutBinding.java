/*
 * Exposes an inflated form layout, rooted in a NestedScrollView, through typed fields. The layout
 * holds a title, a next button, and two text inputs, ssid and password, each with its own label
 * and error text; the password field is also wrapped by a TextInputLayout. bind looks up all nine
 * children by id in a fixed order and only then builds the instance through the private
 * constructor. If any child is missing, bind throws and no partial binding is returned.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class MatterInputWifiCredentialsLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as NestedScrollView, so callers can use scrolling methods without a
   * cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AlarmTextView inputWifiCredentialsTitle;

  @NonNull
  public final ActionButton nextButton;

  @NonNull
  public final BrandedEditText passwordInput;

  @NonNull
  public final AlarmTextView passwordInputErrorText;

  @NonNull
  public final AlarmTextView passwordInputLabel;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final BrandedEditText ssidInput;

  @NonNull
  public final AlarmTextView ssidInputErrorText;

  @NonNull
  public final AlarmTextView ssidInputLabel;

  /**
   * Only bind calls this; the references are stored as passed, with no null checks here.
   */
  private MatterInputWifiCredentialsLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull AlarmTextView inputWifiCredentialsTitle, @NonNull ActionButton nextButton,
      @NonNull BrandedEditText passwordInput, @NonNull AlarmTextView passwordInputErrorText,
      @NonNull AlarmTextView passwordInputLabel, @NonNull TextInputLayout passwordInputLayout,
      @NonNull BrandedEditText ssidInput, @NonNull AlarmTextView ssidInputErrorText,
      @NonNull AlarmTextView ssidInputLabel) {
    this.rootView = rootView;
    this.inputWifiCredentialsTitle = inputWifiCredentialsTitle;
    this.nextButton = nextButton;
    this.passwordInput = passwordInput;
    this.passwordInputErrorText = passwordInputErrorText;
    this.passwordInputLabel = passwordInputLabel;
    this.passwordInputLayout = passwordInputLayout;
    this.ssidInput = ssidInput;
    this.ssidInputErrorText = ssidInputErrorText;
    this.ssidInputLabel = ssidInputLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterInputWifiCredentialsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // The order of lookups below decides which id is reported when several are missing: only the
    // first failure is seen, since each break leaves the block at once.
    missingId: {
      id = R.id.input_wifi_credentials_title;
      AlarmTextView inputWifiCredentialsTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputWifiCredentialsTitle == null) {
        break missingId;
      }

      id = R.id.next_button;
      // The implicit generic cast throws ClassCastException if the view with id next_button is not
      // an ActionButton.
      ActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.password_input;
      BrandedEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_input_error_text;
      AlarmTextView passwordInputErrorText = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputErrorText == null) {
        break missingId;
      }

      id = R.id.password_input_label;
      AlarmTextView passwordInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLabel == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      // Looked up on its own id, separately from password_input, so both views must carry ids
      // somewhere under the root for bind to succeed.
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.ssid_input;
      BrandedEditText ssidInput = ViewBindings.findChildViewById(rootView, id);
      if (ssidInput == null) {
        break missingId;
      }

      id = R.id.ssid_input_error_text;
      AlarmTextView ssidInputErrorText = ViewBindings.findChildViewById(rootView, id);
      if (ssidInputErrorText == null) {
        break missingId;
      }

      id = R.id.ssid_input_label;
      AlarmTextView ssidInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (ssidInputLabel == null) {
        break missingId;
      }

      // Casting the root to NestedScrollView fails with ClassCastException for any other root
      // type.
      return new MatterInputWifiCredentialsLayoutBinding((NestedScrollView) rootView,
          inputWifiCredentialsTitle, nextButton, passwordInput, passwordInputErrorText,
          passwordInputLabel, passwordInputLayout, ssidInput, ssidInputErrorText, ssidInputLabel);
    }
    // For example, if only ssid_input is absent, the six views found before it are discarded and
    // the message ends with the resource name for id/ssid_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
