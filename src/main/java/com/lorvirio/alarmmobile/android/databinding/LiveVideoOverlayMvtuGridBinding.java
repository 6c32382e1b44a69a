/*
 * Wraps the root ConstraintLayout of its overlay layout and does no child lookups. inflate builds
 * the tree from the layout resource and forwards the root to bind. bind casts that root and stores
 * it, and it can equally wrap a root that was inflated elsewhere.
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
public final class LiveVideoOverlayMvtuGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LiveVideoOverlayMvtuGridBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoOverlayMvtuGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving the parent without attaching lets it produce the root's layout params. Attachment
    // follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.live_video_overlay_mvtu_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoOverlayMvtuGridBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the supplied root is not a ConstraintLayout.
    return new LiveVideoOverlayMvtuGridBinding((ConstraintLayout) rootView);
  }
}
