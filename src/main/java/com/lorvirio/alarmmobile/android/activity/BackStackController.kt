package com.lorvirio.alarmmobile.android.activity

import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * An activity that keeps the screens opened from its navigation items on a back stack: a fragment
 * is put on the back stack of the navigation item it belongs to.
 */
interface BackStackController {
    fun attachFragmentToBackstack(fragment: AlarmFragment, navigationItemId: Int)
}
