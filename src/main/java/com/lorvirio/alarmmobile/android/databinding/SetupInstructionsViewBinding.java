package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;

/**
 * What a device that still needs setup shows: instructions and the setup button.
 */
public final class SetupInstructionsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button setupButton;

  @NonNull
  public final TextView setupInstructions;

  private SetupInstructionsViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button setupButton,
      @NonNull TextView setupInstructions) {
    this.rootView = rootView;
    this.setupButton = setupButton;
    this.setupInstructions = setupInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupInstructionsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.setup_button;
      Button setupButton = ViewBindings.findChildViewById(rootView, id);
      if (setupButton == null) {
        break missingId;
      }

      id = R.id.setup_instructions;
      TextView setupInstructions = ViewBindings.findChildViewById(rootView, id);
      if (setupInstructions == null) {
        break missingId;
      }

      return new SetupInstructionsViewBinding((LinearLayout) rootView, setupButton, setupInstructions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
