package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A mission drone [deviceId] can fly; the sheet hands the chosen one back. */
@Parcelize
data class DroneMission(val deviceId: Int, val missionId: String, val name: String, val durationSeconds: Int?) : Parcelable
