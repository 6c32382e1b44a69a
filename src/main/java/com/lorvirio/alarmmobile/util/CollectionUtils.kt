package com.lorvirio.alarmmobile.util

fun <T> Collection<T>?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

/**
 * Parses a comma separated list of numbers such as "1,2,3"; blanks and non-numbers are skipped.
 */
fun String?.toIntList(): List<Int> =
    this?.split(',')?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()

/**
 * Writes the items comma separated in brackets, e.g. [a,b], for logs.
 */
fun Collection<*>?.toDelimitedJsonList(): String = this?.joinToString(",", "[", "]") ?: "[]"

fun Any?.canonicalNameOrEmpty(): String = this?.javaClass?.canonicalName ?: ""
