/*
 * Gives typed access to the views of a document preview layout: an ImageView, a RecyclerView named
 * pdfView, a WebView and several LinearLayout containers. It offers no inflate, only bind, so the
 * caller must inflate the layout itself and pass in its root, which must be a ConstraintLayout.
 * bind requires all seven children and fails at the first one that is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class HomeDocumentPreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout documentPreviewButtons;

  @NonNull
  public final LinearLayout documentPreviewDeleteButton;

  @NonNull
  public final LinearLayout documentPreviewShareButton;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final RecyclerView pdfView;

  @NonNull
  public final LinearLayout photoSettingNoPreview;

  @NonNull
  public final WebView textPreview;

  /**
   * Private: instances come only from bind, after every argument has been checked to be non-null.
   */
  private HomeDocumentPreviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout documentPreviewButtons,
      @NonNull LinearLayout documentPreviewDeleteButton,
      @NonNull LinearLayout documentPreviewShareButton, @NonNull ImageView imagePreview,
      @NonNull RecyclerView pdfView, @NonNull LinearLayout photoSettingNoPreview,
      @NonNull WebView textPreview) {
    this.rootView = rootView;
    this.documentPreviewButtons = documentPreviewButtons;
    this.documentPreviewDeleteButton = documentPreviewDeleteButton;
    this.documentPreviewShareButton = documentPreviewShareButton;
    this.imagePreview = imagePreview;
    this.pdfView = pdfView;
    this.photoSettingNoPreview = photoSettingNoPreview;
    this.textPreview = textPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No view is optional here: each of the seven lookups jumps to the error path on null, and the
   * lookups stop at the first failure.
   */
  @NonNull
  public static HomeDocumentPreviewFragmentBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it identifies the view that was missing.
    int id;
    missingId: {
      id = R.id.document_preview_buttons;
      LinearLayout documentPreviewButtons = ViewBindings.findChildViewById(rootView, id);
      if (documentPreviewButtons == null) {
        break missingId;
      }

      id = R.id.document_preview_delete_button;
      LinearLayout documentPreviewDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (documentPreviewDeleteButton == null) {
        break missingId;
      }

      id = R.id.document_preview_share_button;
      LinearLayout documentPreviewShareButton = ViewBindings.findChildViewById(rootView, id);
      if (documentPreviewShareButton == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.pdfView;
      RecyclerView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.photo_setting_no_preview;
      LinearLayout photoSettingNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingNoPreview == null) {
        break missingId;
      }

      id = R.id.textPreview;
      WebView textPreview = ViewBindings.findChildViewById(rootView, id);
      if (textPreview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // the children were found.
      return new HomeDocumentPreviewFragmentBinding((ConstraintLayout) rootView,
          documentPreviewButtons, documentPreviewDeleteButton, documentPreviewShareButton,
          imagePreview, pdfView, photoSettingNoPreview, textPreview);
    }
    // Reached only through a break; converts the stored ID to its resource name for the message,
    // so a missing pdfView gives a name ending in id/pdfView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
