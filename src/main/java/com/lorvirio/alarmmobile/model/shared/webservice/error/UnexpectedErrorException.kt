/*
 * A request failure for errors that fit no other case. Its cause defaults to null.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.error

class UnexpectedErrorException(throwable: Throwable? = null) : RequestException(throwable)
