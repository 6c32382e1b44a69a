package com.lorvirio.alarmmobile.model.shared.webservice.response

/**
 *
 * Base Micro Api Response class
 * This response is a base class for all MA responses from which other responses derived
 */

open class BaseMicroApiResponse : BaseResponse()
