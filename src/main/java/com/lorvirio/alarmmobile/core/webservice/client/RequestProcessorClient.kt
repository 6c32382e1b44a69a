package com.lorvirio.alarmmobile.core.webservice.client

import com.lorvirio.alarmmobile.core.util.BuildConfigHelper

/**
 * Implemented by the application: where screens get the request processor and build config.
 */
interface RequestProcessorClient {
    val requestProcessor: IRequestProcessor
    val buildConfigHelper: BuildConfigHelper
}
