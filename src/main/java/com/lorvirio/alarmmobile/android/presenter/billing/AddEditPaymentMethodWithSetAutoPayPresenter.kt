/*
 * Drives the add or edit payment method screen: the view's typed input, a Bundle keyed by
 * PaymentMethodPageFragment's constants, is validated and saved through the client, and onUpdate
 * picks the next step from the result. A successful save with the auto pay flag set chains
 * setAutoPay for the customerId kept by save, leaving the progress dialog up until that second
 * result. A save that needs replacing shows a dialog, and replacePaymentMethodButtonClicked saves
 * again with replace set. Turning the auto pay switch on only shows the terms page and sends
 * nothing.
 */
package com.lorvirio.alarmmobile.android.presenter.billing

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.fragment.AddEditPaymentMethodWithSetAutoPayView
import com.lorvirio.alarmmobile.android.fragment.PaymentMethodPageFragment.Companion.ACCOUNT_HOLDER
import com.lorvirio.alarmmobile.android.fragment.PaymentMethodPageFragment.Companion.ACCOUNT_NUMBER
import com.lorvirio.alarmmobile.android.fragment.PaymentMethodPageFragment.Companion.ACCOUNT_NUMBER_CONFIRM
import com.lorvirio.alarmmobile.android.fragment.PaymentMethodPageFragment.Companion.AUTO_PAY
import com.lorvirio.alarmmobile.android.fragment.PaymentMethodPageFragment.Companion.CARD_NUMBER
import com.lorvirio.alarmmobile.android.fragment.PaymentMethodPageFragment.Companion.NAME_ON_CARD
import com.lorvirio.alarmmobile.android.fragment.PaymentMethodPageFragment.Companion.NICKNAME
import com.lorvirio.alarmmobile.android.fragment.PaymentMethodPageFragment.Companion.PAYMENT_METHOD_TYPE
import com.lorvirio.alarmmobile.android.fragment.PaymentMethodPageFragment.Companion.ROUTING_NUMBER
import com.lorvirio.alarmmobile.android.fragment.PaymentMethodPageFragment.Companion.ROUTING_NUMBER_CONFIRM
import com.lorvirio.alarmmobile.android.webservice.request.SavePaymentMethodRequest
import com.lorvirio.alarmmobile.android.webservice.request.SavePaymentMethodResponse
import com.lorvirio.alarmmobile.android.webservice.request.SetAutoPayRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

interface AddEditPaymentMethodWithSetAutoPayPresenter : AlarmPresenter<AddEditPaymentMethodWithSetAutoPayView, AddEditPaymentMethodWithSetAutoPayClient> {
    /**
     * Any page change, by the user or in code, hides all invalid input messages.
     */
    fun pageSelected(position: Int, selectedProgrammatically: Boolean)

    /** True when back was handled here (the user is asked about unsaved input). */
    fun handleBackButton(): Boolean

    fun saveMenuButtonClicked(customerId: Int)

    /** True when the switch waits for the terms to be accepted. */
    fun autoPaySwitchTouched(customerId: Int, isChecked: Boolean, paymentMethodType: Int, extras: Bundle): Boolean

    /**
     * Saves extras again with replace set, without validating them.
     */
    fun replacePaymentMethodButtonClicked(customerId: Int, extras: Bundle)
}

/**
 * Checks the typed payment method (required fields, card number checksum, routing number
 * checksum, confirmations), saves it, and then turns auto pay on when its switch is on.
 */
class AddEditPaymentMethodWithSetAutoPayPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor
) : AlarmPresenterImpl<AddEditPaymentMethodWithSetAutoPayView, AddEditPaymentMethodWithSetAutoPayClient>(application, msaManager, requestProcessor),
    AddEditPaymentMethodWithSetAutoPayPresenter {

    /**
     * Customer of the last save, read by onUpdate to chain setAutoPay; 0 until save first runs.
     */
    private var customerId = 0

    override fun createClient(): AddEditPaymentMethodWithSetAutoPayClient =
        AddEditPaymentMethodWithSetAutoPayClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onViewCreated() {
        super.onViewCreated()
        // Opens on tab index 1 only for USER_ACTION_ADD_BANK_ACCOUNT; other actions keep the
        // default tab.
        if (view?.userAction == USER_ACTION_ADD_BANK_ACCOUNT) view?.selectTab(1)
    }

    override fun pageSelected(position: Int, selectedProgrammatically: Boolean) {
        view?.hideAllInvalidInputMessages()
    }

    override fun handleBackButton(): Boolean {
        // With no view, back is left unhandled and false is returned.
        val input = view?.newPaymentMethod ?: return false
        // Only string values count, because Bundle.getString gives null for other types. For
        // example, a NICKNAME of "Home" shows the dialog and returns true, while an empty NICKNAME
        // returns false.
        val typed = input.keySet().any { it != PAYMENT_METHOD_TYPE && it != AUTO_PAY && !input.getString(it).isNullOrEmpty() }
        if (typed) view?.showUnSavedChangesDialog()
        return typed
    }

    override fun saveMenuButtonClicked(customerId: Int) {
        val view = view ?: return
        val input = view.newPaymentMethod
        // Old messages are hidden first so only this pass's failures stay visible; an empty bundle
        // stops here with nothing shown.
        view.hideAllInvalidInputMessages()
        if (input.isEmpty || !isValid(view, input)) return
        save(customerId, input, false)
    }

    override fun replacePaymentMethodButtonClicked(customerId: Int, extras: Bundle) = save(customerId, extras, true)

    private fun save(customerId: Int, input: Bundle, replace: Boolean) {
        // Stored before the request so that onUpdate chains setAutoPay for the same customer.
        this.customerId = customerId
        view?.showProgressDialog()
        client?.savePaymentMethod(customerId, input, replace)
    }

    override fun autoPaySwitchTouched(customerId: Int, isChecked: Boolean, paymentMethodType: Int, extras: Bundle): Boolean {
        // Turning the switch off sends nothing and returns false.
        if (!isChecked) return false
        // The terms page is the build's base URL plus /AutoPayTerms; extras are nested under
        // "extra_args" in the dialog's bundle.
        view?.showTermsAndConditionsDialog(mAlarmApplication.buildConfigHelper.baseUrl + "/AutoPayTerms", Bundle().apply { putBundle("extra_args", extras) })
        return true
    }

    private fun isValid(view: AddEditPaymentMethodWithSetAutoPayView, input: Bundle): Boolean {
        fun empty(key: String) = input.getString(key).isNullOrEmpty()
        // Payment type 0, which is also the default for a missing key, gets the bank checks; any
        // other type gets the card checks. Every check is evaluated up front, so all failures show
        // together. An empty routing number gets only the empty message, and two missing values
        // count as matching.
        val checks: List<Pair<Boolean, () -> Unit>> = if (input.getInt(PAYMENT_METHOD_TYPE) == 0) listOf(
            empty(NICKNAME) to view::showBankAccountNicknameIsEmpty,
            empty(ACCOUNT_HOLDER) to view::showBankAccountAccountHolderIsEmpty,
            empty(ROUTING_NUMBER) to view::showBankAccountRoutingNumberIsEmpty,
            empty(ACCOUNT_NUMBER) to view::showBankAccountAccountNumberIsEmpty,
            (!empty(ROUTING_NUMBER) && !isRoutingNumber(input.getString(ROUTING_NUMBER)!!)) to view::showBankAccountRoutingNumberIsInvalid,
            (input.getString(ROUTING_NUMBER) != input.getString(ROUTING_NUMBER_CONFIRM)) to view::showBankAccountRoutingNumbersDontMatch,
            (input.getString(ACCOUNT_NUMBER) != input.getString(ACCOUNT_NUMBER_CONFIRM)) to view::showBankAccountAccountNumbersDontMatch
        ) else listOf(
            empty(NICKNAME) to view::showCreditCardNicknameIsEmpty,
            empty(NAME_ON_CARD) to view::showEmptyCreditCardNameOnCardIsEmpty,
            !isCardNumber(input.getString(CARD_NUMBER) ?: "") to view::showCreditCardIsInvalid
        )
        val failed = checks.filter { it.first }
        failed.forEach { it.second() }
        return failed.isEmpty()
    }

    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle) {
        val view = view ?: return
        // Any response of another type is dropped here.
        if (response !is SavePaymentMethodResponse) return
        val autoPay = extraData.getBoolean(AUTO_PAY)
        val message = response.errorMessage ?: ""
        when {
            // A result for SetAutoPayRequest, named by REQUEST_CLASS in extraData, ends the chain:
            // the save already succeeded, so only the auto pay outcome varies.
            extraData.getString("REQUEST_CLASS") == SetAutoPayRequest::class.java.canonicalName -> {
                view.dismissActiveProgressDialog()
                if (response.isSuccess) view.displayAddEditPaymentMethodAndSetAutoPaySucceeded()
                else view.displayAddEditPaymentMethodSucceededAndSetAutoPayFailed(message)
            }
            // Save succeeded with auto pay on: the progress dialog stays up and setAutoPay is
            // queued with the stored customerId and the type from the copied input.
            response.isSuccess && autoPay -> client?.setAutoPay(customerId, extraData.getInt(PAYMENT_METHOD_TYPE))
            else -> {
                view.dismissActiveProgressDialog()
                when {
                    response.isSuccess -> view.displayAddEditPaymentMethodSucceeded()
                    // The input is passed on without REQUEST_CLASS, so a save sent again from this
                    // bundle does not carry the old request class name.
                    response.replaceRequired -> view.showReplacePaymentMethodDialog(Bundle().apply {
                        putBundle("extra_args", Bundle(extraData).apply { remove("REQUEST_CLASS") })
                    })
                    autoPay -> view.displayAddEditPaymentMethodAndSetAutoPayFailed(message)
                    else -> view.displayAddEditPaymentMethodFailed(message)
                }
            }
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, httpException: HttpException) {
        // Either billing request failing closes the progress dialog and shows the generic billing
        // error, including an auto pay failure after a successful save; other requests are
        // ignored.
        if (request is SavePaymentMethodRequest || request is SetAutoPayRequest) {
            view?.dismissActiveProgressDialog()
            view?.displayAddEditPaymentMethodFailed(resources.getString(R.string.billing_generic_error))
        }
    }

    /**
     * Worked checks: routing number 123456780 gives 3+14+3+12+35+6+21+56+0 = 150, a multiple of
     * 10, so it passes. For card 4111111111111111 read from the right, the eight undoubled 1s give
     * 8, the seven doubled 1s give 14 and the doubled 4 gives 8, for a total of 30, so it passes;
     * a doubled 8 becomes 16 - 9 = 7.
     */
    companion object {
        const val USER_ACTION_ADD_BANK_ACCOUNT = 1

        /** ABA check: 3, 7 and 1 times the digits in turn sum to a multiple of 10. */
        fun isRoutingNumber(number: String): Boolean =
            number.length == 9 && number.all { it.isDigit() } &&
                number.mapIndexed { i, c -> (c - '0') * intArrayOf(3, 7, 1)[i % 3] }.sum() % 10 == 0

        /** Luhn check over 12 to 19 digits. */
        fun isCardNumber(number: String): Boolean =
            number.length in 12..19 && number.all { it.isDigit() } &&
                number.reversed().mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum() % 10 == 0
    }
}
