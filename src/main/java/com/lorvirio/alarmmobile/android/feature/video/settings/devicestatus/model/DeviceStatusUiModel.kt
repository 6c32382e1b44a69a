package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model

/**
 * What the device status tile and page show: loading (with the last known status, if any), the
 * status, or an error.
 */
sealed class DeviceStatusUiModel {
    abstract val lastUpdate: Update?

    data class Loading(override val lastUpdate: Update?) : DeviceStatusUiModel()

    data class Content(val update: Update) : DeviceStatusUiModel() {
        override val lastUpdate: Update = update
    }

    data object Error : DeviceStatusUiModel() {
        override val lastUpdate: Update? = null
    }

    /** Whether the device was online, and when that was read (formatted). */
    data class Update(val isOnline: Boolean, val lastUpdated: String)
}

/** A row of the status history: when, and whether the device was online then. */
data class DeviceStatusHistoryItemUiModel(val timeText: String, val isOnline: Boolean)

sealed class DeviceStatusHistoryState {
    data object Loading : DeviceStatusHistoryState()
    data class Content(val items: List<DeviceStatusHistoryItemUiModel>) : DeviceStatusHistoryState()
}
