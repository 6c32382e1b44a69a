package com.lorvirio.alarmmobile.model.shared.webservice.error

/**
 * The server could not handle the request.
 */
class ServerErrorException : RequestException()
