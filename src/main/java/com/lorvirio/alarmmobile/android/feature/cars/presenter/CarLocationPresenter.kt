/*
 * Declares the car location presenter on top of the shared car map presenter, adding locate
 * requests, a move of the camera to the car and directions.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.client.CarsLocationClient
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarLocationView
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarLocationState

/**
 * Interface for managing interactions between [CarLocationView] and [CarsLocationClient].
 */
interface CarLocationPresenter : BaseCarMapPresenter<CarLocationView, CarsLocationClient, CarLocationPresenter, CarLocationState> {
    fun sendLocateCarRequest()

    fun onCurrentCarLocationButtonClicked(shouldAnimate: Boolean)

    fun onDirectionsButtonClicked()
}
