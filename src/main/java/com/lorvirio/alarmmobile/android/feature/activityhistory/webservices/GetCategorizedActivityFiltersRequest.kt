package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/** Token request for the JSON action "GetCategorizedActivityFilters": the filter catalog of the system. */
class GetCategorizedActivityFiltersRequest(customerId: Int) :
    BaseTokenRequest<GetCategorizedActivityFiltersResponse>(customerId) {

    override fun getAction(): String = "GetCategorizedActivityFilters"

    override fun useJson(): Boolean = true
}
