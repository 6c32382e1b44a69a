package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A point of interest drone [deviceId] can fly to; the sheet hands the chosen one back. */
@Parcelize
data class DronePoi(val deviceId: Int, val poiId: String, val name: String) : Parcelable
