package com.lorvirio.alarmmobile.android.feature.msa.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * Response to GetCustomerPermissions request.
 */
class GetCustomerPermissionsResponse : BaseMwsResponse()
