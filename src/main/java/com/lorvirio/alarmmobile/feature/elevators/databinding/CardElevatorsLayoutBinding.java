/*
 * Binds the elevators card's root frame to two nested view bindings, one for several elevators and
 * one for a single elevator. bind finds each included child by id and binds it through its own
 * binding class. It throws with the resource name of the first child that is missing.
 */
package com.lorvirio.alarmmobile.feature.elevators.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.feature.elevators.R;

/**
 * Typed handles to the elevators card: the pager of several elevators and the view of a single one.
 */
public final class CardElevatorsLayoutBinding implements ViewBinding {
  /**
   * The card's outer frame, handed out by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ElevatorsMultipleViewBinding multipleElevatorView;

  @NonNull
  public final ElevatorsSingleViewBinding singleElevatorView;

  private CardElevatorsLayoutBinding(@NonNull FrameLayout rootView, @NonNull ElevatorsMultipleViewBinding multipleElevatorView, @NonNull ElevatorsSingleViewBinding singleElevatorView) {
    this.rootView = rootView;
    this.multipleElevatorView = multipleElevatorView;
    this.singleElevatorView = singleElevatorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardElevatorsLayoutBinding bind(@NonNull View rootView) {
    // The first child not found ends the search, and its id names it in the exception.
    int id;
    missingId: {
      id = R.id.multiple_elevator_view;
      View multipleElevatorView = ViewBindings.findChildViewById(rootView, id);
      if (multipleElevatorView == null) {
        break missingId;
      }
      // The multiple view is bound before the single view is looked up, so a missing single view
      // is reported only after this step succeeded.
      ElevatorsMultipleViewBinding binding_multipleElevatorView = ElevatorsMultipleViewBinding.bind(multipleElevatorView);

      id = R.id.single_elevator_view;
      View singleElevatorView = ViewBindings.findChildViewById(rootView, id);
      if (singleElevatorView == null) {
        break missingId;
      }
      ElevatorsSingleViewBinding binding_singleElevatorView = ElevatorsSingleViewBinding.bind(singleElevatorView);

      // The cast requires the root view to be a FrameLayout, otherwise it throws
      // ClassCastException.
      return new CardElevatorsLayoutBinding((FrameLayout) rootView, binding_multipleElevatorView, binding_singleElevatorView);
    }
    // Reached only through break, with id still holding the id that was not found; its full
    // resource name makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
