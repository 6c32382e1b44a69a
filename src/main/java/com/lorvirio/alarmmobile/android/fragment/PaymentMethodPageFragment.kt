/*
 * Base page and two concrete pages for entering a payment method. Each subclass lists its fields.
 * onCreateView turns them into EditTexts kept by key, and getPaymentMethodInput reads them back,
 * together with the type and the auto pay state, into a bundle for the parent screen. The concrete
 * pages register with the parent in onCreate and unregister in onDestroy, so the parent can call
 * their error methods only in that span.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.R

/**
 * A page of the add/edit payment method screen: the fields of one payment method type and its
 * auto pay switch. Turning auto pay on first asks the screen (which shows the terms), so the
 * switch waits for that answer.
 */
abstract class PaymentMethodPageFragment : Fragment() {

    /** 0: bank account, 1: credit card. */
    abstract fun getPaymentMethodTypeEnum(): Int

    /** The input fields: key in the input bundle, hint, and whether only digits are typed. */
    protected abstract val fields: List<Triple<String, Int, Boolean>>

    /**
     * Looked up from the parent fragment on each access. The page must be a child of a fragment
     * that implements AddEditPaymentMethodWithSetAutoPayView, or this throws.
     */
    protected val host: AddEditPaymentMethodWithSetAutoPayView
        get() = requireParentFragment() as AddEditPaymentMethodWithSetAutoPayView

    /**
     * Insertion order follows the field list, so the inputs are read back in field order.
     */
    private val inputs = LinkedHashMap<String, EditText>()
    private var autoPaySwitch: SwitchCompat? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.payment_method_page, container, false)
        val layout = view.findViewById<LinearLayout>(R.id.payment_method_fields)
        // Inserting at the field's index puts the fields first, in list order, ahead of any views
        // the layout already holds.
        fields.forEachIndexed { index, (key, hint, digits) ->
            inputs[key] = EditText(requireContext()).apply {
                setHint(hint)
                // Digit fields take the number keyboard; other fields keep EditText's default
                // input type.
                if (digits) inputType = InputType.TYPE_CLASS_NUMBER
                layout.addView(this, index)
            }
        }
        autoPaySwitch = view.findViewById<SwitchCompat>(R.id.auto_pay_switch).apply {
            setOnClickListener {
                // By the time the click listener runs, the switch has already flipped, so
                // isChecked is the state being asked for. If the host answers true, the switch is
                // flipped back and disabled until the host calls setAutoPaySwitchChecked and
                // setAutoPaySwitchEnabled. If it answers false, the new state stays.
                if (host.autoPaySwitchTouched(isChecked, getPaymentMethodTypeEnum())) {
                    isChecked = !isChecked
                    isEnabled = false
                }
            }
        }
        return view
    }

    fun getPaymentMethodInput(): Bundle = Bundle().apply {
        // Values are trimmed, so a field holding only spaces is read as empty.
        inputs.forEach { (key, input) -> putString(key, input.text.toString().trim()) }
        putInt(PAYMENT_METHOD_TYPE, getPaymentMethodTypeEnum())
        // Before the view exists the switch is null, and auto pay is read as off.
        putBoolean(AUTO_PAY, autoPaySwitch?.isChecked == true)
    }

    protected fun showError(key: String, @StringRes message: Int) {
        // An unknown key is ignored.
        inputs[key]?.error = getString(message)
    }

    fun hideInvalidInputMessages() {
        inputs.values.forEach { it.error = null }
    }

    fun setAutoPaySwitchEnabled(enabled: Boolean) {
        autoPaySwitch?.isEnabled = enabled
    }

    fun setAutoPaySwitchChecked(checked: Boolean) {
        autoPaySwitch?.isChecked = checked
    }

    fun showEmptyNickname() = showError(NICKNAME, R.string.billing_field_required)

    companion object {
        const val PAYMENT_METHOD_TYPE = "payment_method_type"
        const val AUTO_PAY = "auto_pay"
        const val NICKNAME = "nickname"
        const val NAME_ON_CARD = "name_on_card"
        const val CARD_NUMBER = "card_number"
        const val EXPIRATION = "expiration"
        const val ACCOUNT_HOLDER = "account_holder"
        const val ROUTING_NUMBER = "routing_number"
        const val ROUTING_NUMBER_CONFIRM = "routing_number_confirm"
        const val ACCOUNT_NUMBER = "account_number"
        const val ACCOUNT_NUMBER_CONFIRM = "account_number_confirm"
    }
}

/**
 * The credit card page (type 1).
 */
class CreditCardWithSetAutoPayPageFragment : PaymentMethodPageFragment() {

    override fun getPaymentMethodTypeEnum(): Int = 1

    override val fields = listOf(
        Triple(NICKNAME, R.string.billing_nickname, false),
        Triple(NAME_ON_CARD, R.string.billing_name_on_card, false),
        Triple(CARD_NUMBER, R.string.billing_card_number, true),
        Triple(EXPIRATION, R.string.billing_expiration, false)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration runs in onCreate, before any view exists, and reads the parent, so the page
        // must already be attached inside the host.
        host.registerCreditCardChildView(this)
    }

    override fun onDestroy() {
        // Unregisters before teardown, so the host stops calling a destroyed page.
        host.unregisterCreditCardView()
        super.onDestroy()
    }

    fun showEmptyNameOnCard() = showError(NAME_ON_CARD, R.string.billing_field_required)

    fun showInvalidCreditCard() = showError(CARD_NUMBER, R.string.billing_invalid_card)
}

/**
 * The bank account page (type 0).
 */
class BankAccountWithSetAutoPayPageFragment : PaymentMethodPageFragment() {

    override fun getPaymentMethodTypeEnum(): Int = 0

    /**
     * The routing and account numbers each have a confirm field, and all four are digit-only, so
     * the host can compare each pair.
     */
    override val fields = listOf(
        Triple(NICKNAME, R.string.billing_nickname, false),
        Triple(ACCOUNT_HOLDER, R.string.billing_account_holder, false),
        Triple(ROUTING_NUMBER, R.string.billing_routing_number, true),
        Triple(ROUTING_NUMBER_CONFIRM, R.string.billing_routing_number_confirm, true),
        Triple(ACCOUNT_NUMBER, R.string.billing_account_number, true),
        Triple(ACCOUNT_NUMBER_CONFIRM, R.string.billing_account_number_confirm, true)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        host.registerBankAccountChildView(this)
    }

    override fun onDestroy() {
        host.unregisterBankAccountChildView()
        super.onDestroy()
    }

    fun showEmptyAccountHolder() = showError(ACCOUNT_HOLDER, R.string.billing_field_required)

    fun showEmptyRoutingNumber() = showError(ROUTING_NUMBER, R.string.billing_field_required)

    fun showEmptyAccountNumber() = showError(ACCOUNT_NUMBER, R.string.billing_field_required)

    fun showInvalidRoutingNumber() = showError(ROUTING_NUMBER, R.string.billing_invalid_routing_number)

    fun showRoutingNumbersDontMatch() = showError(ROUTING_NUMBER_CONFIRM, R.string.billing_numbers_dont_match)

    fun showAccountNumbersDontMatch() = showError(ACCOUNT_NUMBER_CONFIRM, R.string.billing_numbers_dont_match)
}
