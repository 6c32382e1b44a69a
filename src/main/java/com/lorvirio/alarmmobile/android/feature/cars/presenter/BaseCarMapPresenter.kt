/*
 * Presenter contract for car map screens. It joins the alarm presenter and car presenter roles
 * with a BaseCarMapState<F> state holder, and the self-referencing P lets the view be typed
 * against its concrete presenter.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.BaseCarMapView
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.BaseCarMapState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface BaseCarMapPresenter<
        V : BaseCarMapView<P>,
        C : AlarmClient,
        P : BaseCarMapPresenter<V, C, P, F>,
        F> : AlarmPresenter<V, C>,
    BaseCarPresenter,
    PresenterState<BaseCarMapState<F>> {

    // Map Actions
    fun onMapReady(isGranted: Boolean)
    /**
     * onMapReady gives the permission state when the map loads, and this gives the user's answer
     * to the request that onMapReady may start.
     */
    fun onRequestPermissionsResult(isGranted: Boolean)

    // State Management
    fun isPolling(): Boolean
}
