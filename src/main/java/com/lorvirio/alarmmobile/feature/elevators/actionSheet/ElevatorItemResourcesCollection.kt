/*
 * Maps elevator state keys to the icons, colours and status text that elevator rows show: key 2
 * gets the locked set, 3 the unlocked set and 0 the unknown set. Colours and strings are resolved
 * from the given context once, when the collection is built, so a collection keeps the values of
 * the context it was made with.
 */
package com.lorvirio.alarmmobile.feature.elevators.actionSheet

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.feature.elevators.R

class ElevatorItemResourcesCollection(context: Context) : ItemResourcesCollection(
    3,
    R.string.accessibility_show_elevators_options
) {

    init {
        // In each tuple the device colour and the state text colour are the same value, so the
        // icon and its status read in one colour.
        putResTuple(
            2,
            ResTuple(
                deviceIcon = R.drawable.icn_elevator_locked,
                deviceHdIcon = R.drawable.icn_elevator_locked_hd,
                deviceColor = ContextCompat.getColor(context, CommonUiR.color.adc_accent_red),
                stateText = context.getString(R.string.elevator_status_locked),
                stateColor = ContextCompat.getColor(context, CommonUiR.color.adc_accent_red)
            )
        )

        putResTuple(
            3,
            ResTuple(
                deviceIcon = R.drawable.icn_elevator_unlocked,
                deviceHdIcon = R.drawable.icn_elevator_unlocked_hd,
                deviceColor = ContextCompat.getColor(context, CommonUiR.color.adc_accent_green),
                stateText = context.getString(R.string.elevator_status_unlocked),
                stateColor = ContextCompat.getColor(context, CommonUiR.color.adc_accent_green)
            )
        )

        // Key 0 takes its colour from this feature's own resources, not from the shared accent
        // palette.
        putResTuple(
            0,
            ResTuple(
                deviceIcon = R.drawable.icn_elevator_unknown,
                deviceHdIcon = R.drawable.icn_elevator_unknown_hd,
                deviceColor = ContextCompat.getColor(context, R.color.elevator_item_text_color_unknown),
                stateText = context.getString(R.string.elevator_status_unknown),
                stateColor = ContextCompat.getColor(context, R.color.elevator_item_text_color_unknown)
            )
        )
    }
}
