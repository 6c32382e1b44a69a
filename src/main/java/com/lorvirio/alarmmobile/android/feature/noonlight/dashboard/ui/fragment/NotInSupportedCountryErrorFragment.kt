/*
 * A titled fragment with a back arrow whose whole content is one TextView built in code, telling
 * the user that the country is not supported.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Tells, in its plainest form, that the safety button does not serve the user's country.
 */
class NotInSupportedCountryErrorFragment : AlarmFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            // setPadding takes raw pixels, so the margin's visible size depends on screen density.
            setPadding(48, 48, 48, 48)
            setText(R.string.safety_button_card_not_in_supported_country)
        }

    /**
     * With a title and a back arrow, the host shows the safety button card title above the text.
     */
    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.safety_button_card_title

    override fun showBackArrow(): Boolean = true
}
