/*
 * Gives typed access to an inflated landscape fullscreen layout whose root is a FrameLayout that
 * holds one more FrameLayout, found by id. Both inflate overloads end in bind. bind looks up the
 * container, checks it and wraps the root and the container in a new instance. bind can also be
 * called on a view tree inflated elsewhere.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds the landscape_fullscreen_activity layout: the container the hosted fragment is shown in.
 */
public final class LandscapeFullscreenActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by bind below the root; it is non-null in every instance, because the private
   * constructor is only called after the null check.
   */
  @NonNull
  public final FrameLayout landscapeFullscreenContainer;

  private LandscapeFullscreenActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout landscapeFullscreenContainer) {
    this.rootView = rootView;
    this.landscapeFullscreenContainer = landscapeFullscreenContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandscapeFullscreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandscapeFullscreenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can shape the root's layout params. Attaching is done by
    // hand next, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.landscape_fullscreen_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandscapeFullscreenActivityBinding bind(@NonNull View rootView) {
    int id = R.id.landscape_fullscreen_container;
    FrameLayout landscapeFullscreenContainer = ViewBindings.findChildViewById(rootView, id);
    // A container that is not in the tree is reported by its resource name and is never stored as
    // null in the field.
    if (landscapeFullscreenContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the given root is not a FrameLayout.
    return new LandscapeFullscreenActivityBinding((FrameLayout) rootView, landscapeFullscreenContainer);
  }
}
