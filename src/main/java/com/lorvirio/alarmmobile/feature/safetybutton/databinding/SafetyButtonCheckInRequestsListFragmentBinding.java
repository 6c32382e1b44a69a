/*
 * Binds the check-in requests screen layout: a RecyclerView for the list, a ComposeView for an
 * inline alert, and an included toolbar layout. Only bind is offered, so it works on a view tree
 * the caller has already inflated. bind checks the list and the compose view first, then finds the
 * toolbar's root and hands it to the toolbar binding's own bind, nesting that binding as a field.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonCheckInRequestsListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView checkInRequestsList;

  @NonNull
  public final ComposeView sbOpInlineAlertComposeView;

  /**
   * A nested binding rather than a view, so callers reach the toolbar's buttons and title as
   * toolbar.closeButton and the like.
   */
  @NonNull
  public final SafetyButtonCheckInToolbarBinding toolbar;

  private SafetyButtonCheckInRequestsListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView checkInRequestsList, @NonNull ComposeView sbOpInlineAlertComposeView,
      @NonNull SafetyButtonCheckInToolbarBinding toolbar) {
    this.rootView = rootView;
    this.checkInRequestsList = checkInRequestsList;
    this.sbOpInlineAlertComposeView = sbOpInlineAlertComposeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInRequestsListFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.check_in_requests_list;
      RecyclerView checkInRequestsList = ViewBindings.findChildViewById(rootView, id);
      if (checkInRequestsList == null) {
        break missingId;
      }

      id = R.id.sb_op_inline_alert_compose_view;
      ComposeView sbOpInlineAlertComposeView = ViewBindings.findChildViewById(rootView, id);
      if (sbOpInlineAlertComposeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because the included layout's root is bound separately below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs its own checks: a missing child inside the toolbar throws from there,
      // naming that child's id rather than R.id.toolbar.
      SafetyButtonCheckInToolbarBinding binding_toolbar = SafetyButtonCheckInToolbarBinding.bind(toolbar);

      return new SafetyButtonCheckInRequestsListFragmentBinding((ConstraintLayout) rootView,
          checkInRequestsList, sbOpInlineAlertComposeView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
