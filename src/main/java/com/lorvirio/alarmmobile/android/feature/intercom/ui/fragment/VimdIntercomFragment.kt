/*
 * Lists the system's intercom cameras once, when the view is created, from the cached camera list,
 * with the same ring-this-phone state on every row.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomCameraListResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The video intercom screen, in its plainest form: the system's intercom cameras, whose calls ring
 * this phone (a call opens the incoming call sheet).
 */
class VimdIntercomFragment : AlarmFragment(R.layout.vimd_intercom_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rows = view.findViewById<LinearLayout>(R.id.vimd_intercom_list)
        // Nothing is requested here: with no cached response the list is empty, and later changes
        // to the cache do not redraw.
        alarmApplication.getCachedResponse(GetIntercomCameraListResponse::class.java)?.intercomCameraList.orEmpty().forEach {
            rows.addDeviceRow(GlyphConstants.INTERCOM, null, it.videoDeviceInfo.cameraDescription, getString(R.string.intercom_calls_ring_this_phone))
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.intercom_title
}
