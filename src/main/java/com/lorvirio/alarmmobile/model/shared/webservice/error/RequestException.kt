/*
 * An abstract base for request failures, with an optional wrapped cause.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.error

abstract class RequestException : Exception {
    constructor() : super()
    constructor(throwable: Throwable?) : super(throwable)
}
