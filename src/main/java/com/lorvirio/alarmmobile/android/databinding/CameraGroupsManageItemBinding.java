/*
 * Gives typed access to the views of one camera groups row: two texts, a checkbox, and two marks
 * typed as plain View. inflate builds the row, optionally attaches it, and passes it to bind. bind
 * looks up each id with findViewById and hands the results straight to the constructor without
 * checking them.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds a row of the camera groups list: name, camera count, pick box, open and reorder marks.
 */
public final class CameraGroupsManageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraGroupCameraCount;

  @NonNull
  public final TextView cameraGroupName;

  /**
   * Typed as plain View, like chevronRight, so the binding needs only some view with this id and
   * offers no widget-specific methods for it.
   */
  @NonNull
  public final View cameraGroupReorder;

  @NonNull
  public final CheckBox cameraGroupsManageCheckbox;

  @NonNull
  public final View chevronRight;

  private CameraGroupsManageItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cameraGroupCameraCount, @NonNull TextView cameraGroupName,
      @NonNull View cameraGroupReorder, @NonNull CheckBox cameraGroupsManageCheckbox,
      @NonNull View chevronRight) {
    this.rootView = rootView;
    this.cameraGroupCameraCount = cameraGroupCameraCount;
    this.cameraGroupName = cameraGroupName;
    this.cameraGroupReorder = cameraGroupReorder;
    this.cameraGroupsManageCheckbox = cameraGroupsManageCheckbox;
    this.chevronRight = chevronRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraGroupsManageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the call returns the row rather than the
    // parent; addView attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_groups_manage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraGroupsManageItemBinding bind(@NonNull View rootView) {
    // The root cast is the first argument, so a root that is not a LinearLayout fails with
    // ClassCastException before any lookup runs; each findViewById searches the whole tree,
    // including the root.
    return new CameraGroupsManageItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.camera_group_camera_count),
        rootView.findViewById(R.id.camera_group_name),
        rootView.findViewById(R.id.camera_group_reorder),
        rootView.findViewById(R.id.camera_groups_manage_checkbox),
        rootView.findViewById(R.id.chevron_right));
  }
}
