package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import android.os.Parcelable
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * A connected car of the system: its last known location (with the geofences it lies in), engine
 * state, battery and fuel, alarm arming state and the issues it reports.
 */
@Parcelize
data class CarItem(
    var id: Int = 0,
    var name: String = "",
    var lastKnownLocation: CarLocationItem? = null,
    var isEngineOn: Boolean = false,
    var engineStatusDate: Date? = null,
    var hasLowBattery: Boolean = false,
    var fuelLevel: Int = 0,
    var supportsFuelLevel: Boolean = false,
    var armingState: CarArmingStateEnum = CarArmingStateEnum.DISARMED,
    var supportsArmingState: Boolean = false,
    var geoFencesForLastKnownLocation: List<GeoFenceItem> = emptyList(),
    var issuesList: List<CarIssueItem> = emptyList(),
    var documentIssueItems: List<DocumentIssueItem> = emptyList(),
    var maintenanceDueItems: List<MaintenanceDueItem> = emptyList(),
) : Parcelable
