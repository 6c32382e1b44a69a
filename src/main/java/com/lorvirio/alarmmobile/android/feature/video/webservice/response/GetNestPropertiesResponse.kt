package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

import java.util.Date

class GetNestPropertiesResponse : BaseMwsResponse() {
    var accessToken = ""
    var clientId = ""
    var projectId = ""
    var baseUrl = ""
    private var expirationTimeUTC: Date? = null

    /** Set the expiration time. If the [dateString] is empty, it will be set to null. */
    fun setExpirationTimeUTC(dateString: String) {
        // If the date is not set, then the token should be set to immediately expired.
        if (dateString.isEmpty()) {
            expirationTimeUTC = null
            return
        }

        // If the value was set, then set the proper expiration.
        expirationTimeUTC = BaseDateUtils.parseGmtXmlDate(dateString)
    }

    val isInvalidClientId: Boolean
        get() {
            // A failed response never reports an invalid client id; only a successful one with an
            // empty id does.
            if (!isSuccess) return false
            return clientId.isEmpty()
        }

    /**
     * A failed response never reports expiry, while a successful one with a missing or unparsable
     * expiration counts as expired.
     */
    fun hasAccessTokenExpired(): Boolean {
        if (!isSuccess) return false
        if (expirationTimeUTC == null) return true // If we didn't parse it, then it may have expired.
        val currentTime = BaseDateUtils.currentTimeUtc
        return expirationTimeUTC?.before(currentTime) ?: true
    }

}
