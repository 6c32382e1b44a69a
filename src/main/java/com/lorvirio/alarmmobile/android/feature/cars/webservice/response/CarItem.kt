package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

/**
 * A connected car of the system.
 */
class CarItem
