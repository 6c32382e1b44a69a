package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CardBaaClient : AlarmClient {

    /**
     * Asks for [userId]'s card data, of one rule group when [groupId] is given;
     * [showProgressBar] shows the request's progress.
     */
    fun doGetDashboardCardData(userId: Int, groupId: Int?, forceRefresh: Boolean, showProgressBar: Boolean)
}
