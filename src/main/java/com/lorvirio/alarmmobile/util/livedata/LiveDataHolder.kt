/*
 * A write-only value sink, contravariant in T because it only consumes values.
 */
package com.lorvirio.alarmmobile.util.livedata

interface LiveDataHolder<in T> {

    fun postValue(value: T)

}
