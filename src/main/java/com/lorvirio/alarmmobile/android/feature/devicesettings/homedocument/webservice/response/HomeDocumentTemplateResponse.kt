package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

/**
 * The reply to the document template request; the app reads nothing from it.
 */
@JsonClass(generateAdapter = true)
class HomeDocumentTemplateResponse : BaseMicroApiResponse()
