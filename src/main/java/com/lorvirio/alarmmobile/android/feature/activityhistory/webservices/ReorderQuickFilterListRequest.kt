package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/** Token request for the JSON action "ReorderQuickFilters": the quick filters' ids in their new order, joined by commas. */
class ReorderQuickFilterListRequest(customerId: Int, quickFilterIds: List<String>) :
    BaseTokenRequest<QuickFilterListResponse>(customerId) {

    init {
        setPostData("QuickFilterIds", quickFilterIds.joinToString(","))
    }

    override fun getAction(): String = "ReorderQuickFilters"

    override fun useJson(): Boolean = true
}
