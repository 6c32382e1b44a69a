package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The garage screen: every garage door of the system with its state, kept up to date.
 */
class GarageDoorsFragmentV2 : AlarmFragment(R.layout.garage_doors_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showGarageDoors(view.findViewById(R.id.garage_doors_list), alarmApplication)
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.menu_garage

    /** The doors come with the dashboard. */
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == DashboardRequest::class.java.canonicalName

    /**
     * The dashboard reply has been split into the cards' responses by now: show the cached list.
     */
    override fun <T : BaseResponse> doHandleUpdate(response: T, extras: Bundle?) {
        view?.let { showGarageDoors(it.findViewById(R.id.garage_doors_list), alarmApplication) }
    }
}
