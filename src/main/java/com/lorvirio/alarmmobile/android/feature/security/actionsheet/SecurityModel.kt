package com.lorvirio.alarmmobile.android.feature.security.actionsheet

import android.widget.CompoundButton

/**
 * An arming option on the security action sheet: its [text], whether it is [checked], and who is
 * told when it is (un)checked.
 */
data class SecurityModel(
    val text: String,
    val checked: Boolean,
    val listener: CompoundButton.OnCheckedChangeListener
)
