/*
 * Holds typed references to the views of a payment method layout rooted at a LinearLayout: two
 * branded radio buttons, the radio group holding them, and a ViewPager2. The static bind method
 * looks up each child by resource id. It either builds an immutable binding or throws an exception
 * naming the first id it could not find. Callers pass in an already-inflated root, and getRoot
 * returns that same root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton;

public final class PaymentMethodsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandedRadioButton bankAccRadioButton;

  @NonNull
  public final BrandedRadioButton creditCardRadioButton;

  @NonNull
  public final RadioGroup paymentTypeRadioGroup;

  @NonNull
  public final ViewPager2 viewPager;

  private PaymentMethodsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BrandedRadioButton bankAccRadioButton,
      @NonNull BrandedRadioButton creditCardRadioButton,
      @NonNull RadioGroup paymentTypeRadioGroup, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bankAccRadioButton = bankAccRadioButton;
    this.creditCardRadioButton = creditCardRadioButton;
    this.paymentTypeRadioGroup = paymentTypeRadioGroup;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below. id is
    // reassigned before each lookup, so after a break it names the missing view. For example, if
    // the bank account button is found but credit_card_radio_button is not, the error names
    // credit_card_radio_button.
    missingId: {
      id = R.id.bank_acc_radio_button;
      BrandedRadioButton bankAccRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (bankAccRadioButton == null) {
        break missingId;
      }

      id = R.id.credit_card_radio_button;
      BrandedRadioButton creditCardRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (creditCardRadioButton == null) {
        break missingId;
      }

      id = R.id.payment_type_radio_group;
      RadioGroup paymentTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other view type fails here with a
      // ClassCastException rather than the missing-view error.
      return new PaymentMethodsLayoutBinding((LinearLayout) rootView, bankAccRadioButton,
          creditCardRadioButton, paymentTypeRadioGroup, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
