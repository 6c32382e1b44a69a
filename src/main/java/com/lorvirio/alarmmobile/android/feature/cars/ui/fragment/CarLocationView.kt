package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarLocationPresenter

/**
 * The full-screen car location map.
 */
interface CarLocationView : BaseCarMapView<CarLocationPresenter> {

    /**
     * Opens directions to the car at [latitude], [longitude] in a maps app, labelled [carName].
     */
    fun startDirectionsActivity(latitude: Double, longitude: Double, carName: String)
}
