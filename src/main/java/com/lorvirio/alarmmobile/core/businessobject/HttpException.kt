package com.lorvirio.alarmmobile.core.businessobject

import java.io.IOException

/**
 * A request that reached the server (or a micro API) and failed there: [errorCode] is the HTTP
 * status, or -1 when the micro API could not be used at all.
 */
abstract class HttpException(val errorCode: Int, val errorMessage: HttpErrorMessage) :
    IOException("HTTP $errorCode: ${errorMessage.serverErrorMessage}") {

    /** 4xx: the request was refused (401 needs a new token, 403 lacks permission). */
    class ClientException(errorCode: Int, errorMessage: HttpErrorMessage) : HttpException(errorCode, errorMessage)

    /** 5xx */
    class ServerException(errorCode: Int, errorMessage: HttpErrorMessage) : HttpException(errorCode, errorMessage)

    /** The customer's system has no such micro API. */
    class ApiNotSupportedException(message: String) : HttpException(-1, HttpErrorMessage(message, message))

    /** The micro API routing data has not been loaded yet. */
    class ApiNotLoadedException(message: String) : HttpException(-1, HttpErrorMessage(message, message))

    companion object {
        /** The exception for an HTTP error status with the server's message. */
        @JvmStatic
        fun fromStatus(code: Int, serverMessage: String?): HttpException {
            val message = HttpErrorMessage(serverMessage, serverMessage)
            return if (code in 400..499) ClientException(code, message) else ServerException(code, message)
        }
    }
}
