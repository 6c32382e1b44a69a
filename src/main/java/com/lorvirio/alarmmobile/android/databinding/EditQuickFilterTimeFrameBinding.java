/*
 * Binds a form for naming a quick filter and choosing a time frame, rooted at a ConstraintLayout.
 * It holds a Material text input and its TextInputLayout, a plain label, and a ComposeView
 * container for the time-frame part. The static bind method resolves the four ids in order and
 * either returns a binding with all fields set or throws NullPointerException naming the first
 * missing id. The private constructor makes bind the only way in.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EditQuickFilterTimeFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editTextQuickFilterName;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextInputLayout layoutQuickFilterName;

  /**
   * Only the host ComposeView is bound here; bind sets no content on it.
   */
  @NonNull
  public final ComposeView timeframeContainer;

  private EditQuickFilterTimeFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editTextQuickFilterName, @NonNull TextView labelName,
      @NonNull TextInputLayout layoutQuickFilterName, @NonNull ComposeView timeframeContainer) {
    this.rootView = rootView;
    this.editTextQuickFilterName = editTextQuickFilterName;
    this.labelName = labelName;
    this.layoutQuickFilterName = layoutQuickFilterName;
    this.timeframeContainer = timeframeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The edit text is looked up before its TextInputLayout, so a layout missing both reports
   * edit_text_quick_filter_name. A view found under an id but of another class fails with
   * ClassCastException at its typed assignment.
   */
  @NonNull
  public static EditQuickFilterTimeFrameBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.edit_text_quick_filter_name;
      TextInputEditText editTextQuickFilterName = ViewBindings.findChildViewById(rootView, id);
      if (editTextQuickFilterName == null) {
        break missingId;
      }

      id = R.id.label_name;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.layout_quick_filter_name;
      TextInputLayout layoutQuickFilterName = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuickFilterName == null) {
        break missingId;
      }

      id = R.id.timeframe_container;
      ComposeView timeframeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeframeContainer == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all four children have been found.
      return new EditQuickFilterTimeFrameBinding((ConstraintLayout) rootView,
          editTextQuickFilterName, labelName, layoutQuickFilterName, timeframeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
