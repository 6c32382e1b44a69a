package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the business activity analytics card's data of [userId]; [groupId] narrows it to one
 * rule group, and [forceRefresh] asks for freshly computed figures.
 */
class GetBaaDashboardCardDataRequest(
    userId: Int,
    groupId: Int?,
    forceRefresh: Boolean
) : BaseTokenRequest<GetBaaDashboardCardDataResponse>(userId) {

    init {
        groupId?.let { setIntPostData("GroupId", it) }
        setPostData("ForceRefresh", forceRefresh.toString())
    }

    override fun getAction(): String = "GetBaaDashboardCardData"

    override fun useJson(): Boolean = true
}
