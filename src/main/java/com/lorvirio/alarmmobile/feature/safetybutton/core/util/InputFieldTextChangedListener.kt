/*
 * Turns Android's three-step text watcher into a single callback. The callback gets the field's
 * full text once each edit is complete.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.core.util

import android.text.Editable
import android.text.TextWatcher

/**
 * Hands the field's whole text to [onTextChanged] after each change.
 */
class InputFieldTextChangedListener(private val onTextChanged: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is passed on as an empty string, so the callback never gets null.
        onTextChanged(s?.toString().orEmpty())
    }
}
