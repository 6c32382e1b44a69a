package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The screen of a safety button alarm under way, in its plainest form: it tells that help is on
 * the way.
 */
class HelpIsOnTheWayFragment : AlarmFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setPadding(48, 48, 48, 48)
            setText(R.string.safety_button_help_is_on_the_way)
        }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.safety_button_card_title

    override fun showBackArrow(): Boolean = true
}
