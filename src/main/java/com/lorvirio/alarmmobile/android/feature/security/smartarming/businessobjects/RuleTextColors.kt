package com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects

import androidx.annotation.ColorInt

/** The resolved text colours of a legacy rule's description: a set rule's, and a default rule's. */
data class RuleTextColors(@ColorInt val primaryColor: Int, @ColorInt val secondaryColor: Int)
