/*
 * Maps each device-notification error case to a string resource, drawn either from this module's
 * resources or from the shared common UI resources.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.state

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

enum class DeviceNotificationErrorState(@StringRes val resId: Int) {
    NO_CONNECTION(R.string.push_settings_error),
    PLAY_OUTDATED(CommonUiR.string.play_services_error_not_available)
}
