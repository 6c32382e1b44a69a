/*
 * Gives typed access to a FrameLayout root holding a progress bar, a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the tree and hands it to bind. bind fetches the three
 * children with plain findViewById calls and passes them straight to the constructor, without the
 * labelled missing-view checks used in the other bindings.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds a video device's overview: its pull-to-refresh list and the progress shown while loading.
 */
public final class VideoSettingsDeviceOverviewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private VideoSettingsDeviceOverviewFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recycler,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSettingsDeviceOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.video_settings_device_overview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSettingsDeviceOverviewFragmentBinding bind(@NonNull View rootView) {
    // Children are passed in constructor order: progress bar, list, refresh layout. A lookup that
    // finds nothing passes null, and a non-FrameLayout root throws a ClassCastException.
    return new VideoSettingsDeviceOverviewFragmentBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.progress_bar),
        rootView.findViewById(R.id.recycler),
        rootView.findViewById(R.id.swipe_refresh));
  }
}
