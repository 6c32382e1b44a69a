/*
 * Wraps the wifi-credentials screen, whose FrameLayout root holds two included layouts that are
 * each exposed as their own nested binding rather than as plain views. inflate builds the view
 * tree and delegates to bind. bind finds each include by id, binds it with the nested class and
 * assembles the result, throwing with the resource name of the first include it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Holds typed references to the views in the matter_input_wifi_credentials_fragment layout: the credentials form and the loading view shown in its place. The root is a FrameLayout.
 */
public final class MatterInputWifiCredentialsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included credentials form; the form's own views are reached through
   * this object's fields.
   */
  @NonNull
  public final MatterInputWifiCredentialsLayoutBinding inputWifiCredentialsLayout;

  /**
   * Nested binding built from the include found under loading_fragment.
   */
  @NonNull
  public final MatterBaseLoadingFragmentBinding loadingFragment;

  private MatterInputWifiCredentialsFragmentBinding(@NonNull FrameLayout rootView, @NonNull MatterInputWifiCredentialsLayoutBinding inputWifiCredentialsLayout, @NonNull MatterBaseLoadingFragmentBinding loadingFragment) {
    this.rootView = rootView;
    this.inputWifiCredentialsLayout = inputWifiCredentialsLayout;
    this.loadingFragment = loadingFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatterInputWifiCredentialsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatterInputWifiCredentialsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's own root, not the parent, is returned and passed to
    // bind.
    View root = inflater.inflate(R.layout.matter_input_wifi_credentials_fragment, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatterInputWifiCredentialsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_wifi_credentials_layout;
      View inputWifiCredentialsLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputWifiCredentialsLayout == null) {
        break missingId;
      }
      // The include's root is bound here, before the next lookup, so any exception from the nested
      // bind ends this method before loading_fragment is checked.
      MatterInputWifiCredentialsLayoutBinding binding_inputWifiCredentialsLayout = MatterInputWifiCredentialsLayoutBinding.bind(inputWifiCredentialsLayout);

      id = R.id.loading_fragment;
      View loadingFragment = ViewBindings.findChildViewById(rootView, id);
      if (loadingFragment == null) {
        break missingId;
      }
      MatterBaseLoadingFragmentBinding binding_loadingFragment = MatterBaseLoadingFragmentBinding.bind(loadingFragment);

      // The root is cast to FrameLayout; a root of any other type throws ClassCastException.
      return new MatterInputWifiCredentialsFragmentBinding((FrameLayout) rootView, binding_inputWifiCredentialsLayout, binding_loadingFragment);
    }
    // id still holds whichever include lookup failed, for example R.id.loading_fragment when only
    // the form was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
