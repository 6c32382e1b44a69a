package com.lorvirio.alarmmobile.presentation.mvp.view

import android.content.Context
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * The screen side of a presenter. P is the presenter the view creates and drives.
 */
interface AlarmView<P> {

    /**
     * The presenter for this view, or null when the view has none to offer.
     */
    fun createPresenter(): P?

    /**
     * The context the view is shown in, or null while it is not attached.
     */
    fun getViewContext(): Context?

    /**
     * Where the view sits, for request metrics; null when it is not tracked.
     */
    fun getViewMetricLocation(): String? = null

    /**
     * State of the view the presenter needs when it is attached; null when there is none.
     */
    fun provideViewProperties(): ViewProperties? = null

    fun <T : BaseRequest<*>> onNoConnection(request: T)
}
