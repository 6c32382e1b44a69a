package com.lorvirio.alarmmobile.model.shared.webservice.error

/**
 * The user declined to retry a request that could not reach the server.
 */
class RetryDeniedException : RequestException()
