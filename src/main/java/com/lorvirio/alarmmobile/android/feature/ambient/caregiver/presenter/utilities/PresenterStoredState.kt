package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialModel
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList

/**
 * Any mutated state information for the Presenter is stored here.
 */
internal class PresenterStoredState(
    var currentZoom: Float,
    val selectedCustomerId: Int
) {
    /**
     * Returns the stored list itself, not a copy, so changes made by callers change this state.
     * isSelectedDayToday picks which list is returned.
     */
    fun getCurrentLocationEvents(): ArrayList<LocationEvent> {
        return if (isSelectedDayToday) {
            locationEventsForToday
        } else {
            locationEventsForYesterday
        }
    }

    /**
     * The Ambient Events for today.
     */
    val locationEventsForToday: ArrayList<LocationEvent> = ArrayList()

    /**
     * The Ambient Events for yesterday.
     */
    val locationEventsForYesterday: ArrayList<LocationEvent> = ArrayList()

    /**
     * Used to determine whether the user selected today or yesterday. Default is today.
     */
    var isSelectedDayToday: Boolean = true

    /**
     * Whether the map is ready. Default is false.
     */
    var isMapReady: Boolean = false

    /**
     * The model for the nick name section.
     */
    var nickNameInitialModel: AmbientInitialModel = AmbientInitialModel()

    /**
     * The current camera target of the map.
     */
    var currentTarget: LatLng? = null

    /**
     * The currently selected location event.
     */
    var selectedLocationEvent: LocationEvent? = null
}
