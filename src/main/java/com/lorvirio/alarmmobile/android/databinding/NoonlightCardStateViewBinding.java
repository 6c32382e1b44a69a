/*
 * Gives typed access to a card state's text view and to an included permission-error layout, which
 * is exposed as its own binding from another feature module's package. bind, the only factory,
 * works over an already inflated ConstraintLayout root. It checks the text first and then the
 * include, and throws, naming the first absent id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardPermissionErrorViewBinding;

/**
 * View binding for one state of the safety button card: its text and, below it, the permission
 * error row (an included layout).
 */
public final class NoonlightCardStateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView noonlightCardStateText;

  /**
   * Nested binding, so the error row's views are reached through this object's fields rather than
   * as a single View.
   */
  @NonNull
  public final SafetyButtonCardPermissionErrorViewBinding permissionErrorView;

  private NoonlightCardStateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView noonlightCardStateText,
      @NonNull SafetyButtonCardPermissionErrorViewBinding permissionErrorView) {
    this.rootView = rootView;
    this.noonlightCardStateText = noonlightCardStateText;
    this.permissionErrorView = permissionErrorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightCardStateViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noonlight_card_state_text;
      AlarmTextView noonlightCardStateText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCardStateText == null) {
        break missingId;
      }

      id = R.id.permission_error_view;
      View permissionErrorView = ViewBindings.findChildViewById(rootView, id);
      if (permissionErrorView == null) {
        break missingId;
      }
      // The include's root view is passed to the other package's binding; any exception it raises
      // propagates out of this bind.
      SafetyButtonCardPermissionErrorViewBinding binding_permissionErrorView = SafetyButtonCardPermissionErrorViewBinding.bind(permissionErrorView);

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
      return new NoonlightCardStateViewBinding((ConstraintLayout) rootView, noonlightCardStateText,
          binding_permissionErrorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
