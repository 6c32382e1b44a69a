/*
 * Hosts a two-page form for adding or editing a payment method, with a radio group and a
 * ViewPager2 kept in step so that page 0 is the credit card page and page 1 the bank account page.
 * Each page fragment registers itself with this host, which then routes validation messages,
 * auto-pay switch state and input collection to the registered page. Save, back and auto-pay
 * toggles go to the presenter, which calls back through the view methods to show dialogs or
 * errors, or to finish. Dialog answers return through onDialogFinished, keyed by the purpose code
 * each dialog was built with.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.AddEditPayMethodWithSetAutoPayFragmentBinding;
import com.lorvirio.alarmmobile.android.databinding.PaymentMethodsLayoutBinding;
import com.lorvirio.alarmmobile.android.presenter.billing.AddEditPaymentMethodWithSetAutoPayClient;
import com.lorvirio.alarmmobile.android.presenter.billing.AddEditPaymentMethodWithSetAutoPayPresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.AddEditPaymentMethodWithSetAutoPayPresenterImpl;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;

/**
 * Fragment to handle the UI of the Add New Payment Method feature
 */

public class AddEditPaymentMethodWithSetAutoPayFragment extends AlarmMvpFragment<
        AddEditPaymentMethodWithSetAutoPayClient,
        AddEditPaymentMethodWithSetAutoPayView,
        AddEditPaymentMethodWithSetAutoPayPresenter> implements AddEditPaymentMethodWithSetAutoPayView {

    private RadioGroup mRadioGroup;
    private ViewPager2 mViewPager;
    private FragmentAdapter mFragmentAdapter;
    /**
     * Set by selectTab only for tab 1, then passed to the presenter and cleared in onPageSelected,
     * so it marks a single page change.
     */
    private boolean mPageWasSelectedProgrammatically;
    private ViewPager2.OnPageChangeCallback mOnPageCallback;
    /**
     * Set by the page through registerBankAccountChildView and reset to null by
     * unregisterBankAccountChildView; every bank-account call in this class goes through it.
     */
    private BankAccountWithSetAutoPayPageFragment mBankAccountFragment;
    private CreditCardWithSetAutoPayPageFragment mCreditCardFragment;

    /**
     * The three argument keys written here are the ones read back by getTitleResource,
     * getBillingSummary and getUserAction.
     */
    public static AddEditPaymentMethodWithSetAutoPayFragment newInstance(
            @StringRes int titleRes,
            GetBillingSummaryResponse billingSummary,
            int userAction) {
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putParcelable("billing_summary", billingSummary);
        args.putInt("user_action", userAction);

        AddEditPaymentMethodWithSetAutoPayFragment fragment =
                new AddEditPaymentMethodWithSetAutoPayFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AddEditPayMethodWithSetAutoPayFragmentBinding layoutBinding =
                AddEditPayMethodWithSetAutoPayFragmentBinding.inflate(inflater, container, false);
        PaymentMethodsLayoutBinding paymentMethodsLayout = layoutBinding.paymentMethodsLayout;

        mRadioGroup = paymentMethodsLayout.paymentTypeRadioGroup;
        mViewPager = paymentMethodsLayout.viewPager;

        // FragmentStateAdapter takes the host fragment, so the pages become child fragments of
        // this one; getNewPaymentMethod relies on this when it looks them up in the child fragment
        // manager.
        mFragmentAdapter = new FragmentAdapter(AddEditPaymentMethodWithSetAutoPayFragment.this);
        mViewPager.setAdapter(mFragmentAdapter);

        //Handle radio buttons page selection (page 0 is credit card, page 1 is bank account)
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // A radio change moves the pager, and the pager callback below checks the matching
            // radio button, so either control keeps the other in step.
            if(checkedId == R.id.bank_acc_radio_button) {
                mViewPager.setCurrentItem(1);
                return;
            }
            if (checkedId == R.id.credit_card_radio_button) {
                mViewPager.setCurrentItem(0);
            }
        });

        //Listen for viewPager selection changes
        mOnPageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The radio group's child order must match the page order: child 0 for credit card
                // and child 1 for bank account.
                RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(position);
                // The check stops a loop: checking an already checked button would fire the radio
                // listener again for the page that is already current.
                if(!radioButton.isChecked()) {
                    radioButton.setChecked(true);
                }
                getPresenter().pageSelected(position, mPageWasSelectedProgrammatically);
                mPageWasSelectedProgrammatically = false;
            }
        };
        // Removed in onDestroyView, which pairs with this registration made each time a view is
        // created.
        mViewPager.registerOnPageChangeCallback(mOnPageCallback);

        return layoutBinding.getRoot();
    }

    @Override
    public int getTitleResource() {
        return getArguments().getInt("title");
    }

    @Override
    public boolean hasActionBarShadow() {
        return true;
    }

    @Override
    public boolean handleBackArrow() {
        return getPresenter().handleBackButton();
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean handleBackButton() {
        return getPresenter().handleBackButton();
    }

    @Override
    public void onDestroyView() {
        mViewPager.unregisterOnPageChangeCallback(mOnPageCallback);
        super.onDestroyView();
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The save glyph sends the selected customer id to the presenter, which does validation
        // and the save.
        initializeMenuGlyphButton(menu, 1, R.string.billing_save, R.string.billing_save,
                GlyphConstants.CHECK, view -> getPresenter().saveMenuButtonClicked(getSelectedCustomerId()));
    }

    @Override
    public GetBillingSummaryResponse getBillingSummary() {
        return getArguments().getParcelable("billing_summary");
    }

    @Override
    public Bundle getNewPaymentMethod() {

        int currentPosition = mViewPager.getCurrentItem();
        // ViewPager2's FragmentStateAdapter tags each page with "f" plus its item id, and the
        // default item id is the position, so this finds the visible page.
        Fragment currentVisibleFragment = getChildFragmentManager().findFragmentByTag("f" + currentPosition);
        // The value -1 stays when no page is found, and the default branch then returns an empty
        // Bundle.
        int currentPaymentType = -1;
        if(currentVisibleFragment instanceof PaymentMethodPageFragment) {
            currentPaymentType = ((PaymentMethodPageFragment) currentVisibleFragment).getPaymentMethodTypeEnum();
        }

        // These are payment type values reported by the page, not pager positions: type 0 is bank
        // account (page 1) and type 1 is credit card (page 0).
        switch (currentPaymentType) {
            //Create new bank account bundle
            case 0:
                return getBankAccountPageFragment().getPaymentMethodInput();
            //Create new credit card bundle
            case 1:
                return getCreditCardPageFragment().getPaymentMethodInput();
            default:
                return new Bundle();
        }
    }

    @Override
    public void showBankAccountNicknameIsEmpty() {
        getBankAccountPageFragment().showEmptyNickname();
    }

    @Override
    public void showBankAccountAccountHolderIsEmpty() {
        getBankAccountPageFragment().showEmptyAccountHolder();
    }

    @Override
    public void showBankAccountRoutingNumberIsEmpty() {
        getBankAccountPageFragment().showEmptyRoutingNumber();
    }

    @Override
    public void showBankAccountAccountNumberIsEmpty() {
        getBankAccountPageFragment().showEmptyAccountNumber();
    }

    @Override
    public void showBankAccountRoutingNumberIsInvalid() {
        getBankAccountPageFragment().showInvalidRoutingNumber();
    }

    @Override
    public void showBankAccountRoutingNumbersDontMatch() {
        getBankAccountPageFragment().showRoutingNumbersDontMatch();
    }

    @Override
    public void showBankAccountAccountNumbersDontMatch() {
        getBankAccountPageFragment().showAccountNumbersDontMatch();
    }

    @Override
    public void showCreditCardNicknameIsEmpty() {
        getCreditCardPageFragment().showEmptyNickname();
    }

    @Override
    public void showEmptyCreditCardNameOnCardIsEmpty() {
        getCreditCardPageFragment().showEmptyNameOnCard();
    }

    @Override
    public void showCreditCardIsInvalid() {
        getCreditCardPageFragment().showInvalidCreditCard();
    }

    @Override
    public void hideAllInvalidInputMessages() {
        switch (mViewPager.getCurrentItem()) {
            case 1:
                getBankAccountPageFragment().hideInvalidInputMessages();
            case 0:
                getCreditCardPageFragment().hideInvalidInputMessages();
        }
    }

    @Override
    public void displayAddEditPaymentMethodAndSetAutoPaySucceeded() {
        // Flags the billing summary screen to refresh before this screen closes, so it reloads on
        // return.
        notifyBillingSummaryDataChanged();
        goToViewPaymentFragment();
    }

    @Override
    public void displayAddEditPaymentMethodSucceededAndSetAutoPayFailed(String errorMessage) {
        notifyBillingSummaryDataChanged();
        super.finishFragment();
        super.showGenericFragmentDialog(errorMessage);
    }

    @Override
    public void displayAddEditPaymentMethodAndSetAutoPayFailed(String errorMessage) {
        super.showGenericFragmentDialog(errorMessage);
    }

    @Override
    public void displayAddEditPaymentMethodFailed(String errorMessage) {
        super.showGenericFragmentDialog(errorMessage);
    }

    @Override
    public void displayAddEditPaymentMethodSucceeded() {
        notifyBillingSummaryDataChanged();
        goToViewPaymentFragment();
    }

    @Override
    public boolean autoPaySwitchTouched(boolean isChecked, int paymentMethodType) {
        Bundle extras = new Bundle();
        extras.putInt("payment_method_type", paymentMethodType);
        return getPresenter().autoPaySwitchTouched(getSelectedCustomerId(), isChecked, paymentMethodType, extras);
    }

    @Override
    public void setAutoPaySwitchEnabled(boolean isChecked, int paymentMethodType) {
        // Uses the payment type values, where 0 is bank account and 1 is credit card; any other
        // value changes nothing.
        if(paymentMethodType == 0) {
            getBankAccountPageFragment().setAutoPaySwitchEnabled(isChecked);
        } else if (paymentMethodType == 1) {
            getCreditCardPageFragment().setAutoPaySwitchEnabled(isChecked);
        }
    }

    @Override
    public void showTermsAndConditionsDialog(String url, Bundle extras) {
        super.showFragmentDialog(DialogFactory.buildTermsAndConditionsDialog(this, 1, url, extras));
    }

    @Override
    public void handleErrorFromServer(String message, Bundle args) {
        super.showToastFromBackground(message);
        //Re-enable the auto pay switch
        int paymentMethodType = args.getInt("payment_method_type");
        if(paymentMethodType == 0) {
            getBankAccountPageFragment().setAutoPaySwitchEnabled(true);
        } else if (paymentMethodType == 1) {
            getCreditCardPageFragment().setAutoPaySwitchEnabled(true);
        }
    }

    @Override
    public void showReplacePaymentMethodDialog(Bundle extras) {
        super.showFragmentDialog(DialogFactory.buildReplacePaymentMethodDialog(this, 2, extras));
    }

    @Override
    public void showOnePaymentMethodOnlyDialog() {
        super.showFragmentDialog(DialogFactory.buildOnePaymentMethodOnlyDialog(this));
    }

    @Override
    public void showUnSavedChangesDialog() {
        super.showFragmentDialog(DialogFactory.buildUnsavedChangesDialog(this, 3));
    }

    @Override
    public void showProgressDialog() {
        super.showFragmentDialog(DialogFactory.buildEmptyProgressDialog(this));
    }

    @Override
    public void dismissActiveProgressDialog() {
        super.dismissActiveDialog();
    }

    @Override
    public void onDialogFinished(int dialogPurpose, int dialogResultCode, Intent data) {
        // Result code 1 counts as the positive button; every other code is treated as negative.
        boolean isPositiveButton = (dialogResultCode == 1);

        // 1: terms and conditions, 2: replace payment method, 3: unsaved changes
        switch (dialogPurpose) {
            case 1:
                // The extras given to the terms dialog come back under "extra_args"; accepting
                // checks the switch and declining unchecks it, and either way the switch is
                // enabled again.
                int paymentMethodType = data.getExtras().getBundle("extra_args").getInt("payment_method_type");

                if(paymentMethodType == 0) {
                    getBankAccountPageFragment().setAutoPaySwitchChecked(isPositiveButton);
                    getBankAccountPageFragment().setAutoPaySwitchEnabled(true);
                } else if (paymentMethodType == 1) {
                    getCreditCardPageFragment().setAutoPaySwitchChecked(isPositiveButton);
                    getCreditCardPageFragment().setAutoPaySwitchEnabled(true);
                }
                break;
            case 2:
                if(isPositiveButton) {
                    Bundle extras = data.getExtras().getBundle("extra_args");
                    // The extras passed to the replace dialog are handed to the presenter
                    // unchanged, with the selected customer id.
                    getPresenter().replacePaymentMethodButtonClicked(getSelectedCustomerId(), extras);
                }
                break;
            case 3:
                if(isPositiveButton) {
                    finishFragment();
                }
        }
    }

    @Override
    public int getUserAction() {
        return getArguments().getInt("user_action");
    }

    @Override
    public void selectTab(int tabPosition) {
       // Only a move to tab 1 is marked as programmatic; checking the radio button then drives the
       // pager through the radio listener, and onPageSelected reports and clears the flag.
       if(tabPosition == 1) {
           mPageWasSelectedProgrammatically = true;
       }
       RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(tabPosition);
       radioButton.setChecked(true);
    }

    private static class FragmentAdapter extends FragmentStateAdapter {

        public FragmentAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 1 gives the bank account page; every other position, in practice only 0,
            // gives the credit card page.
            if (position != 1) {
                return new CreditCardWithSetAutoPayPageFragment();
            }
            return new BankAccountWithSetAutoPayPageFragment();
        }

        @Override
        public int getItemCount() {
            // Two pages, matching the two radio buttons in the group.
            return 2;
        }
    }

    @Override
    public void registerBankAccountChildView(BankAccountWithSetAutoPayPageFragment fragment) {
        mBankAccountFragment = fragment;
    }

    @Override
    public void registerCreditCardChildView(CreditCardWithSetAutoPayPageFragment fragment) {
        mCreditCardFragment = fragment;
    }

    @Override
    public void unregisterBankAccountChildView() {
        mBankAccountFragment = null;
    }

    @Override
    public void unregisterCreditCardView() {
        mCreditCardFragment = null;
    }

    private void goToViewPaymentFragment() {
        finishFragment();
    }

    private void notifyBillingSummaryDataChanged() {
        // Looks up the billing summary screen by its canonical class name used as a tag; nothing
        // happens if it is absent or of another type.
        Fragment fragment = getAlarmActivity().getFragmentByTag(BillingSummaryFragment.class.getCanonicalName());
        if(fragment instanceof BillingSummaryFragment) {
            // Writes straight into that fragment's argument Bundle, so the flag is read when that
            // screen is shown again.
            fragment.getArguments().putBoolean("returning_from_back_stack", true);
        }
    }

    @Override
    public AddEditPaymentMethodWithSetAutoPayPresenter createPresenter() {
        // Each presenter gets a fresh access manager and request processor, and only the
        // application object is shared.
        return new AddEditPaymentMethodWithSetAutoPayPresenterImpl(
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                new RequestProcessor());
    }

    /**
     * Returns whatever page is registered, or null before registration and after unregistration.
     */
    private BankAccountWithSetAutoPayPageFragment getBankAccountPageFragment() {
        return mBankAccountFragment;
    }

    private CreditCardWithSetAutoPayPageFragment getCreditCardPageFragment() {
        return mCreditCardFragment;
    }
}
