package com.lorvirio.alarmmobile.android.feature.fogshield.model

import com.lorvirio.alarmmobile.presentation.presentable.item.MultiStateUberPollItem

/**
 * A fog shield device group as a multi-state item: its state is the group's; invoking it gives the
 * group.
 */
class FogShieldDeviceGroupMultiStateItem(dataItem: FogShieldDeviceGroup) : MultiStateUberPollItem<FogShieldDeviceGroup>(dataItem) {
    override val itemStatus: Int
        get() = dataItem.groupStatusEnumValue

    operator fun invoke(): FogShieldDeviceGroup = dataItem
}

fun FogShieldDeviceGroup.toMultiStateItem(): FogShieldDeviceGroupMultiStateItem = FogShieldDeviceGroupMultiStateItem(this)
