package com.lorvirio.alarmmobile.feature.safetybutton.core.util

import android.text.method.PasswordTransformationMethod
import android.view.View

/**
 * Hides each PIN digit behind a dot as soon as it is typed.
 */
class SafetyButtonPinPasswordTransformationMethod : PasswordTransformationMethod() {
    /** A live view of [source], so the dots follow the digits as they are typed or deleted. */
    override fun getTransformation(source: CharSequence, view: View): CharSequence = object : CharSequence {
        override val length get() = source.length
        override fun get(index: Int) = '\u2022'
        override fun subSequence(startIndex: Int, endIndex: Int) = "\u2022".repeat(endIndex - startIndex)
        override fun toString() = subSequence(0, length)
    }
}
