/*
 * Binds a toolbar layout rooted at a ConstraintLayout with an add-notes button, a back image view
 * and a title text. Only bind is offered, so callers must supply an already-inflated root. bind
 * finds the three children by id and returns an immutable binding, or throws naming the first one
 * missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class SafetyButtonTimelineToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton notesAddButton;

  @NonNull
  public final RtlImageView timelineBackButton;

  @NonNull
  public final AlarmTextView timelineTitleText;

  private SafetyButtonTimelineToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton notesAddButton, @NonNull RtlImageView timelineBackButton,
      @NonNull AlarmTextView timelineTitleText) {
    this.rootView = rootView;
    this.notesAddButton = notesAddButton;
    this.timelineBackButton = timelineBackButton;
    this.timelineTitleText = timelineTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonTimelineToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it at the absent view. If
    // notes_add_button is found but timeline_back_button is not, the message names
    // timeline_back_button and the title is never searched for.
    missingId: {
      id = R.id.notes_add_button;
      AppCompatImageButton notesAddButton = ViewBindings.findChildViewById(rootView, id);
      if (notesAddButton == null) {
        break missingId;
      }

      id = R.id.timeline_back_button;
      RtlImageView timelineBackButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineBackButton == null) {
        break missingId;
      }

      id = R.id.timeline_title_text;
      AlarmTextView timelineTitleText = ViewBindings.findChildViewById(rootView, id);
      if (timelineTitleText == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other type throws ClassCastException.
      return new SafetyButtonTimelineToolbarBinding((ConstraintLayout) rootView, notesAddButton,
          timelineBackButton, timelineTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
