/*
 * Declares the car status presenter on the shared car map presenter, adding only a full-screen map
 * action.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.client.CarsClient
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarStatusView
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarStatusState

interface CarStatusPresenter : BaseCarMapPresenter<CarStatusView, CarsClient, CarStatusPresenter, CarStatusState> {
    fun onFullScreenMapButtonClicked()
}
