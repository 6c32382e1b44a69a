package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View

import com.lorvirio.alarmmobile.android.databinding.TextSettingLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.TextSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.KeyboardTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.core.util.BaseLogger

import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.pow

class TextViewHolder(
    presenter: SettingsFrameworkPresenter,
    private val binding: TextSettingLayoutBinding,
    private val locale: Locale
) : BaseItemViewHolder<TextSettingPresentable>(presenter, binding.root) {
    /**
     * One watcher lives for the life of the holder and is reused across binds. Its lateinit
     * setting must be assigned before any text change reaches it.
     */
    private val textListener = RecyclerViewEditTextWatcher()

    init {
        binding.vehicleNameBet.addTextChangedListener(textListener)
    }

    override fun updateContents(setting: TextSettingPresentable) {
        // The setting is assigned and the cache reset before setText, because setText fires
        // afterTextChanged at once. That pass must see this item's setting and count as the
        // initial update.
        textListener.setting = setting
        textListener.resetFormattedTextCache()
        val textEditText = binding.vehicleNameBet
        textEditText.setText(setting.currentValue)
        textEditText.setSelection(textEditText.text?.length ?: 0)
        textEditText.isEnabled = true
        if (setting.hasPermissionToClick()) {
            // Only editable settings get the standard edit-text underline. Others show no
            // background.
            textEditText.setBackgroundResource(androidx.appcompat.R.drawable.abc_edit_text_material)
        } else {
            textEditText.background = null
        }

        textEditText.inputType = when (setting.keyboardTypeEnum) {
            // TYPE_NULL is 0 and adds no flag. Currency and integer fields share a numeric
            // keyboard that allows a decimal separator.
            KeyboardTypeEnum.CURRENCY, KeyboardTypeEnum.INTEGER_NUMBER -> InputType.TYPE_NULL or InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            KeyboardTypeEnum.TEXT -> InputType.TYPE_NULL or InputType.TYPE_CLASS_TEXT
            KeyboardTypeEnum.MULTILINE_TEXT -> InputType.TYPE_NULL or InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            KeyboardTypeEnum.PHONE_NUMBER -> InputType.TYPE_CLASS_PHONE
        }
        if (setting.maxLength > 0) {
            textEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(setting.maxLength))
        }

        if (setting.help.isNotEmpty()) {
            val helpText = binding.textSettingsHelp
            helpText.visibility = View.VISIBLE
            helpText.text = setting.help
        }

        val textLayout = binding.vehicleNameTil
        textLayout.isEnabled = setting.hasPermissionToClick()
        textLayout.isHintAnimationEnabled = setting.hasPermissionToClick()
        textLayout.visibility = View.VISIBLE
        textLayout.hint = getSettingTitle(setting)

        textLayout.setOnClickListener {
            // Tapping anywhere on the layout focuses the field and puts the cursor at the end.
            binding.vehicleNameBet.requestFocus()
            binding.vehicleNameBet.setSelection(binding.vehicleNameBet.length())
        }
    }

    companion object {}

    inner class RecyclerViewEditTextWatcher : TextWatcher {
        lateinit var setting: TextSettingPresentable
        private var previousText = ""
        private var previousFormattedText = ""
        private var isInitialUpdate = true

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            previousText = charSequence.toString()
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun afterTextChanged(editable: Editable) {
            val enteredString = editable.toString()

            val stringConverter = StringConverter(locale)

            try {

                when (setting.keyboardTypeEnum) {
                    KeyboardTypeEnum.TEXT, KeyboardTypeEnum.MULTILINE_TEXT -> mPresenter.settingValueChanged(
                        setting.uniqueMobileSettingId,
                        editable.toString()
                    )
                    KeyboardTypeEnum.CURRENCY -> updateTextWithCurrencyFormat(editable, enteredString, stringConverter)
                    KeyboardTypeEnum.INTEGER_NUMBER -> updateTextWithNumberFormat(enteredString, stringConverter)
                    KeyboardTypeEnum.PHONE_NUMBER -> updateTextWithPhoneNumberFormat(enteredString)
                }
            } catch (e: NumberFormatException) {
                BaseLogger.pi("NumberFormatException while trying to parse and format a number from \"$enteredString\"")

                // Revert the text to the previous valid text
                setEditTextText(previousText)
            }
        }

        /**
         * Format the text as a currency
         *
         * @param editable raw string field
         * @param enteredString entered text
         * @param stringConverter for string conversion
         */
        private fun updateTextWithCurrencyFormat(
            editable: Editable,
            enteredString: String,
            stringConverter: StringConverter
        ) {
            val formattedString: String =
                    // If the length difference is greater than 1, the user pasted a value
                    if ((editable.length - previousText.length > 1) && (previousText.isEmpty())) {
                        stringConverter.getFormattedCurrencyStringPaste(enteredString)
                    } else {
                        stringConverter.getFormattedCurrencyString(enteredString)
                    }

            updateTextWithFormattedText(
                formattedString,
                stringConverter.getRemovedSymbolsStringWithDecimal(formattedString),
                true
            )
        }

        /**
         * Format the text as a num
         *
         * @param enteredString entered text
         * @param stringConverter for string conversion
         */
        private fun updateTextWithNumberFormat(enteredString: String, stringConverter: StringConverter) {
            val formattedString = stringConverter.getFormattedNumberIntegerString(enteredString)
            // For numbers, the presenter gets digits only: "1,234" is reported as "1234".
            updateTextWithFormattedText(formattedString, stringConverter.getRemovedSymbolsString(formattedString))
        }

        /**
         * Format the text as a phone number
         *
         * @param enteredString entered text
         */
        private fun updateTextWithPhoneNumberFormat(enteredString: String) {
            // If there is no change don't do anything
            if ((enteredString == previousFormattedText) && previousFormattedText.isNotEmpty()) {
                // Repeated identical text is skipped only when non-empty. An empty field is
                // processed on every change.
                return
            }

            // Strip out everything that's not a number
            val stringBuilder = StringBuilder()
            // Punctuation added by an earlier format is removed here, so reformatting always
            // starts from digits only.
            for (char in enteredString) {
                if (char.isDigit()) {
                    stringBuilder.append(char)
                }
            }

            val formattedText = getFormattedPhoneNumber(stringBuilder.toString())

            // Set the text
            setEditTextText(formattedText)

            // During the initial update of the value we do not want to update the presenter about a changed value.
            when {
                // The first pass after a bind comes from setText in updateContents. It only clears
                // the flag, so loading a value is never reported as a change.
                isInitialUpdate -> isInitialUpdate = false
                else -> {
                    mPresenter.settingValueChanged(setting.uniqueMobileSettingId, formattedText)
                }
            }

            // Reset the cache
            previousFormattedText = formattedText
        }

        /**
         * Returns the formatted phone number.
         * Formats the numbers if the current country
         * is set to US and the string can be formatted
         *
         * @param text entered text
         */
        fun getFormattedPhoneNumber(text: String): String {
            return when {
                // Only exactly 10 digits are formatted. For example, "5551234567" becomes "(555)
                // 123-4567". Any other length stays as bare digits, so an 11th digit drops the
                // punctuation.
                mPresenter.isCountryCodeUS && text.length == 10 -> formatAsUSPhoneNumber(text)
                else -> text
            }
        }

        /**
         * Formats the number with US format
         */
        private fun formatAsUSPhoneNumber(enteredString: String): String {
            val areaCode = enteredString.substring(0, 3)
            val prefix = enteredString.substring(3, 6)
            val lineNumber = enteredString.substring(6)
            return "($areaCode) $prefix-$lineNumber"
        }

        private fun updateTextWithFormattedText(
            formattedText: String,
            removedSymbols: String,
            shouldSetSelection: Boolean = false
        ) {
            // If there is no change don't do anything
            if ((formattedText == previousFormattedText) && previousFormattedText.isNotEmpty()) {
                return
            }

            // Set the text
            setEditTextText(formattedText)
            if (shouldSetSelection) {
                // Set the selection to the end of the new text
                binding.vehicleNameBet.setSelection(formattedText.length)
            }

            // During the initial update of the value we do not want to update the presenter about a changed value.
            when {
                // The first pass after a bind only clears the flag. Later passes report the value
                // with separators removed.
                isInitialUpdate -> isInitialUpdate = false
                else -> mPresenter.settingValueChanged(setting.uniqueMobileSettingId, removedSymbols)
            }

            // Reset the cache
            previousFormattedText = formattedText
        }

        /**
         * Set the text without triggering the afterTextChanged callback
         *
         * @param newText text to replace the old text
         */
        private fun setEditTextText(newText: String) {
            val textInputEditText = binding.vehicleNameBet

            // Detach the watcher
            textInputEditText.removeTextChangedListener(this)

            // Set the new text
            textInputEditText.setText(newText)

            // Set the selection to the end of the new text
            textInputEditText.setSelection(newText.length)

            // Reattach the watcher
            textInputEditText.addTextChangedListener(this)
        }

        /**
         * Reset the formatted text cache and the initial update flag
         */
        fun resetFormattedTextCache() {
            // Called on every bind, so a recycled holder never compares against the previous
            // item's formatted text.
            previousFormattedText = ""
            isInitialUpdate = true
        }
    }

    class StringConverter(private val locale: Locale) {
        /**
         * Get the formatted currency string
         *
         * @param text entered text
         */
        fun getFormattedCurrencyString(text: String): String {
            val curText: String = getRemovedSymbolsString(text)
            val formatter = NumberFormat.getCurrencyInstance(locale)
            var formattedString = ""
            if (curText.isNotEmpty()) {
                val digits = curText.toDouble()
                // Typed digits count as minor units. In en_US (2 fraction digits), typing 5 after
                // "$12.34" gives "12345", and 12345 / 100 = 123.45, shown as "$123.45".
                val decimalFormat = 10.0.pow(formatter.maximumFractionDigits.toDouble())
                var amount = digits.div(decimalFormat)
                // The cap stops extra digits from raising the amount past 999,999,999.99.
                if (amount > 999_999_999.99) {
                    amount = 999_999_999.99
                }
                formattedString = formatter.format(amount)
            }
            return formattedString
        }

        /**
         * Get the formatted currency string to use on paste events
         */
        fun getFormattedCurrencyStringPaste(text: String): String {
            // A pasted value keeps its decimal point. For example, "$1,234.50" becomes "1234.50",
            // which formats as "$1,234.50".
            val curText: String = getRemovedSymbolsStringWithDecimal(text)
            val formatter = NumberFormat.getCurrencyInstance(locale)
            var formattedString = ""
            if (curText.isNotEmpty()) {
                formattedString = formatter.format(curText.toDouble())
            }
            return formattedString
        }

        /**
         * Get a formatted number string
         *
         * @param text entered text
         */
        fun getFormattedNumberIntegerString(text: String): String {
            val stringBuilder = StringBuilder()
            for (char in text) {
                // Only letters are dropped here. Any other leftover character reaches toInt.
                if (!char.isLetter()) {
                    stringBuilder.append(char)
                }
            }
            val integerString = stringBuilder.toString()
            val decimalSymbol: Char = DecimalFormatSymbols.getInstance(locale).decimalSeparator
            // replaceAfter keeps the separator and drops what follows; the separator itself is
            // stripped next. In en_US, "1,234.56" becomes "1,234." then "1234", shown as "1,234".
            val integerWithoutDecimalString = integerString.replaceAfter(decimalSymbol, "")
            val integerWithoutDecimalAndSymbolsString: String = getRemovedSymbolsString(integerWithoutDecimalString)
            val formatter = NumberFormat.getNumberInstance(locale)
            var formattedString = ""
            if (integerWithoutDecimalAndSymbolsString.isNotEmpty()) {
                // Values outside the Int range throw NumberFormatException. afterTextChanged
                // catches it and restores the previous text.
                formattedString = formatter.format(integerWithoutDecimalAndSymbolsString.toInt())
            }
            return formattedString
        }

        /**
         * Get the string without currency symbols or digit separators
         */
        fun getRemovedSymbolsString(text: String): String {
            val symbols: DecimalFormatSymbols = DecimalFormatSymbols.getInstance(locale)
            // The decimal separator is removed as well, so "$12.34" becomes "12345"-style digits
            // only ("1234"). Whitespace is stripped too.
            val regex = Regex("[${symbols.currencySymbol}${symbols.decimalSeparator}${symbols.groupingSeparator}\\s]")
            return text.replace(regex, "")
        }

        /**
         * Get the string without currency symbols or digit separators but with the decimals
         */
        fun getRemovedSymbolsStringWithDecimal(text: String): String {
            val symbols: DecimalFormatSymbols = DecimalFormatSymbols.getInstance(locale)
            val removedSymbols = Regex("[${symbols.currencySymbol}${symbols.groupingSeparator}\\s]")
                .replace(text, "")
            return Regex("[${symbols.decimalSeparator}\\s]").replace(removedSymbols, ".")
        }

        companion object
    }
}
