package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The new scene screen, in its plainest form: a titled, empty screen (the code names no request
 * that creates a scene, and nothing opens this screen yet).
 */
class CreateActionSetFragment : AlarmFragment(R.layout.create_action_set_fragment) {

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.action_set_new_title

    companion object {
        @JvmStatic
        fun newInstance(args: Bundle?) = CreateActionSetFragment().apply { arguments = args }
    }
}
