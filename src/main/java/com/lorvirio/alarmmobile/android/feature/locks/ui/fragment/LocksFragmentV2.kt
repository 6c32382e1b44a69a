package com.lorvirio.alarmmobile.android.feature.locks.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsFragment

/**
 * The locks screen: every lock of the system with its state, kept up to date.
 */
class LocksFragmentV2 : DeviceRowsFragment(R.layout.locks_fragment, R.id.locks_list, R.string.menu_locks, ::showLocks)
