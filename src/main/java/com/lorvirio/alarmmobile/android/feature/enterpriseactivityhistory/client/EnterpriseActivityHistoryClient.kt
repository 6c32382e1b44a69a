package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/** The client of the system-group (enterprise) activity history screens. */
interface EnterpriseActivityHistoryClient : AlarmClient
