package com.lorvirio.alarmmobile.android.feature.nami.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the Nami SDK host needs to start: the session code, the SDK configuration, and whether it
 * opens on its settings.
 */
@Parcelize
data class NamiHostConfigurationParams(
    val sessionCode: String,
    val placeId: String,
    val clientId: String,
    val baseUrl: String,
    val countryCode: String,
    val shouldLaunchSettings: Boolean
) : Parcelable
