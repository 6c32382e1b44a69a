package com.lorvirio.alarmmobile.model.shared.webservice.error

/**
 * The server no longer supports this app version.
 */
class VersionTooOldException : RequestException()
