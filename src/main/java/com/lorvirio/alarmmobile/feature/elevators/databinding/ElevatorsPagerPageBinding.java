/*
 * Wraps one pager page whose root view is itself the list. inflate loads the layout, attaches it
 * to a parent if asked, and passes the root to bind. bind casts the root and stores the same
 * object twice, as the root and as elevatorsList.
 */
package com.lorvirio.alarmmobile.feature.elevators.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lorvirio.alarmmobile.feature.elevators.R;

/**
 * Typed handle to one page of the elevators pager: a grid list of elevators.
 */
public final class ElevatorsPagerPageBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView elevatorsList;

  private ElevatorsPagerPageBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView elevatorsList) {
    this.rootView = rootView;
    this.elevatorsList = elevatorsList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ElevatorsPagerPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against one, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElevatorsPagerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the page root, not the parent, comes back; attaching is done
    // by hand below when asked.
    View root = inflater.inflate(R.layout.elevators_pager_page, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElevatorsPagerPageBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so a null root is reported by name here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is the list itself.
    RecyclerView elevatorsList = (RecyclerView) rootView;
    // A root that is not a RecyclerView fails the cast above with a ClassCastException before this
    // line is reached.
    return new ElevatorsPagerPageBinding(elevatorsList, elevatorsList);
  }
}
