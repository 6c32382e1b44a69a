package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client

import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.BaseEnterpriseActivityHistoryRequestParams
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/** The client of the system-group (enterprise) activity history screens. */
interface EnterpriseActivityHistoryClient : AlarmClient {
    /** The system group's history as [params] ask it (GetSystemGroupEventHistory). */
    suspend fun doGetEnterpriseActivityHistoryRequest(params: BaseEnterpriseActivityHistoryRequestParams): GetEnterpriseActivityHistoryResponse
}
