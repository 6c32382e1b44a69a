package com.lorvirio.alarmmobile.android.util

/**
 * Keeps the pairs whose two halves are both present.
 */
fun <A : Any, B : Any> List<Pair<A?, B?>>.filterPairs(): List<Pair<A, B>> =
    mapNotNull { (first, second) -> if (first != null && second != null) first to second else null }
