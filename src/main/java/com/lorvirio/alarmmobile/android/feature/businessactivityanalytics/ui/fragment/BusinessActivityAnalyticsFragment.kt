/*
 * Shows the rule groups as device rows by handing its layout, list view id, title and the
 * showRuleGroups filler to DeviceRowsFragment.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.fragment

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout.showRuleGroups
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsFragment

/**
 * The business activity analytics screen: every rule group of the system, as the card shows them.
 */
class BusinessActivityAnalyticsFragment :
    DeviceRowsFragment(R.layout.baa_fragment, R.id.baa_groups_list, R.string.baa_card_title, ::showRuleGroups) {

    companion object {
        @JvmStatic
        fun newInstance(selectedRuleIdentifier: BaaCardGroupIdentifier?, selectedRuleIndex: Int) =
            BusinessActivityAnalyticsFragment().apply {
                // The selected rule identifier may be null, as the dashboard card passes it, with
                // index 0. Neither value is read within this class.
                arguments = Bundle().apply {
                    putParcelable("SELECTED_RULE_IDENTIFIER", selectedRuleIdentifier)
                    putInt("SELECTED_RULE_INDEX", selectedRuleIndex)
                }
            }
    }
}
