package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem

/**
 * A light of the system: its name, whether it is on and, for a dimmer, its level (percent).
 */
data class LightItem(
    override val id: Int,
    val customerId: Int,
    val description: String = "",
    override val itemStatus: Int = 0,
    val lightOnState: Boolean = false,
    val supportsDimming: Boolean = false,
    val lightLevel: Int = 0
) : MultiStateItem
