/*
 * Defines the callbacks the car status presenter uses to drive its screen: ending a
 * pull-to-refresh, opening the full-screen map and redrawing for a car.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.presenter.CarStatusPresenter
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * View for displaying properties of a car
 */
interface CarStatusView : BaseCarView, BaseCarMapView<CarStatusPresenter>, AlarmView<CarStatusPresenter> {

    /**
     * Called to end the pull-to-refresh indicator.
     */
    fun stopRefreshing()

    fun showFullScreenMap(selectedCarItem: CarItem)
    fun updateUI(selectedCarItem: CarItem)
}
