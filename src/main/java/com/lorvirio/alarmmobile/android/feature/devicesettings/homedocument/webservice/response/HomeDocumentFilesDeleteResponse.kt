/*
 * Response type for deleting home document files; it adds no members to BaseMicroApiResponse.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeDocumentFilesDeleteResponse : BaseMicroApiResponse()
