package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The reply to deleting a group of settings (e.g. a document); [responseCached] says whether the
 * app keeps it.
 */
class DeleteGroupSettingResponse : BaseMwsResponse() {
    var responseCached: Boolean = true

    override fun shouldCacheResponse(): Boolean = responseCached
}
