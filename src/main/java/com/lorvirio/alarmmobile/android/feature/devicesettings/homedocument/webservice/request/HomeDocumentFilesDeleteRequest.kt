/*
 * Sends a DELETE to the document storage micro API, with the document id as a request parameter
 * and no body.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentFilesDeleteResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

/**
 * Deletes the files of home document [documentId].
 */
class HomeDocumentFilesDeleteRequest(private val documentId: String) : MicroApiRequest<HomeDocumentFilesDeleteResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.DocumentStorage

    /**
     * Same path as the upload request; only the method tells the two apart.
     */
    override val requestPath: String = "api/v1/DocumentFiles"

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.DELETE

    /**
     * Built on each read, e.g. id "12" gives documentId=12.
     */
    override val requestParams: HashMap<String, String>
        get() = hashMapOf("documentId" to documentId)
}
