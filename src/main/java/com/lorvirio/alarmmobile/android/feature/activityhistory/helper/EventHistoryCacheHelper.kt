/*
 * The cache key is a response class. The choice depends on the group selection at the moment of
 * the call, so two calls can return different keys.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.helper

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/** Names the cached activity history: the system group's while a group is selected, else the system's. */
class EventHistoryCacheHelper(private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()) {

    /**
     * The cast only lets both classes fit a single return type. The object returned is still one
     * of the two response classes.
     */
    @Suppress("UNCHECKED_CAST")
    fun provideCacheKey(): Class<BaseMwsResponse> = (
        if (msaManager.isSystemGroupSelected) GetEnterpriseActivityHistoryResponse::class.java else GetEventHistoryV2Response::class.java
        ) as Class<BaseMwsResponse>
}
