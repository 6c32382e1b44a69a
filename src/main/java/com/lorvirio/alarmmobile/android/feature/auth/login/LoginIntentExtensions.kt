/*
 * Copies a chosen set of extras from latestIntent onto the receiver intent, with one extension
 * function per kind of action. Each function reads typed values from latestIntent, using a default
 * when a key is absent, and writes them back under the same key. The receiver therefore always
 * gets every key, even when the source lacked it. The caller picks the function that matches the
 * action; nothing here checks the action itself. A few functions then clear or remove the copied
 * extras on latestIntent, and one also cancels notifications first.
 */
package com.lorvirio.alarmmobile.android.feature.auth.login

import android.app.NotificationManager
import android.content.Context
import android.content.Intent

fun Intent.handleImageSensorAction(latestIntent: Intent){
    putExtra(
        "EXTRA_SENSOR_NAME",
        latestIntent.getStringExtra("EXTRA_SENSOR_NAME")
    )
    putExtra(
        "EXTRA_DATE",
        latestIntent.getStringExtra("EXTRA_DATE")
    )
    // A missing timestamp is copied as 0 here, while handleHistoryAction uses -1 for the same key.
    putExtra(
        "EXTRA_TIMESTAMP",
        latestIntent.getLongExtra("EXTRA_TIMESTAMP", 0)
    )
}

fun Intent.handleMoreOptionsAction(latestIntent: Intent, context: Context){
    // The safe cast means a null or unexpected service skips the cancel, but the payload is still
    // copied.
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            as? NotificationManager
    // This cancels every notification this app has shown, not only the one that fired.
    notificationManager?.cancelAll()
    putExtra(
        "EXTRA_JSON_PAYLOAD",
        latestIntent.getStringExtra("EXTRA_JSON_PAYLOAD")
    )
}

fun Intent.handleLiveVideoActions(latestIntent: Intent){
    // -1 is what the receiver carries when no device id was present, so readers must treat -1 as
    // absent.
    putExtra(
        "EXTRA_DEVICE_ID",
        latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
    )
    putExtra(
        "EXTRA_GRID_VIEW",
        latestIntent.getBooleanExtra("EXTRA_GRID_VIEW", false)
    )
    putExtra(
        "EXTRA_CALL_GUID",
        latestIntent.getStringExtra("EXTRA_CALL_GUID")
    )
}

fun Intent.handleBmxIntercomAction(latestIntent: Intent){
    putExtra(
        "EXTRA_DEVICE_ID",
        latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
    )
    putExtra(
        "EXTRA_CALL_GUID",
        latestIntent.getStringExtra("EXTRA_CALL_GUID")
    )
}

fun Intent.handleWebViewAction(latestIntent: Intent){
    putExtra(
        "ACTION_ID",
        latestIntent.getIntExtra("ACTION_ID", -1)
    )
    putExtra(
        "EXTRA_JSON_PAYLOAD",
        latestIntent.getStringExtra("EXTRA_JSON_PAYLOAD")
    )
}

fun Intent.handleFamiliarVehicleWebViewAction(latestIntent: Intent){
    // The event id is read as Long and the type id as Int. A value stored under the other type
    // reads back as the default -1.
    putExtra(
        "EXTRA_EVENT_ID",
        latestIntent.getLongExtra("EXTRA_EVENT_ID", -1)
    )
    putExtra(
        "EXTRA_EVENT_TYPE_ID",
        latestIntent.getIntExtra("EXTRA_EVENT_TYPE_ID", -1)
    )
    putExtra(
        "ACTION_ID",
        latestIntent.getIntExtra("ACTION_ID", -1)
    )
    putExtra(
        "EXTRA_JSON_PAYLOAD",
        latestIntent.getStringExtra("EXTRA_JSON_PAYLOAD")
    )
}

fun Intent.handleTroubleshootingWebViewAction(latestIntent: Intent){
    putExtra(
        "EXTRA_DEVICE_ID",
        latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
    )
    putExtra(
        "EXTRA_TROUBLE_CONDITION_TYPE",
        latestIntent.getIntExtra("EXTRA_TROUBLE_CONDITION_TYPE", -1)
    )
}

fun Intent.handleDeviceIdAction(latestIntent: Intent){
    putExtra(
        "EXTRA_DEVICE_ID",
        latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
    )
}

fun Intent.handleVimdIntercomAction(latestIntent: Intent){
    putExtra(
        "EXTRA_DEVICE_ID",
        latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
    )
    putExtra(
        "EXTRA_CORRELATED_ID",
        latestIntent.getLongExtra("EXTRA_CORRELATED_ID", -1)
    )
    putExtra(
        "EXTRA_VIMD_INTERCOM_CALL_ID",
        latestIntent.getLongExtra("EXTRA_VIMD_INTERCOM_CALL_ID", -1)
    )
    // The call id is removed after it is copied. A second call on the same latestIntent copies -1
    // for it, but still copies the device and correlated ids.
    latestIntent.removeExtra("EXTRA_VIMD_INTERCOM_CALL_ID")
}

fun Intent.handleHistoryAction(latestIntent: Intent){
    // Unlike most ids in this file, a missing customer id defaults to 0.
    putExtra(
        "EXTRA_TARGET_CUSTOMER_ID",
        latestIntent.getIntExtra("EXTRA_TARGET_CUSTOMER_ID", 0)
    )
    putExtra(
        "EXTRA_TIMESTAMP",
        latestIntent.getLongExtra("EXTRA_TIMESTAMP", -1)
    )
}

fun Intent.handleNavigateInAppAction(latestIntent: Intent){
    putExtra(
        "EXTRA_FEATURE_NAVIGATE",
        latestIntent.getStringExtra("EXTRA_FEATURE_NAVIGATE")
    )
    // Missing string extras are copied as null, not as an empty string.
    putExtra(
        "target",
        latestIntent.getStringExtra("target")
    )
    putExtra(
        "login",
        latestIntent.getStringExtra("login")
    )
    putExtra(
        "ONBOARDING_LAUNCHED_EXTRA",
        latestIntent.getBooleanExtra("ONBOARDING_LAUNCHED_EXTRA", false)
    )
}

fun Intent.handleSafetyButtonCheckInAreYouSafeAction(latestIntent: Intent){
    putExtra(
        "CHECK_IN_ID",
        latestIntent.getIntExtra("CHECK_IN_ID", -1)
    )

    putExtra(
        "CHECK_IN_SCHED_TIME",
        latestIntent.getStringExtra("CHECK_IN_SCHED_TIME")
    )

    putExtra(
        "CHECK_IN_RESPONSE_DUE_BY",
        latestIntent.getStringExtra("CHECK_IN_RESPONSE_DUE_BY")
    )

    putExtra(
        "CHECK_IN_SNOOZE_DURATION",
        latestIntent.getIntExtra("CHECK_IN_SNOOZE_DURATION", 0)
    )

    // After copying, the source check-in extras are overwritten with their defaults. A repeat call
    // then copies -1, empty strings and 0, not the original check-in.
    latestIntent.putExtra("CHECK_IN_ID", -1)
    latestIntent.putExtra("CHECK_IN_SCHED_TIME", "")
    latestIntent.putExtra("CHECK_IN_RESPONSE_DUE_BY", "")
    latestIntent.putExtra("CHECK_IN_SNOOZE_DURATION", 0)
}

fun Intent.handleSafetyButtonCheckInListAction(latestIntent: Intent){
    putExtra(
        "CHECK_IN_ID",
        latestIntent.getIntExtra("CHECK_IN_ID", -1)
    )

    // Only the id is reset here, to -1, so a repeat call copies no check-in.
    latestIntent.putExtra("CHECK_IN_ID", -1)

}
