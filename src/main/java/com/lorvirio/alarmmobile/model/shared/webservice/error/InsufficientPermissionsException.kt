package com.lorvirio.alarmmobile.model.shared.webservice.error

/**
 * The session lacks the permission the request needs.
 */
class InsufficientPermissionsException : RequestException()
