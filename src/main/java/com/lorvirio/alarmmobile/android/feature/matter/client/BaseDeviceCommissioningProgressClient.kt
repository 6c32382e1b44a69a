package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The client of a progress screen (scanning, validating, configuring, connecting): it sends
 * nothing and hears the hub's async messages.
 */
interface BaseDeviceCommissioningProgressClient : AlarmClient
