package com.lorvirio.alarmmobile.android.feature.gates.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsFragment

/**
 * The gates screen: every gate of the system with its state, kept up to date.
 */
class GatesFragment : DeviceRowsFragment(R.layout.gates_fragment, R.id.gates_list, R.string.menu_gates, ::showGates)
