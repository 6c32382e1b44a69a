package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds the error text inside a live video overlay. The root is the overlay's.
 */
public final class LiveVideoTextViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvNotSupported;

  private LiveVideoTextViewLayoutBinding(@NonNull View rootView, @NonNull TextView tvNotSupported) {
    this.rootView = rootView;
    this.tvNotSupported = tvNotSupported;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoTextViewLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_not_supported;
      TextView tvNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSupported == null) {
        break missingId;
      }

      return new LiveVideoTextViewLayoutBinding((View) rootView, tvNotSupported);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
