/*
 * Collects the saved clips screen's views into one object: a filtered results label, a
 * RecyclerView, a SwipeRefreshLayout, a ComposeView container, a sort button, message title and
 * description texts, a progress bar and a retry button. inflate builds the tree and passes the
 * root to bind. bind resolves the nine children by ID in a fixed order and throws on the first
 * that is missing. Callers read the public fields after bind returns; the binding holds no other
 * state.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binding for the saved clips gallery; every view is required, so bind fails rather than returning
 * a partial binding.
 */
@SuppressWarnings("all")
public final class SavedClipsVideoFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView filteredResults;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ComposeView, so this slot hosts Compose content inside the view-based layout.
   */
  @NonNull
  public final ComposeView savedClipsAiSearchBubbleContainer;

  @NonNull
  public final Button savedClipsAiSearchSortButton;

  /**
   * Looked up by ID below the root like the others; the root itself is the FrameLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView videoSavedClipsMessageDescription;

  @NonNull
  public final TextView videoSavedClipsMessageTitle;

  @NonNull
  public final ProgressBar videoSavedClipsProgressBar;

  @NonNull
  public final Button videoSavedClipsRetryButton;

  private SavedClipsVideoFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView filteredResults,
      @NonNull RecyclerView recyclerView,
      @NonNull ComposeView savedClipsAiSearchBubbleContainer,
      @NonNull Button savedClipsAiSearchSortButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView videoSavedClipsMessageDescription,
      @NonNull TextView videoSavedClipsMessageTitle,
      @NonNull ProgressBar videoSavedClipsProgressBar,
      @NonNull Button videoSavedClipsRetryButton) {
    this.rootView = rootView;
    this.filteredResults = filteredResults;
    this.recyclerView = recyclerView;
    this.savedClipsAiSearchBubbleContainer = savedClipsAiSearchBubbleContainer;
    this.savedClipsAiSearchSortButton = savedClipsAiSearchSortButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.videoSavedClipsMessageDescription = videoSavedClipsMessageDescription;
    this.videoSavedClipsMessageTitle = videoSavedClipsMessageTitle;
    this.videoSavedClipsProgressBar = videoSavedClipsProgressBar;
    this.videoSavedClipsRetryButton = videoSavedClipsRetryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null; the root is then added to it with parent's
   * layout params.
   */
  @NonNull
  public static SavedClipsVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. With true, inflate would return
    // parent, and the FrameLayout cast in bind would apply to the wrong view.
    View root = inflater.inflate(R.layout.saved_clips_video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedClipsVideoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so the exception names exactly the first missing child in this
    // order. A layout lacking both the progress bar and the retry button reports the progress bar.
    missingId: {
      id = R.id.filtered_results;
      TextView filteredResults = ViewBindings.findChildViewById(rootView, id);
      if (filteredResults == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, so an ID placed on the root itself
      // would not match.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saved_clips_ai_search_bubble_container;
      ComposeView savedClipsAiSearchBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (savedClipsAiSearchBubbleContainer == null) {
        break missingId;
      }

      id = R.id.saved_clips_ai_search_sort_button;
      Button savedClipsAiSearchSortButton = ViewBindings.findChildViewById(rootView, id);
      if (savedClipsAiSearchSortButton == null) {
        break missingId;
      }

      // Typed as SwipeRefreshLayout. A view with this ID of another class throws
      // ClassCastException at this assignment, not the missing-ID exception.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.video_saved_clips_message_description;
      TextView videoSavedClipsMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipsMessageDescription == null) {
        break missingId;
      }

      id = R.id.video_saved_clips_message_title;
      TextView videoSavedClipsMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipsMessageTitle == null) {
        break missingId;
      }

      id = R.id.video_saved_clips_progress_bar;
      ProgressBar videoSavedClipsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipsProgressBar == null) {
        break missingId;
      }

      id = R.id.video_saved_clips_retry_button;
      Button videoSavedClipsRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipsRetryButton == null) {
        break missingId;
      }

      // The root cast is applied only after all nine lookups succeed; a root that is not a
      // FrameLayout throws ClassCastException.
      return new SavedClipsVideoFragmentBinding((FrameLayout) rootView, filteredResults, recyclerView, savedClipsAiSearchBubbleContainer, savedClipsAiSearchSortButton, swipeRefreshLayout, videoSavedClipsMessageDescription, videoSavedClipsMessageTitle, videoSavedClipsProgressBar, videoSavedClipsRetryButton);
    }
    // getResourceName resolves the failing ID against the root's resources to give a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
