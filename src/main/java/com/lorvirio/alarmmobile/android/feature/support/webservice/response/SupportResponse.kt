package com.lorvirio.alarmmobile.android.feature.support.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The support card's contact phone number, as dialled and as shown.
 */
class SupportResponse(
    val contactUsPhoneNumber: String,
    val contactUsPhoneNumberPresentation: String
) : BaseMwsResponse()
