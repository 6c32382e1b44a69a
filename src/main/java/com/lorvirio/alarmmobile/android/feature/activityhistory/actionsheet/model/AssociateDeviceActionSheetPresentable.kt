package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model

/** A control row under the cameras of the camera-link sheet. */
sealed interface AssociateDeviceActionSheetPresentable
