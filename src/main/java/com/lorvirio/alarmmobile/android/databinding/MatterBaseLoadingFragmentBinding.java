/*
 * Gives typed access to a loading screen layout: two AlarmTextView instances under a LinearLayout
 * root. Either inflate overload builds the tree from the layout resource and passes its root to
 * bind. bind looks up the description text first, then the title, and builds an instance only if
 * both exist. Otherwise it throws with the name of the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * Holds typed references to the views in the matter_base_loading_fragment layout: the title and description under the spinner. The root is a LinearLayout.
 */
public final class MatterBaseLoadingFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the tree both text views were found in.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView matterLoadingDescriptionText;

  @NonNull
  public final AlarmTextView matterLoadingTitle;

  /**
   * Private, so instances come only from bind after both lookups succeeded.
   */
  private MatterBaseLoadingFragmentBinding(@NonNull LinearLayout rootView, @NonNull AlarmTextView matterLoadingDescriptionText, @NonNull AlarmTextView matterLoadingTitle) {
    this.rootView = rootView;
    this.matterLoadingDescriptionText = matterLoadingDescriptionText;
    this.matterLoadingTitle = matterLoadingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterBaseLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds the returned root where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatterBaseLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.matter_base_loading_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatterBaseLoadingFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.matter_loading_description_text;
      AlarmTextView matterLoadingDescriptionText = ViewBindings.findChildViewById(rootView, id);
      // The description is checked before the title, so when both are absent the message names the
      // description id.
      if (matterLoadingDescriptionText == null) {
        break missingId;
      }

      id = R.id.matter_loading_title;
      // Null if no view beneath the root has this id. A view of another class throws
      // ClassCastException here.
      AlarmTextView matterLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (matterLoadingTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a LinearLayout.
      return new MatterBaseLoadingFragmentBinding((LinearLayout) rootView, matterLoadingDescriptionText, matterLoadingTitle);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
