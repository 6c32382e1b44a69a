package com.lorvirio.alarmmobile.android.feature.energy.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsFragment
import com.lorvirio.alarmmobile.android.feature.energy.webservice.request.GetEnergyUsageRequest

/**
 * The energy usage screen: each meter of the energy usage legend with its period, fetched afresh
 * when the screen opens.
 */
class EnergyUsageFragment :
    DeviceRowsFragment(R.layout.energy_usage_fragment, R.id.energy_legend_list, R.string.energy_card_title, ::showEnergyLegend) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestEnergyUsage(alarmApplication)
    }

    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == GetEnergyUsageRequest::class.java.canonicalName
}
