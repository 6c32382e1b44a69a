package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsFragment

/**
 * The garage screen: every garage door of the system with its state, kept up to date.
 */
class GarageDoorsFragmentV2 :
    DeviceRowsFragment(R.layout.garage_doors_fragment, R.id.garage_doors_list, R.string.menu_garage, ::showGarageDoors)
