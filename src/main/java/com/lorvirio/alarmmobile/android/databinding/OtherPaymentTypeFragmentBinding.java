/*
 * Covers a LinearLayout root that contains one included layout, bound as its own nested binding.
 * inflate builds the layout and calls bind. bind finds the included layout's root by id, binds it,
 * and reuses the root itself as the container reference.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class OtherPaymentTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PaymentMethodsLayoutBinding paymentMethodsLayout;

  /**
   * The same object as rootView; bind assigns the root here without any lookup.
   */
  @NonNull
  public final LinearLayout viewPagerContainer;

  private OtherPaymentTypeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PaymentMethodsLayoutBinding paymentMethodsLayout,
      @NonNull LinearLayout viewPagerContainer) {
    this.rootView = rootView;
    this.paymentMethodsLayout = paymentMethodsLayout;
    this.viewPagerContainer = viewPagerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherPaymentTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's own root; attaching, if asked, is done on
    // the next lines.
    View root = inflater.inflate(R.layout.other_payment_type_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherPaymentTypeFragmentBinding bind(@NonNull View rootView) {
    // Looks up the required child; a missing id is reported.
    int id;
    missingId: {
      id = R.id.payment_methods_layout;
      View paymentMethodsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsLayout == null) {
        break missingId;
      }
      // An exception from the nested bind propagates out of this method and skips the error path
      // below.
      PaymentMethodsLayoutBinding binding_paymentMethodsLayout = PaymentMethodsLayoutBinding.bind(paymentMethodsLayout);

      LinearLayout viewPagerContainer = (LinearLayout) rootView;

      return new OtherPaymentTypeFragmentBinding((LinearLayout) rootView,
          binding_paymentMethodsLayout, viewPagerContainer);
    }
    // Only payment_methods_layout can be reported here, since it is the sole lookup in this
    // method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
