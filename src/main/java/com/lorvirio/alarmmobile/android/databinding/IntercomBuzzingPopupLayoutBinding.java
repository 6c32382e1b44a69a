/*
 * Wraps an inflated buzzing popup view and exposes its two text views. bind looks up the buzzing
 * text and then the reader text beneath the given root, casts the root to LinearLayout, and throws
 * NullPointerException with the first missing id's resource name if either is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;

/**
 * Binding for the popup that shows which door reader is buzzing (intercom_buzzing_popup_layout).
 */
public final class IntercomBuzzingPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView intercomReaderBuzzingText;

  @NonNull
  public final TextView intercomReaderText;

  private IntercomBuzzingPopupLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView intercomReaderBuzzingText, @NonNull TextView intercomReaderText) {
    this.rootView = rootView;
    this.intercomReaderBuzzingText = intercomReaderBuzzingText;
    this.intercomReaderText = intercomReaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntercomBuzzingPopupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the shared throw below, with id still
    // set; for example, if only intercom_reader_text is missing, the message names that id.
    missingId: {
      id = R.id.intercom_reader_buzzing_text;
      TextView intercomReaderBuzzingText = ViewBindings.findChildViewById(rootView, id);
      if (intercomReaderBuzzingText == null) {
        break missingId;
      }

      id = R.id.intercom_reader_text;
      TextView intercomReaderText = ViewBindings.findChildViewById(rootView, id);
      if (intercomReaderText == null) {
        break missingId;
      }

      // Reached only with both texts found.
      return new IntercomBuzzingPopupLayoutBinding((LinearLayout) rootView, intercomReaderBuzzingText, intercomReaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
