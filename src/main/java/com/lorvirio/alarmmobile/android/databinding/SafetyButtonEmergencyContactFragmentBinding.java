/*
 * Gives typed access to the emergency contact form: a toolbar, a name field, a phone number input
 * view, and buttons to add from the contact list, update and remove. inflate creates the layout
 * and passes its root to bind. bind finds the six children by ID in a fixed order and throws on
 * the first that is missing, so a returned binding has every field set.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.noonlight.core.ui.PhoneNumberInputView;

/**
 * Instances are made only through bind, since the constructor is private, so every field comes
 * from a completed set of lookups.
 */
public final class SafetyButtonEmergencyContactFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addFromContactListBtn;

  @NonNull
  public final EditText nameField;

  /**
   * A custom view type; the lookup's result is cast to it, so an element with this ID of another
   * class throws ClassCastException.
   */
  @NonNull
  public final PhoneNumberInputView phoneNumberInputView;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button updateButton;

  private SafetyButtonEmergencyContactFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button addFromContactListBtn, @NonNull EditText nameField,
      @NonNull PhoneNumberInputView phoneNumberInputView, @NonNull Button removeButton,
      @NonNull Toolbar toolbar, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.addFromContactListBtn = addFromContactListBtn;
    this.nameField = nameField;
    this.phoneNumberInputView = phoneNumberInputView;
    this.removeButton = removeButton;
    this.toolbar = toolbar;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, and the root is then added to it.
   */
  @NonNull
  public static SafetyButtonEmergencyContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root for bind, while parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.safety_button_emergency_contact_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyButtonEmergencyContactFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on a break, it names the missing child. With
    // name_field absent, the lookups stop there and the message names name_field; the later views
    // are never checked.
    missingId: {
      id = R.id.add_from_contact_list_btn;
      Button addFromContactListBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFromContactListBtn == null) {
        break missingId;
      }

      id = R.id.name_field;
      EditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.phone_number_input_view;
      PhoneNumberInputView phoneNumberInputView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputView == null) {
        break missingId;
      }

      id = R.id.remove_button;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the AndroidX Toolbar, so the layout element with this ID must be that class for
      // this assignment to succeed.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.update_button;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The root cast comes last, after all six children are found; a root that is not a
      // LinearLayout throws ClassCastException.
      return new SafetyButtonEmergencyContactFragmentBinding((LinearLayout) rootView,
          addFromContactListBtn, nameField, phoneNumberInputView, removeButton, toolbar, updateButton);
    }
    // Reached only through a break. The exception text is the fixed prefix plus the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
