/*
 * Shows the two description texts of a ThermostatEventTransparencyItem passed in as a fragment
 * argument; newInstance is the only place here that puts the item there.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The details of an energy event a thermostat takes part in: its summary and its description.
 */
class ThermostatEventTransparencyDetailsFragment : AlarmFragment(R.layout.thermostat_event_transparency_details_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // BundleCompat gives the typed lookup on older API levels too; without the argument the
        // fragment stays as laid out, with no texts filled in.
        val item = arguments?.let { BundleCompat.getParcelable(it, EXTRA_ITEM, ThermostatEventTransparencyItem::class.java) } ?: return
        view.findViewById<TextView>(R.id.thermostat_event_summary).text = item.shortEventDescriptionText
        view.findViewById<TextView>(R.id.thermostat_event_description).text = item.eventDescriptionText
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.thermostat_event_details_title

    companion object {
        /**
         * The key is private, so only newInstance fills it.
         */
        private const val EXTRA_ITEM = "EXTRA_EVENT_TRANSPARENCY_ITEM"

        fun newInstance(item: ThermostatEventTransparencyItem) = ThermostatEventTransparencyDetailsFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_ITEM, item) }
        }
    }
}
