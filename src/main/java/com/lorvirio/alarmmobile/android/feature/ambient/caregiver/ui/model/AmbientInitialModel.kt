package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

/** The nickname section's initials; empty until the care receiver's nickname is known. */
data class AmbientInitialModel(val initials: String = "")
