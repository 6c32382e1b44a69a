/*
 * Resolves each drone state's colour and text from the context at construction and stores them,
 * with the shared placeholder icon, under that state's ordinal. showDroneRows later reads str and
 * colorText back by ordinal, so both sides must index the same enum.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.util

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneStatusEnum
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * The icon, colour and text of each drone state, keyed by the state's ordinal. Without a context
 * the collection stays empty.
 */
class DroneResourcesCollection(context: Context?) : ItemResourcesCollection(DroneStatusEnum.entries.size, R.string.drone_control_drone_action_sheet_title) {
    init {
        context?.let {
            val colors = mapOf(
                DroneStatusEnum.UNKNOWN to R.color.gray_60,
                DroneStatusEnum.DOCKED to R.color.branding_accent,
                DroneStatusEnum.FLYING to R.color.drone_flying,
                DroneStatusEnum.OFFLINE to R.color.drone_offline
            )
            val texts = mapOf(
                DroneStatusEnum.UNKNOWN to R.string.drone_status_unknown,
                DroneStatusEnum.DOCKED to R.string.drone_status_docked,
                DroneStatusEnum.FLYING to R.string.drone_status_flying,
                DroneStatusEnum.OFFLINE to R.string.drone_status_offline
            )
            // getValue throws when a state is missing from either map, so a new enum entry needs a
            // colour and a text here. For example, FLYING, ordinal 2, gets drone_flying and
            // drone_status_flying.
            DroneStatusEnum.entries.forEach { status ->
                val color = it.getColor(colors.getValue(status))
                val icon = R.drawable.icn_drone_image_placeholder
                putResTuple(status.ordinal, ResTuple(icon, icon, color, it.getString(texts.getValue(status)), color))
            }
        }
    }
}
