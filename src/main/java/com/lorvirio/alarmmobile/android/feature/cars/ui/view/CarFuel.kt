/*
 * Maps a fuel level to display text, a spoken description and a count of filled gauge parts out of
 * eight.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import com.lorvirio.alarmmobile.android.R

object CarFuel {

    fun getFuelLevelText(context: Context, fuelLevel: Int): String {
        // Levels 0 to 8 are eighths of a tank, named in reduced form, so 2 reads as 1/4 and 6 as
        // 3/4; other values give an empty string.
        return when (fuelLevel) {
            0 -> context.getString(R.string.car_fuel_low_tank)
            8 -> context.getString(R.string.car_fuel_full_tank)
            1 -> String.format(context.getString(R.string.car_fuel_tank_increments), 1, 8)
            2 -> String.format(context.getString(R.string.car_fuel_tank_increments), 1, 4)
            3 -> String.format(context.getString(R.string.car_fuel_tank_increments), 3, 8)
            4 -> String.format(context.getString(R.string.car_fuel_tank_increments), 1, 2)
            5 -> String.format(context.getString(R.string.car_fuel_tank_increments), 5, 8)
            6 -> String.format(context.getString(R.string.car_fuel_tank_increments), 3, 4)
            7 -> String.format(context.getString(R.string.car_fuel_tank_increments), 7, 8)
            else -> ""
        }
    }

    fun getFilledParts(fuelLevel: Int): Int {
        // Each part covers 12.5 on a scale to 100, and a shared bound goes to the lower part: 1 to
        // 12 gives one part, 25 gives two, 50 gives four, and 88 and up give eight.
        return if (fuelLevel <= 0) {
            0
        } else when (fuelLevel.toDouble()) {
            in 0.0..12.5 -> 1
            in 12.5..25.0 -> 2
            in 25.0..37.5 -> 3
            in 37.5..50.0 -> 4
            in 50.0..62.5 -> 5
            in 62.5..75.0 -> 6
            in 75.0..87.5 -> 7
            else -> 8
        }
    }

    fun getFuelLevelContentDescription(context: Context, fuelLevel: Int): String {
        return when (fuelLevel) {
            0 -> context.getString(R.string.accessibility_car_fuel_level_low)
            8 -> context.getString(R.string.accessibility_car_fuel_level_full)
            // Odd eighths stay in eighths, while 2 and 6 become quarters and 4 becomes a half; for
            // example, 6 reads as 3 of 4.
            1, 3, 5, 7 -> context.getString(R.string.accessibility_car_fuel_level_increments, fuelLevel, 8)
            2, 6 -> context.getString(R.string.accessibility_car_fuel_level_increments, fuelLevel / 2, 4)
            4 -> context.getString(R.string.accessibility_car_fuel_level_increments, fuelLevel / 4, 2)
            else -> ""
        }
    }
}
