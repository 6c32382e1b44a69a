package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/** Token request for the JSON action "GetQuickFilters": the customer's quick filters in their order. */
class GetQuickFilterListRequest(customerId: Int) : BaseTokenRequest<QuickFilterListResponse>(customerId) {

    override fun getAction(): String = "GetQuickFilters"

    override fun useJson(): Boolean = true
}
