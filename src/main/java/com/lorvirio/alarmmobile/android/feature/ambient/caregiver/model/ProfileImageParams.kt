package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

/** How the user placed the photo in the editor's frame: its zoom and its offset from the centre. */
data class ProfileImageParams(
    val scale: Float = 1f,
    val translationX: Float = 0f,
    val translationY: Float = 0f
)
