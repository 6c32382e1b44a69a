package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialSizeModel

/** Makes a nickname's initials, drawn at [sizeModel]'s sizes. */
class AmbientInitialExtractor(private val sizeModel: AmbientInitialSizeModel)
