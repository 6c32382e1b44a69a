package com.lorvirio.alarmmobile.util.livedata

interface LiveDataHolder<T> {

    /**
     * Only publishing is exposed; observing needs the concrete holder.
     */
    fun postValue(value: T)

}
