package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse

/**
 * Class that handles the response of the API call to update the VIMD contact name
 */
class UpdateIntercomContactNameResponse: BaseMicroApiResponse() {

    /**
     * Returning false keeps contact name update results out of the response cache.
     */
    override fun shouldCacheResponse(): Boolean {
        return false
    }
}
