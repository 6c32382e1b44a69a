/*
 * Maps a card layout whose ConstraintLayout root holds a loading spinner, a text view and a
 * refresh button. inflate builds the layout from its resource and then calls bind. bind finds the
 * three children by id and reuses the root itself as the card reference.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class NoonlightCardPendingAlarmViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingSpinner;

  /**
   * The same object as rootView: bind assigns the root itself here without a lookup.
   */
  @NonNull
  public final ConstraintLayout noonlightCard;

  @NonNull
  public final AlarmTextView noonlightCardText;

  @NonNull
  public final ActionButton refreshButton;

  private NoonlightCardPendingAlarmViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingSpinner, @NonNull ConstraintLayout noonlightCard,
      @NonNull AlarmTextView noonlightCardText, @NonNull ActionButton refreshButton) {
    this.rootView = rootView;
    this.loadingSpinner = loadingSpinner;
    this.noonlightCard = noonlightCard;
    this.noonlightCardText = noonlightCardText;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightCardPendingAlarmViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root with parent's layout
    // params while returning the layout's own root instead of parent.
    View root = inflater.inflate(R.layout.noonlight_card_pending_alarm_view, parent, false);
    if (attachToParent) {
      // Attaching manually after inflation keeps root pointing at the layout's root in both cases,
      // so bind sees the right view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoonlightCardPendingAlarmViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // No lookup is needed; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout noonlightCard = (ConstraintLayout) rootView;

      id = R.id.noonlight_card_text;
      AlarmTextView noonlightCardText = ViewBindings.findChildViewById(rootView, id);
      if (noonlightCardText == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ActionButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      return new NoonlightCardPendingAlarmViewBinding((ConstraintLayout) rootView, loadingSpinner,
          noonlightCard, noonlightCardText, refreshButton);
    }
    // For example, if refresh_button is missing, the spinner and text found earlier are dropped
    // and the message ends with the resource name for id/refresh_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
