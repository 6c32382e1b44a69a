package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model

/** The progress row shown while a link request is under way. */
class AssociateDeviceActionSheetProgressBarModel : AssociateDeviceActionSheetPresentable
