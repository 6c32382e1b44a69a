package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model

import android.widget.CompoundButton

/** The "link this device to the camera" switch, with its explanation below. */
data class AssociateDeviceActionSheetToggleModel(
    val title: String,
    val subtext: String,
    val isChecked: Boolean,
    val isEnabled: Boolean,
    val onCheckedChangeListener: CompoundButton.OnCheckedChangeListener,
) : AssociateDeviceActionSheetPresentable
