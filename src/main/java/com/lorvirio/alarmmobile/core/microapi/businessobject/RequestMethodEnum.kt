/*
 * The HTTP verbs that RequestConfig.toHttpRequest maps to builder calls.
 */
package com.lorvirio.alarmmobile.core.microapi.businessobject

enum class RequestMethodEnum {
    GET,
    POST,
    PATCH,
    PUT,
    DELETE
}
