package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet

/**
 * A branded floating action button.
 */
class ToggleableFab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BrandedAnimatedFloatingActionButton(context, attrs)
