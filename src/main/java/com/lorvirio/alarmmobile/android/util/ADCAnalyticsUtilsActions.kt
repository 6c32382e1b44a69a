package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Logs the analytics events of device commands. The app has no analytics service here, so events
 * go to the log.
 */
object ADCAnalyticsUtilsActions {

    /** An analytics parameter's value for a flag. */
    @JvmStatic
    fun trueFalseString(value: Boolean): String = if (value) "True" else "False"

    @JvmStatic
    fun logSceneAnalytics(indexClicked: Int, location: String?, action: String) {
        BaseLogger.i("Analytics: $action (scene $indexClicked) at $location")
    }

    @JvmStatic
    fun logAccessControlEvent(isBuzzOpen: Boolean, openCloseType: Int, location: String?) {
        BaseLogger.i("Analytics: access control ${if (isBuzzOpen) "buzz open" else "open/close $openCloseType"} at $location")
    }

    @JvmStatic
    fun logGarageDoorEvent(event: Int, location: String?, isCard: Boolean) {
        BaseLogger.i("Analytics: garage door event $event${if (isCard) " (card)" else ""} at $location")
    }

    @JvmStatic
    fun logGateEvent(event: Int, location: String?) {
        BaseLogger.i("Analytics: gate event $event at $location")
    }

    @JvmStatic
    fun logLockEvent(event: Int, location: String?, isCard: Boolean) {
        BaseLogger.i("Analytics: lock event $event${if (isCard) " (card)" else ""} at $location")
    }

    /**
     * Whether stream stats stay off for the current analytics location; analytics only logs here,
     * so no location is excluded.
     */
    @JvmStatic
    fun getShouldDisableForLocation(): Boolean = false
}
