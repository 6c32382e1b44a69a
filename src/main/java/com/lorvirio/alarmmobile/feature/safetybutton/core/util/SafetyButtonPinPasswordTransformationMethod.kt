package com.lorvirio.alarmmobile.feature.safetybutton.core.util

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Hides each PIN digit behind a dot as soon as it is typed.
 */
class SafetyButtonPinPasswordTransformationMethod : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View): CharSequence =
        "\u2022".repeat(source.length)
}
