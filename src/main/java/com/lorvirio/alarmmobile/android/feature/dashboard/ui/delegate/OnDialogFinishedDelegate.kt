package com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate

import android.content.Intent
import android.content.res.Resources
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Acts on the system menu's answer (DynamicSystemMenuBottomSheet): a system or a system group was
 * picked, or the menu was closed without a pick.
 */
class OnDialogFinishedDelegate(
    private val resultCode: Int,
    private val data: Intent?,
    @Suppress("UNUSED_PARAMETER") fragment: AlarmFragment,
    @Suppress("UNUSED_PARAMETER") dialogListener: DialogListener,
    @Suppress("UNUSED_PARAMETER") resources: Resources
) {

    /** Switches to the system or group with the id given. */
    fun interface Switcher {
        fun switchTo(id: Int)
    }

    fun handleResultCode(systemSwitcher: Switcher?, systemGroupSwitcher: Switcher?, spinnerViewCollapser: Runnable?, otherResult: Runnable?) {
        when (resultCode) {
            RESULT_SYSTEM_PICKED -> systemSwitcher?.switchTo(data?.getIntExtra(EXTRA_CUSTOMER_ID, -1) ?: -1)
            RESULT_SYSTEM_GROUP_PICKED -> systemGroupSwitcher?.switchTo(data?.getIntExtra(EXTRA_SYSTEM_GROUP_ID, -1) ?: -1)
            RESULT_CLOSED -> spinnerViewCollapser?.run()
            else -> otherResult?.run()
        }
    }

    companion object {
        const val RESULT_CLOSED = 0
        const val RESULT_SYSTEM_PICKED = 1
        const val RESULT_SYSTEM_GROUP_PICKED = 2
        const val EXTRA_CUSTOMER_ID = "EXTRA_CUSTOMER_ID"
        const val EXTRA_SYSTEM_GROUP_ID = "EXTRA_SYSTEM_GROUP_ID"
    }
}
