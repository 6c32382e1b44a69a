/*
 * Parcelable value pairing a fan mode code with a duration.
 */
package com.lorvirio.alarmmobile.model.thermostat.businessobject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FanMode(
    var mode: Int = 0,

    var duration: Int = 0
) : Parcelable
