/*
 * Binds the base_card_header layout to typed fields. inflate builds the layout and hands its root
 * to bind, which finds the title, the header image stub and the arrow by id. The binding then
 * keeps those views and the root LinearLayout.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.common.dashboardcard.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * View binding for the base_card_header layout: a dashboard card's title row.
 */
public final class BaseCardHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView cardTitle;

  @NonNull
  public final ViewStub stubImportHeaderImage;

  @NonNull
  public final ImageView cardArrow;

  private BaseCardHeaderBinding(@NonNull LinearLayout rootView, @NonNull AlarmTextView cardTitle,
      @NonNull ViewStub stubImportHeaderImage, @NonNull ImageView cardArrow) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.stubImportHeaderImage = stubImportHeaderImage;
    this.cardArrow = cardArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand afterwards, so bind gets
    // the header's own root rather than the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.base_card_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseCardHeaderBinding bind(@NonNull View rootView) {
    AlarmTextView cardTitle = rootView.findViewById(R.id.card_title);
    ViewStub stub = rootView.findViewById(R.id.stub_import_header_image);
    ImageView cardArrow = rootView.findViewById(R.id.card_arrow);
    // If any of the three views is missing, bind fails at once with a message naming the root's
    // resource, rather than failing later in a caller.
    if (cardTitle == null || stub == null || cardArrow == null) {
      throw new NullPointerException("Missing required view in base_card_header: " + rootView.getResources().getResourceName(rootView.getId()));
    }
    // The cast requires the layout's root to be a LinearLayout; any other root throws
    // ClassCastException here.
    return new BaseCardHeaderBinding((LinearLayout) rootView, cardTitle, stub, cardArrow);
  }
}
