package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem

/**
 * A page of the cars screen: it shows the car picked there.
 */
interface BaseCarView {

    fun setSelectedCar(carItem: CarItem)
}
