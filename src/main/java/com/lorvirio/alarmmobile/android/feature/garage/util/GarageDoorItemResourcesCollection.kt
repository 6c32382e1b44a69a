/*
 * Registers one ResTuple per garage door state code with the base collection. Every state uses the
 * same garage glyph and is coloured green, red or grey.
 */
package com.lorvirio.alarmmobile.android.feature.garage.util

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * How a garage door shows each of its states: 2 closed, 3 open, 13 offline, and 0, 39 and
 * 1000001 unknown (the states the garage action sheet tells apart).
 */
class GarageDoorItemResourcesCollection(context: Context) :
    ItemResourcesCollection(4, R.string.accessibility_garage_door) {

    init {
        val closed = context.getColor(R.color.adc_accent_green)
        val open = context.getColor(R.color.adc_accent_red)
        val grey = context.getColor(R.color.gray_60)
        // Each colour slot gets the one colour, and the polling text defaults to the state text,
        // so only closed and open have their own closing and opening texts.
        fun tuple(color: Int, state: Int, polling: Int = state) = ResTuple(
            GlyphConstants.MENU_GARAGE, GlyphConstants.MENU_GARAGE, color,
            context.getString(state), color, color, context.getString(polling)
        )
        putResTuple(2, tuple(closed, R.string.garage_door_closed, R.string.garage_door_closing))
        putResTuple(3, tuple(open, R.string.garage_door_open, R.string.garage_door_opening))
        putResTuple(13, tuple(grey, R.string.garage_door_offline))
        // Each of the three codes gets its own identical grey unknown tuple.
        listOf(0, 39, 1000001).forEach { putResTuple(it, tuple(grey, R.string.garage_door_unknown)) }
    }
}
