package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One choice of a thermostat setting sheet (mode, schedule or fan): the value it sets
 * ([settingId]), and the icon and name it shows.
 */
@Parcelize
data class ThermostatActionSheetSettingRowItemModel(
    val settingId: Int,
    val icon: Int,
    val name: String
) : Parcelable
