package com.lorvirio.alarmmobile.android.feature.places.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The places screen's mock-location panel, shown only while mock fence crossing is on. */
class MockCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
