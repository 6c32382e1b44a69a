/*
 * Shows the fog shield screen, using the same row filler as the card. It asks for the device
 * groups each time its view is created, even when groups are already cached. It accepts updates
 * only from that request.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.ui

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsFragment
import com.lorvirio.alarmmobile.android.feature.fogshield.webservice.request.GetFogShieldDeviceGroupsRequest

/**
 * The fog shield screen: each device group with its state, fetched afresh when the screen opens.
 */
class FogShieldFragment :
    DeviceRowsFragment(R.layout.fog_shield_fragment, R.id.fog_shield_groups, R.string.fog_shield_feature_name, ::showFogShieldGroups) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // super runs first so the view and the application reference are ready before the request
        // is queued.
        requestFogShieldDeviceGroups(alarmApplication)
    }

    /**
     * A null class name never matches, so such updates are ignored.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == GetFogShieldDeviceGroupsRequest::class.java.canonicalName
}
