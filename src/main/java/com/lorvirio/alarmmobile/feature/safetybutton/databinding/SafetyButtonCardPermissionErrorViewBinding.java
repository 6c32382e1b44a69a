/*
 * Ties the permission error row's layout to typed fields: bind finds the button and the text under
 * a root view, and getRoot hands back that root. A binding exists only when both children were
 * found, so its fields need no null checks.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

/**
 * Binding for the safety button card's permission error row: what the phone does not allow, and
 * the button that fixes it.
 */
public final class SafetyButtonCardPermissionErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionButton permissionErrorButton;

  @NonNull
  public final AlarmTextView permissionErrorText;

  private SafetyButtonCardPermissionErrorViewBinding(@NonNull LinearLayout rootView,
      @NonNull ActionButton permissionErrorButton, @NonNull AlarmTextView permissionErrorText) {
    this.rootView = rootView;
    this.permissionErrorButton = permissionErrorButton;
    this.permissionErrorText = permissionErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCardPermissionErrorViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left at the first view not found, with id still holding that view's
    // id. Only that path reaches the lines after the block. With both views missing, the error
    // names permission_error_button, because it is looked up first.
    missingId: {
      id = R.id.permission_error_button;
      ActionButton permissionErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionErrorButton == null) {
        break missingId;
      }

      id = R.id.permission_error_text;
      AlarmTextView permissionErrorText = ViewBindings.findChildViewById(rootView, id);
      if (permissionErrorText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new SafetyButtonCardPermissionErrorViewBinding((LinearLayout) rootView,
          permissionErrorButton, permissionErrorText);
    }
    // getResourceName gives the full package:id/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
