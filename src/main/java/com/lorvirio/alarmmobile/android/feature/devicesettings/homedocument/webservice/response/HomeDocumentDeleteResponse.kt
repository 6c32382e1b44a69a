/*
 * Maps the body of a home document delete call, which has no fields of its own, onto the
 * DeleteGroupSettingResponse type.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DeleteGroupSettingResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeDocumentDeleteResponse : BaseMicroApiResponse() {

    /**
     * No data is copied from this response; only responseCached is set, and it is set to false.
     */
    fun toDeleteGroupSettingResponse() : DeleteGroupSettingResponse {
        return DeleteGroupSettingResponse().apply { responseCached = false }
    }
}
