/*
 * Wraps save_camera_group_layout, whose root is itself the RecyclerView, so inflate creates it and
 * bind only casts.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds the camera group editor: the list of its rows.
 */
public final class SaveCameraGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, so this field and getRoot return one RecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private SaveCameraGroupLayoutBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveCameraGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the RecyclerView itself, rather than parent, is returned to bind.
    View root = inflater.inflate(R.layout.save_camera_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveCameraGroupLayoutBinding bind(@NonNull View rootView) {
    // No child lookup happens, so bind never reports a missing ID. A root of another type throws
    // ClassCastException.
    return new SaveCameraGroupLayoutBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
