/*
 * Gives typed access to a passcode screen's dot indicator, keypad, username button, main text and
 * scroll view under a FrameLayout root. The inflate overloads build the tree and pass its root to
 * bind, which can also be called on a root inflated elsewhere. bind searches five ids in a fixed
 * order and throws a NullPointerException naming the first absent one, so callers get either every
 * view or none.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.PasscodeDotsView;
import com.lorvirio.alarmmobile.android.view.PasscodeKeypadView;

/**
 * Binds the passcode_lock_fragment layout. Every field is non-null once bind returns.
 */
public final class PasscodeLockFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PasscodeDotsView passcodeDotsIndicator;

  @NonNull
  public final PasscodeKeypadView passcodeKeypad;

  @NonNull
  public final Button passcodeLoginUsername;

  @NonNull
  public final TextView passcodeMainText;

  @NonNull
  public final ScrollView scrollView;

  private PasscodeLockFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull PasscodeDotsView passcodeDotsIndicator, @NonNull PasscodeKeypadView passcodeKeypad,
      @NonNull Button passcodeLoginUsername, @NonNull TextView passcodeMainText,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.passcodeDotsIndicator = passcodeDotsIndicator;
    this.passcodeKeypad = passcodeKeypad;
    this.passcodeLoginUsername = passcodeLoginUsername;
    this.passcodeMainText = passcodeMainText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeLockFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params have nothing to be built against, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeLockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the FrameLayout root, not the parent, is returned.
    View root = inflater.inflate(R.layout.passcode_lock_fragment, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeLockFragmentBinding bind(@NonNull View rootView) {
    // The id is set before each lookup, so after a break it names the first missing view.
    int id;
    // A break skips the constructor and lands on the error path below, with id unchanged.
    missingId: {
      // Custom view types are enforced the same way as plain ones, by the cast on assignment from
      // the generic lookup.
      id = R.id.passcode_dots_indicator;
      PasscodeDotsView passcodeDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (passcodeDotsIndicator == null) {
        break missingId;
      }

      id = R.id.passcode_keypad;
      PasscodeKeypadView passcodeKeypad = ViewBindings.findChildViewById(rootView, id);
      if (passcodeKeypad == null) {
        break missingId;
      }

      id = R.id.passcode_login_username;
      Button passcodeLoginUsername = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLoginUsername == null) {
        break missingId;
      }

      id = R.id.passcode_main_text;
      TextView passcodeMainText = ViewBindings.findChildViewById(rootView, id);
      if (passcodeMainText == null) {
        break missingId;
      }

      // Checked last: if only scroll_view is missing, the four earlier lookups succeed and the
      // exception names scroll_view.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a FrameLayout for the cast.
      return new PasscodeLockFragmentBinding((FrameLayout) rootView, passcodeDotsIndicator,
          passcodeKeypad, passcodeLoginUsername, passcodeMainText, scrollView);
    }
    // getResourceName gives a readable name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
