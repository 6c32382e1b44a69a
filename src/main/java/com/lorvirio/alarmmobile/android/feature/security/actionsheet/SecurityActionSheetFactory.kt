package com.lorvirio.alarmmobile.android.feature.security.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory

/**
 * Makes the security action sheet of the dashboard; its result goes back to [targetFragmentTag]
 * with [requestCode].
 */
class SecurityActionSheetFactory(
    application: AlarmApplication,
    private val targetFragmentTag: String,
    private val requestCode: Int
) : ActionSheetFactory<ArmingClient>(application) {

    override fun createBundle(): Bundle = resultBundle(targetFragmentTag, requestCode, "Dashboard")
}
