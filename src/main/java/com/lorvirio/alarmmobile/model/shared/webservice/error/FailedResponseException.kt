/*
 * A request failure that carries the failed response, held privately with no accessor.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.error

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class FailedResponseException(private val response: BaseMwsResponse) : RequestException()
