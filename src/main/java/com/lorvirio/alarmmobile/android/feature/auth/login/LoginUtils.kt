package com.lorvirio.alarmmobile.android.feature.auth.login

import android.net.Uri
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig

object LoginUtils {

    /**
     * The page that sets up the account. The server sends either a whole address or one on its
     * own site (an "account setup url token"), which is then taken from the base URL.
     */
    @JvmStatic
    fun getAccountSetupUri(url: String?): Uri {
        val value = url.orEmpty()
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return Uri.parse(value)
        }
        return Uri.parse(AlarmBuildConfig().baseUrl + "/" + value.trimStart('/'))
    }
}
