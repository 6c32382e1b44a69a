package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The lights screen: every light of the system with its state, kept up to date.
 */
class LightsFragment : AlarmFragment(R.layout.lights_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLights(view.findViewById(R.id.lights_list), alarmApplication)
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.menu_lights

    /** The lights come with the dashboard. */
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == DashboardRequest::class.java.canonicalName

    /**
     * The dashboard reply has been split into the cards' responses by now: show the cached list.
     */
    override fun <T : BaseResponse> doHandleUpdate(response: T, extras: Bundle?) {
        view?.let { showLights(it.findViewById(R.id.lights_list), alarmApplication) }
    }
}
