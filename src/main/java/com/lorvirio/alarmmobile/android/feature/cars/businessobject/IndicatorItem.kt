/*
 * Icon, description and value, with a random unique id by default.
 */
package com.lorvirio.alarmmobile.android.feature.cars.businessobject

import java.util.UUID

data class IndicatorItem(
    var iconResId: Int,
    var description: String,
    var value: String,
    val id: String = UUID.randomUUID().toString(),
)
