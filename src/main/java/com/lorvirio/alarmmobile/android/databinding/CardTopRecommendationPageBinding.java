/*
 * Inflates or wraps one recommendation page and exposes its description, image, title and
 * thumbnail progress bar as typed fields. Both inflate overloads end in bind, which looks up the
 * four children in a fixed order and returns a binding only when all are present; otherwise it
 * throws, naming the first absent one. The root must be a LinearLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Typed references to the views in card_top_recommendation_page: one recommended item's image,
 * title and description.
 */
public final class CardTopRecommendationPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardDescription;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ProgressBar thumbnailProgressBar;

  private CardTopRecommendationPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardDescription, @NonNull ImageView cardImage, @NonNull TextView cardTitle,
      @NonNull ProgressBar thumbnailProgressBar) {
    this.rootView = rootView;
    this.cardDescription = cardDescription;
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
    this.thumbnailProgressBar = thumbnailProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static CardTopRecommendationPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTopRecommendationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent's
    // type without adding the view. The view is added by hand below, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.card_top_recommendation_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTopRecommendationPageBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is description, image, title, progress bar. For example, if the image is
    // missing, id still holds R.id.card_image at the break, and the message ends with that
    // resource's name in the form package:id/card_image.
    missingId: {
      id = R.id.card_description;
      TextView cardDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardDescription == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.thumbnail_progress_bar;
      ProgressBar thumbnailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailProgressBar == null) {
        break missingId;
      }

      return new CardTopRecommendationPageBinding((LinearLayout) rootView, cardDescription,
          cardImage, cardTitle, thumbnailProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
