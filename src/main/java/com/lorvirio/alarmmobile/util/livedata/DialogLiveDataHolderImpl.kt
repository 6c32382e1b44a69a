/*
 * Shares one process-wide LiveData of lazy dialog initializers between producers and
 * lifecycle-bound observers, which receive the latest value.
 */
package com.lorvirio.alarmmobile.util.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lorvirio.alarmmobile.util.executable.LazyDialogInitializer

object DialogLiveDataHolderImpl: LiveDataHolder<LazyDialogInitializer?> {

    private val liveData: MutableLiveData<LazyDialogInitializer> = MutableLiveData()

    fun observe(owner: LifecycleOwner, observer: Observer<in LazyDialogInitializer>) {
        liveData.observe(owner, observer)
    }

    /**
     * Must be called on the main thread; other threads use postValue, which hands the value over
     * to the main thread.
     */
    fun setValue(value: LazyDialogInitializer?) {
        liveData.value = value
    }

    override fun postValue(value: LazyDialogInitializer?) {
        liveData.postValue(value)
    }

}
