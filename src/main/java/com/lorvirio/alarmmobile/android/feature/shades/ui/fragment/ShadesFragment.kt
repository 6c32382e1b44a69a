package com.lorvirio.alarmmobile.android.feature.shades.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsFragment

/**
 * The shades screen: every shade of the system with its state, kept up to date.
 */
class ShadesFragment : DeviceRowsFragment(R.layout.shades_fragment, R.id.shades_list, R.string.menu_shades, ::showShades)
