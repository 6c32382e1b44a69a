package com.lorvirio.alarmmobile.android.util

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * The icons, colours and state texts of the devices, per device state, as the device rows and
 * action sheets show them.
 */
object ItemResourceUtils {

    /** A car's alarm: armed or disarmed (by CarArmingStateEnum value). */
    @JvmStatic
    fun getCarArmingResources(context: Context?): BaseResourcesCollection<ResTuple> = object : BaseResourcesCollection<ResTuple>() {
        init {
            context?.let {
                putResTuple(CarArmingStateEnum.DISARMED.value, tuple(it, R.drawable.icn_car_disarmed, R.color.car_disarmed_state, R.string.car_disarmed_state))
                putResTuple(CarArmingStateEnum.ARMED.value, tuple(it, R.drawable.icn_car_armed, R.color.car_armed_state, R.string.car_armed_state))
            }
        }
    }

    private fun tuple(context: Context, icon: Int, color: Int, text: Int): ResTuple {
        val colorInt = context.getColor(color)
        return ResTuple(icon, icon, colorInt, context.getString(text), colorInt)
    }
}
