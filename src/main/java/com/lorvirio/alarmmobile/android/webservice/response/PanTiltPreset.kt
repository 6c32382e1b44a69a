package com.lorvirio.alarmmobile.android.webservice.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A stored pan/tilt position of a camera, by its preset number.
 */
@Parcelize
data class PanTiltPreset(val presetId: Int) : Parcelable
