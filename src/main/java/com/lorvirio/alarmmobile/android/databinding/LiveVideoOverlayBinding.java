/*
 * Wraps the root ConstraintLayout of the live video overlay layout and looks up no child views.
 * inflate builds the tree from the layout resource and hands its root to bind. bind only casts
 * that root and stores it, and it can also be given a tree inflated elsewhere.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

/**
 * The overlay laid over a live video player: restart, cannot-connect, privacy-mode and message layouts. Each wrapper binds its part from this root.
 */
public final class LiveVideoOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LiveVideoOverlayBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while not attaching lets it shape the root's layout params. Attaching
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.live_video_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoOverlayBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the root is not a ConstraintLayout.
    return new LiveVideoOverlayBinding((ConstraintLayout) rootView);
  }
}
