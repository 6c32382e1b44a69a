package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.recordingrulewarning

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.settings.actionsheet.TextItemAdapterDelegate

/** The warning that without a recording rule the camera records nothing it detects. */
object RecordingRuleWarningItem

class RecordingRuleWarningAdapterDelegate :
    TextItemAdapterDelegate<RecordingRuleWarningItem>(RecordingRuleWarningItem::class.java, R.string.post_installation_obj_detection_recording_rule_warning)
