/*
 * Gives typed access to the payment-type text and to the nested payment-methods binding of one
 * layout. inflate builds the layout and hands it to bind, which looks up both children by id,
 * throws on the first one missing, and otherwise wraps them through the private constructor.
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

public final class AddEditPayMethodWithSetAutoPayFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PaymentMethodsLayoutBinding paymentMethodsLayout;

  @NonNull
  public final AlarmTextView paymentTypeText;

  private AddEditPayMethodWithSetAutoPayFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PaymentMethodsLayoutBinding paymentMethodsLayout,
      @NonNull AlarmTextView paymentTypeText) {
    this.rootView = rootView;
    this.paymentMethodsLayout = paymentMethodsLayout;
    this.paymentTypeText = paymentTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEditPayMethodWithSetAutoPayFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument form is offered; the inflater is told not to attach so that it
    // returns the layout root, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.add_edit_pay_method_with_set_auto_pay_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditPayMethodWithSetAutoPayFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view.
    int id;
    missingId: {
      id = R.id.payment_methods_layout;
      View paymentMethodsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsLayout == null) {
        break missingId;
      }
      // The payment-methods view is an included layout, so its binding is built here and may throw
      // its own missing-view error before paymentTypeText is checked.
      PaymentMethodsLayoutBinding binding_paymentMethodsLayout = PaymentMethodsLayoutBinding.bind(paymentMethodsLayout);

      id = R.id.payment_type_text;
      AlarmTextView paymentTypeText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new AddEditPayMethodWithSetAutoPayFragmentBinding((LinearLayout) rootView,
          binding_paymentMethodsLayout, paymentTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
