package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model

import android.view.View

/** The button that opens the camera-linking settings. */
data class AssociateDeviceActionSheetLinkButtonModel(
    val title: String,
    val onClickListener: View.OnClickListener,
) : AssociateDeviceActionSheetPresentable
