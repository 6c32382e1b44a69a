package com.lorvirio.alarmmobile.android.videostreamer

/**
 * Identifies a stream's source (a camera's MAC address) with a name for logs. Two identifiers
 * with the same id are equal, whatever their names; [T] only tells what kind of source it is.
 */
class Identifier<T>(val id: String?, val name: String?) {

    override fun equals(other: Any?): Boolean = other is Identifier<*> && other.id == id

    override fun hashCode(): Int = id?.hashCode() ?: 0

    override fun toString(): String = if (name.isNullOrEmpty()) "$id" else "$name ($id)"
}
