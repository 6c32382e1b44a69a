/*
 * Wraps a given view tree in typed references to five views of a cannot-connect panel: a
 * container, a message text, a button row and two AlarmButton instances. The class offers no
 * inflate method, so callers pass a root inflated elsewhere to bind, its single factory. bind
 * checks the ids beneath that root one after another. It builds an instance holding all five
 * views, or throws as soon as one is absent, naming the id of that first absent view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

/**
 * Binds the cannot-connect (troubleshoot) layout inside a live video overlay: its message and its retry and troubleshoot buttons. The root is the overlay's.
 */
public final class LiveVideoCantConnectLayoutMvtuGridBinding implements ViewBinding {
  /**
   * What getRoot returns; it is kept apart from the five child views found under it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout liveVideoCantConnectContainer;

  @NonNull
  public final TextView liveVideoCantConnectMessage;

  @NonNull
  public final LinearLayout liveVideoCantConnectButtons;

  @NonNull
  public final AlarmButton liveVideoRetryButton;

  @NonNull
  public final AlarmButton liveVideoTroubleshootButton;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private LiveVideoCantConnectLayoutMvtuGridBinding(@NonNull View rootView, @NonNull LinearLayout liveVideoCantConnectContainer, @NonNull TextView liveVideoCantConnectMessage, @NonNull LinearLayout liveVideoCantConnectButtons, @NonNull AlarmButton liveVideoRetryButton, @NonNull AlarmButton liveVideoTroubleshootButton) {
    this.rootView = rootView;
    this.liveVideoCantConnectContainer = liveVideoCantConnectContainer;
    this.liveVideoCantConnectMessage = liveVideoCantConnectMessage;
    this.liveVideoCantConnectButtons = liveVideoCantConnectButtons;
    this.liveVideoRetryButton = liveVideoRetryButton;
    this.liveVideoTroubleshootButton = liveVideoTroubleshootButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoCantConnectLayoutMvtuGridBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.live_video_cant_connect_container;
      // findChildViewById gives null when nothing beneath rootView has this id. A match of the
      // wrong class throws ClassCastException on this assignment.
      LinearLayout liveVideoCantConnectContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoCantConnectContainer == null) {
        break missingId;
      }

      id = R.id.live_video_cant_connect_message;
      TextView liveVideoCantConnectMessage = ViewBindings.findChildViewById(rootView, id);
      // If the container exists but this text does not, id is live_video_cant_connect_message when
      // the break fires, and that is the id the exception names.
      if (liveVideoCantConnectMessage == null) {
        break missingId;
      }

      id = R.id.live_video_cant_connect_buttons;
      LinearLayout liveVideoCantConnectButtons = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoCantConnectButtons == null) {
        break missingId;
      }

      id = R.id.live_video_retry_button;
      AlarmButton liveVideoRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoRetryButton == null) {
        break missingId;
      }

      id = R.id.live_video_troubleshoot_button;
      AlarmButton liveVideoTroubleshootButton = ViewBindings.findChildViewById(rootView, id);
      // Looked up last, so it matters only once the first four views were all found.
      if (liveVideoTroubleshootButton == null) {
        break missingId;
      }

      // Only reached when all five lookups returned views; the View cast is a no-op.
      return new LiveVideoCantConnectLayoutMvtuGridBinding((View) rootView, liveVideoCantConnectContainer, liveVideoCantConnectMessage, liveVideoCantConnectButtons, liveVideoRetryButton, liveVideoTroubleshootButton);
    }
    // getResourceName expands the numeric id to its package:type/entry name, so the message
    // identifies which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
