/*
 * Resolves the four views of the Matter error screen beneath a root that must itself be a
 * ConstraintLayout, and holds them in an immutable binding. bind checks the ids one after another,
 * records each id before searching so the first miss can be named, and constructs the binding only
 * once all four are found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.FadingEdgeRecyclerView;

/**
 * Binding class for the Matter base error fragment layout. Provides views for the Error Buttons,
 * Error Icon, Error Message, and Error Title.
 */
public final class MatterBaseErrorFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FadingEdgeRecyclerView matterErrorButtons;

  @NonNull
  public final ImageView matterErrorIcon;

  @NonNull
  public final AlarmTextView matterErrorMessage;

  @NonNull
  public final AlarmTextView matterErrorTitle;

  private MatterBaseErrorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FadingEdgeRecyclerView matterErrorButtons, @NonNull ImageView matterErrorIcon,
      @NonNull AlarmTextView matterErrorMessage, @NonNull AlarmTextView matterErrorTitle) {
    this.rootView = rootView;
    this.matterErrorButtons = matterErrorButtons;
    this.matterErrorIcon = matterErrorIcon;
    this.matterErrorMessage = matterErrorMessage;
    this.matterErrorTitle = matterErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only way to obtain an instance; no inflate method exists here, so the caller inflates the
   * layout and passes its root in.
   */
  @NonNull
  public static MatterBaseErrorFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.matter_error_buttons;
      // Each found view is kept only in a local until all four are confirmed, so a miss leaves no
      // half-built binding behind.
      FadingEdgeRecyclerView matterErrorButtons = ViewBindings.findChildViewById(rootView, id);
      if (matterErrorButtons == null) {
        break missingId;
      }

      id = R.id.matter_error_icon;
      ImageView matterErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (matterErrorIcon == null) {
        break missingId;
      }

      id = R.id.matter_error_message;
      AlarmTextView matterErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (matterErrorMessage == null) {
        break missingId;
      }

      id = R.id.matter_error_title;
      AlarmTextView matterErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (matterErrorTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root throws
      // ClassCastException even when all four children were found.
      return new MatterBaseErrorFragmentBinding((ConstraintLayout) rootView, matterErrorButtons,
          matterErrorIcon, matterErrorMessage, matterErrorTitle);
    }
    // Example: with only matter_error_title missing, the first three checks pass, id ends as
    // R.id.matter_error_title, and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
