package com.lorvirio.alarmmobile.android.feature.fogshield.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The client of the fog shield's sheet: the device group requests concern it.
 */
interface FogShieldClient : AlarmClient
