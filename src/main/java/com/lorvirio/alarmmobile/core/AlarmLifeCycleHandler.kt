package com.lorvirio.alarmmobile.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered by the application for its activities' callbacks; tells whether any of the app's
 * activities is started (the app is in the foreground).
 */
class AlarmLifeCycleHandler : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0

    val isInBackground: Boolean
        get() = startedActivities == 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0) startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
