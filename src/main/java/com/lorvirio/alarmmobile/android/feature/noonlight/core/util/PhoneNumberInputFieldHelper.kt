package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import android.R as AndroidR
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.lorvirio.alarmmobile.android.feature.noonlight.core.ui.PhoneNumberInputView
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem

/**
 * Wires a [PhoneNumberInputView]: number changes and prefix choices go to the screen's handlers.
 */
object PhoneNumberInputFieldHelper {

    fun initPhoneNumberInputField(
        view: PhoneNumberInputView,
        phoneNumberChangedListener: TextWatcher,
        onCountrySelected: (CountryInfoItem) -> Unit
    ) {
        view.numberField.addTextChangedListener(phoneNumberChangedListener)
        view.prefixSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                view.countries.getOrNull(position)?.let(onCountrySelected)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    /**
     * Offers each country as its prefix and name, and chooses the one with [countryCode] (compared
     * without case); with no such country the first stays chosen.
     */
    fun updatePhonePrefixes(view: PhoneNumberInputView, countryCode: String, countriesInfoList: List<CountryInfoItem>) {
        view.countries = countriesInfoList
        view.prefixSpinner.adapter = ArrayAdapter(
            view.context,
            AndroidR.layout.simple_spinner_item,
            countriesInfoList.map { "${it.phonePrefix} ${it.countryName}" }
        ).apply { setDropDownViewResource(AndroidR.layout.simple_spinner_dropdown_item) }
        val selected = countriesInfoList.indexOfFirst { it.countryCode.equals(countryCode, ignoreCase = true) }
        if (selected >= 0) view.prefixSpinner.setSelection(selected)
    }
}
