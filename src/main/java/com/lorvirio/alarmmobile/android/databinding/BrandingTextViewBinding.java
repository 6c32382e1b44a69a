/*
 * Gives typed access to the single branding title view. bind looks for that one child under the
 * given root and returns a binding holding it. If the child is absent, it throws a
 * NullPointerException with the id's resource name. The caller inflates the layout, since no
 * inflate method is offered.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView;

/**
 * Holds typed references to the views in the branding_text_view layout: the toolbar title. The root is a FrameLayout.
 */
public final class BrandingTextViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ToolbarTextView brandingTextView;

  private BrandingTextViewBinding(@NonNull FrameLayout rootView, @NonNull ToolbarTextView brandingTextView) {
    this.rootView = rootView;
    this.brandingTextView = brandingTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandingTextViewBinding bind(@NonNull View rootView) {
    // Set before the lookup so that the missing-view branch can name the id that failed.
    int id;
    missingId: {
      id = R.id.branding_text_view;
      ToolbarTextView brandingTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandingTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast fails with ClassCastException.
      return new BrandingTextViewBinding((FrameLayout) rootView, brandingTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
