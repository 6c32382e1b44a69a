/*
 * Binds an activity to a presenter P, which is created on first use of presenter, in practice in
 * onCreate. There it is started and given the activity as its view. From then on it follows each
 * lifecycle step: it hears of create, start and resume after the activity's own work, and of
 * pause, stop and destroy before it. Subclasses supply the presenter through createPresenter and
 * must themselves implement V.
 */
package com.lorvirio.alarmmobile.android.activity

import android.content.Context
import android.os.Bundle
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * An activity that is the view of a presenter P, which it creates with itself and which follows
 * its lifecycle.
 */
abstract class AlarmMvpFragmentActivity<C : AlarmClient, V, P : AlarmPresenter<V, C>> :
    BaseAlarmFragmentActivity(), AlarmView<P> {

    val presenter: P by lazy { createPresenter() }

    abstract override fun createPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
        // V is erased at runtime, so this cast checks nothing here; a subclass that is not a V
        // fails only when the presenter first uses its view.
        presenter.attachView(this as V, null)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        presenter.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        // The view is detached before onDestroy, so the presenter's teardown runs with no view
        // attached.
        presenter.detachView()
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun getViewContext(): Context = this

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        handleNoConnection(request)
    }
}
