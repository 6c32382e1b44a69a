package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.gms.maps.MapView

/**
 * The app's map view.
 */
class AlarmMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MapView(context, attrs)
