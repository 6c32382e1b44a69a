package com.lorvirio.alarmmobile.core.webservice.parser

import com.squareup.moshi.JsonQualifier

/**
 * Marks a Boolean the server may send as a string ("true", "True", "1") as well as a JSON boolean.
 * [JSONParser.moshi] reads and writes it.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class ForceStringToBoolean
