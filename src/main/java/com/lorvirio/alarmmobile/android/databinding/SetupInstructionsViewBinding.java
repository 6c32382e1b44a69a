/*
 * Wraps the setup prompt's layout, giving typed access to its button and its instruction text.
 * inflate creates the tree and passes the root to bind. bind looks up the two children by ID,
 * button first, and throws naming whichever is missing first.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * Binding for a card's setup prompt (setup_instructions_view): the instructions and the button
 * that starts the setup. The root is a LinearLayout.
 */
public final class SetupInstructionsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmButton setupButton;

  @NonNull
  public final AlarmTextView setupInstructions;

  private SetupInstructionsViewBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmButton setupButton, @NonNull AlarmTextView setupInstructions) {
    this.rootView = rootView;
    this.setupButton = setupButton;
    this.setupInstructions = setupInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because otherwise the root is added to
   * it directly.
   */
  @NonNull
  public static SetupInstructionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.setup_instructions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupInstructionsViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If setup_button is absent, the instructions text is never
    // searched for and the message names setup_button.
    missingId: {
      id = R.id.setup_button;
      AlarmButton setupButton = ViewBindings.findChildViewById(rootView, id);
      if (setupButton == null) {
        break missingId;
      }

      id = R.id.setup_instructions;
      AlarmTextView setupInstructions = ViewBindings.findChildViewById(rootView, id);
      if (setupInstructions == null) {
        break missingId;
      }

      // The LinearLayout cast happens after both lookups; a root of another type throws
      // ClassCastException.
      return new SetupInstructionsViewBinding((LinearLayout) rootView, setupButton, setupInstructions);
    }
    // Runs only after a break, with id holding the missing child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
