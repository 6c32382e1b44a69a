package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import com.google.android.gms.maps.model.LatLng

/** What the family member map shows: a marker at the care receiver's [location], at [zoom]. */
data class AmbientCareRecipientsMapModel(
    val location: LatLng? = null,
    val zoom: Float = DEFAULT_ZOOM
) {
    companion object {
        const val DEFAULT_ZOOM = 15f
    }
}
