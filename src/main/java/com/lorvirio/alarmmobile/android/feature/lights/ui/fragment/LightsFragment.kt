package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsFragment

/**
 * The lights screen: every light of the system with its state, kept up to date.
 */
class LightsFragment : DeviceRowsFragment(R.layout.lights_fragment, R.id.lights_list, R.string.menu_lights, ::showLights)
