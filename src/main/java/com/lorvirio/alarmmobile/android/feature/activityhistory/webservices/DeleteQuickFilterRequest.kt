/*
 * Sends the id of the quick filter to remove as a decimal string under QuickFilterId, together
 * with whatever the token request base adds for the customer.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/** Token request for the JSON action "DeleteQuickFilter". */
class DeleteQuickFilterRequest(customerId: Int, quickFilterId: Int) : BaseTokenRequest<QuickFilterResponse>(customerId) {

    init {
        setPostData("QuickFilterId", quickFilterId.toString())
    }

    override fun getAction(): String = "DeleteQuickFilter"

    override fun useJson(): Boolean = true
}
