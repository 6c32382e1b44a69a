package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Names a business activity analytics rule group to open: its id, and whether it is a group of
 * several rules.
 */
@Parcelize
data class BaaCardGroupIdentifier(val id: Int, val isGroup: Boolean) : Parcelable
