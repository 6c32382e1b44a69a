package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem

/**
 * A group of the system's lights, switched together: its name and its lights' ids.
 */
data class LightGroupItem(
    override val id: Int,
    val customerId: Int,
    val description: String = "",
    override val itemStatus: Int = 0,
    val lightIds: List<Int> = emptyList()
) : MultiStateItem
