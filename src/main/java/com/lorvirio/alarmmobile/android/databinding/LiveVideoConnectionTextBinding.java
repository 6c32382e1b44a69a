/*
 * Binds a single required TextView inside a root kept as a plain View, so any view type can serve
 * as the root, and bind throws if the text view is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class LiveVideoConnectionTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView videoOverlayPopupMessageText;

  private LiveVideoConnectionTextBinding(@NonNull View rootView,
      @NonNull TextView videoOverlayPopupMessageText) {
    this.rootView = rootView;
    this.videoOverlayPopupMessageText = videoOverlayPopupMessageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoConnectionTextBinding bind(@NonNull View rootView) {
    // With only one required view, no labelled block is needed; the ID is used directly in both
    // the lookup and the error message.
    TextView videoOverlayPopupMessageText =
        ViewBindings.findChildViewById(rootView, R.id.video_overlay_popup_message_text);
    if (videoOverlayPopupMessageText == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.video_overlay_popup_message_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No cast: rootView is stored exactly as passed.
    return new LiveVideoConnectionTextBinding(rootView, videoOverlayPopupMessageText);
  }
}
