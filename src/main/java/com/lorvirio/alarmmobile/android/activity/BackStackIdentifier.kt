package com.lorvirio.alarmmobile.android.activity

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment

/**
 * Names the back stack entries a flow returns to for the given system; a flow started from the
 * dashboard leaves to [homeBackStack], the dashboard's own entry.
 */
class BackStackIdentifier(val customerId: Int) {

    val homeBackStack: String = AdtDashboardFragment::class.java.canonicalName!!
}
