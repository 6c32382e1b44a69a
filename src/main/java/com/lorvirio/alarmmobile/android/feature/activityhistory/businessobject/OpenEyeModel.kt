package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

/** The "only show Open Eye events" toggle of the activity filters. */
data class OpenEyeModel(var isChecked: Boolean = false)
