/*
 * Binds a layout whose root is itself a RecyclerView, so the binding holds only that root. inflate
 * builds the view and passes it to bind, which just casts it.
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
 * Binds the video settings screen, which is a single list.
 */
public final class VideoSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private VideoSettingsFragmentBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. attachToParent true needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.video_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSettingsFragmentBinding bind(@NonNull View rootView) {
    // There are no children to look up, and a root that is not a RecyclerView throws a
    // ClassCastException.
    return new VideoSettingsFragmentBinding((RecyclerView) rootView);
  }
}
