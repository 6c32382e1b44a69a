package com.lorvirio.alarmmobile.android.feature.noonlight.core.ui

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem

/**
 * A phone number input: the country prefix picked from [countries], the number, and an error line
 * under them.
 */
class PhoneNumberInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val prefixSpinner = Spinner(context)
    val numberField = EditText(context).apply { inputType = InputType.TYPE_CLASS_PHONE }
    private val errorText = TextView(context).apply { visibility = View.GONE }

    /** The countries the prefix spinner offers, in its order. */
    var countries: List<CountryInfoItem> = emptyList()

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            addView(prefixSpinner)
            addView(numberField, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
        addView(errorText)
    }

    val phoneNumberInput: String
        get() = numberField.text.toString()

    /** The chosen country's id, or -1 while none is chosen. */
    val selectedCountryId: Int
        get() = countries.getOrNull(prefixSpinner.selectedItemPosition)?.countryId ?: -1

    fun updatePhoneNumber(phoneNumber: String) {
        numberField.setText(phoneNumber)
    }

    fun showPhoneNumberError(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
    }

    fun hidePhoneNumberError() {
        errorText.visibility = View.GONE
    }
}
