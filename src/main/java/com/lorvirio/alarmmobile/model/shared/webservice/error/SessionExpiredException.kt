package com.lorvirio.alarmmobile.model.shared.webservice.error

/**
 * The session token is no longer valid; the user must log in again.
 */
class SessionExpiredException : RequestException()
