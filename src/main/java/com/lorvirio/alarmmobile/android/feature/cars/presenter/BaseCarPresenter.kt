package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem

/**
 * A presenter of a car page: it follows the car picked in the cars screen.
 */
interface BaseCarPresenter {

    fun setSelectedCar(carItem: CarItem)
}
