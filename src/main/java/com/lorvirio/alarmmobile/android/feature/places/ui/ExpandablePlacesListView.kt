package com.lorvirio.alarmmobile.android.feature.places.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The places list under the map, below its drag bar. */
class ExpandablePlacesListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
