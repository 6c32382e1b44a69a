package com.lorvirio.alarmmobile.presentation.mvp.presenter

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

/**
 * Drives one view V through a client C. The view calls these as its lifecycle runs; between
 * attachView and detachView the presenter may call back into the view.
 */
interface AlarmPresenter<V, C : AlarmClient> {

    fun attachView(view: V?, viewProperties: ViewProperties?)

    fun detachView()

    fun onCreate()

    fun onViewCreated()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun doRefreshCalled()
}
