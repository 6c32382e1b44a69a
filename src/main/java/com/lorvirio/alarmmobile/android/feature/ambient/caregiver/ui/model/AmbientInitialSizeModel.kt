package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

/** The sizes a nickname's initials are drawn at. */
class AmbientInitialSizeModel
