/*
 * Decides whether video should autoplay by chaining three checks with short-circuiting &&: a
 * system-access gate, the user's saved autoplay option and whether the caller is in full-screen
 * for a given camera. No state is kept between calls. The saved option is read fresh from the
 * preference adapter each time, and the Wi-Fi option also asks for current connectivity, so the
 * answer can change between calls.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsOption
import com.lorvirio.alarmmobile.android.feature.video.databases.AutoplayVideoSettingsPreferenceAdapter
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class AutoplayVideoHelper() {

    fun isAutoplayVideoEnabled(
        context: Context,
        systemAccessManager: IMultiSystemAccessManager,
        isFullScreenMacAddress: Boolean
    ): Boolean {
        // Later checks run only if earlier ones pass, so the preference read and connectivity
        // query are skipped when the gate is false.
        return shouldShowAutoplayVideoSettings(systemAccessManager) &&
                this.isEnabledFromSettings(context) &&
                this.shouldAutoplayVideoOnDashboard(isFullScreenMacAddress)
    }

    fun shouldShowAutoplayVideoSettings(systemAccessManager: IMultiSystemAccessManager): Boolean {
        return false
    }

    private fun isEnabledFromSettings(context: Context): Boolean {
        // The when has no else branch, so adding a value to AutoplayVideoSettingsOption will
        // require a new branch here.
        return when (AutoplayVideoSettingsPreferenceAdapter(context).getSavedOption()) {
            AutoplayVideoSettingsOption.ALWAYS -> true
            AutoplayVideoSettingsOption.WIFI_ONLY -> Connectivity.isConnectedWifi(context)
            AutoplayVideoSettingsOption.NEVER -> false
        }
    }

    private fun shouldAutoplayVideoOnDashboard(isFullScreenMacAddress: Boolean): Boolean {
        // Full-screen disables dashboard autoplay, so true gives false.
        return !isFullScreenMacAddress
    }

    companion object
}
