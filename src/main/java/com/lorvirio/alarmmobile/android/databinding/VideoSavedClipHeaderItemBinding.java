/*
 * Binds the saved clip header item layout, a ConstraintLayout holding a header text view and an
 * info image button, to typed fields. inflate builds the tree and hands it to bind, which requires
 * both children and throws, naming the first one it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

@SuppressWarnings("all")
public final class VideoSavedClipHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView videoSavedClipHeader;

  @NonNull
  public final ImageButton videoSavedClipInfoButton;

  private VideoSavedClipHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView videoSavedClipHeader,
      @NonNull ImageButton videoSavedClipInfoButton) {
    this.rootView = rootView;
    this.videoSavedClipHeader = videoSavedClipHeader;
    this.videoSavedClipInfoButton = videoSavedClipInfoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A true attachToParent needs a non-null parent, since the inflated root is added to it directly
   * before binding.
   */
  @NonNull
  public static VideoSavedClipHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_saved_clip_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSavedClipHeaderItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way, so after a break it names the missing view; if the
    // header is absent, the info button is never looked up.
    int id;
    missingId: {
      id = R.id.video_saved_clip_header;
      AlarmTextView videoSavedClipHeader = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipHeader == null) {
        break missingId;
      }

      id = R.id.video_saved_clip_info_button;
      ImageButton videoSavedClipInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSavedClipInfoButton == null) {
        break missingId;
      }

      // Casts rootView, so the item layout's root must be a ConstraintLayout.
      return new VideoSavedClipHeaderItemBinding((ConstraintLayout) rootView, videoSavedClipHeader,
          videoSavedClipInfoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
