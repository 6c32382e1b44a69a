package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.recordingrulewarning

import android.os.Bundle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

/**
 * Opens the recording rule warning; its answer goes back to the fragment [targetFragmentTag] with
 * [requestCode] (1 create a rule, 0 skip).
 */
class RecordingRuleWarningActionSheetFactory(
    application: AlarmApplication,
    private val targetFragmentTag: String,
    private val requestCode: Int,
) : ActionSheetFactory<AlarmNoClient>(application) {
    override fun createBundle(): Bundle = resultBundle(targetFragmentTag, requestCode, null)
}
