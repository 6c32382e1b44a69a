package com.lorvirio.alarmmobile.common.actionsheet.model

import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable

/**
 * A row showing a device: its icon, name and state.
 */
data class ActionSheetSimpleDeviceModel(val presentable: DevicePresentable<*>)
