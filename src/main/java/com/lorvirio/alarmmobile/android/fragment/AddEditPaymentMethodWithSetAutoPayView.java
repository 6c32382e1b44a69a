/*
 * Declares what the add/edit payment method screen offers to the code that drives it. This covers
 * reading the billing summary, the entered payment method as a Bundle and the user's action, and
 * showing one message per invalid field plus a call that hides them all. It also covers one
 * display call per outcome of saving the method and setting auto pay, control of the auto pay
 * switches, dialogs and progress, and registering the bank account and credit card pages.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;

/**
 * The add/edit payment method screen: a credit card page and a bank account page (payment method
 * types 1 and 0), each with its auto pay switch.
 */
public interface AddEditPaymentMethodWithSetAutoPayView {

    GetBillingSummaryResponse getBillingSummary();

    Bundle getNewPaymentMethod();

    int getUserAction();

    void selectTab(int tabPosition);

    void showBankAccountNicknameIsEmpty();

    void showBankAccountAccountHolderIsEmpty();

    void showBankAccountRoutingNumberIsEmpty();

    void showBankAccountAccountNumberIsEmpty();

    void showBankAccountRoutingNumberIsInvalid();

    void showBankAccountRoutingNumbersDontMatch();

    void showBankAccountAccountNumbersDontMatch();

    void showCreditCardNicknameIsEmpty();

    void showEmptyCreditCardNameOnCardIsEmpty();

    void showCreditCardIsInvalid();

    void hideAllInvalidInputMessages();

    void displayAddEditPaymentMethodAndSetAutoPaySucceeded();

    /**
     * The display calls that take an errorMessage cover the outcomes where a step failed; the two
     * without one cover full success.
     */
    void displayAddEditPaymentMethodSucceededAndSetAutoPayFailed(String errorMessage);

    void displayAddEditPaymentMethodAndSetAutoPayFailed(String errorMessage);

    void displayAddEditPaymentMethodFailed(String errorMessage);

    void displayAddEditPaymentMethodSucceeded();

    boolean autoPaySwitchTouched(boolean isChecked, int paymentMethodType);

    void setAutoPaySwitchEnabled(boolean isChecked, int paymentMethodType);

    void showTermsAndConditionsDialog(String url, Bundle extras);

    void handleErrorFromServer(String message, Bundle args);

    void showReplacePaymentMethodDialog(Bundle extras);

    void showOnePaymentMethodOnlyDialog();

    void showUnSavedChangesDialog();

    void showProgressDialog();

    void dismissActiveProgressDialog();

    void registerBankAccountChildView(BankAccountWithSetAutoPayPageFragment fragment);

    void registerCreditCardChildView(CreditCardWithSetAutoPayPageFragment fragment);

    void unregisterBankAccountChildView();

    void unregisterCreditCardView();
}
