package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse

/**
 * Response class for updating a VIMD contact's enrollment status.
 */
class UpdateIntercomContactEnrollmentStatusResponse : BaseMicroApiResponse() {

    /**
     * Returning false keeps enrollment status update results out of the response cache.
     */
    override fun shouldCacheResponse(): Boolean {
        return false
    }
}
