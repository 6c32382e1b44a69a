package com.lorvirio.alarmmobile.util.intent

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import java.io.Serializable

/**
 * This function generates an intent to open the login activity.
 * If no context is passed to it, it will return an intent without a component.
 */
fun createLoginIntent(context: Context?) = Intent().apply {
    // With a null context no component is set, so the intent is not addressed to any activity.
    context?.let {
        component = ComponentName(
            context,
            "com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity"
        )
    }
    // An existing login activity is reused, and the activities above it are cleared.
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
}

fun createLoginIntentWithAction(context: Context?, actionCode: Int) =
    createLoginIntent(context).also {
        // The reader of this intent must use the same "ACTION_CODE" key.
        it.putExtra("ACTION_CODE", actionCode)
    }

fun createOpenSettingsIntent(context: Context): Intent {
    // The "package:" URI opens the settings screen for this app only.
    return Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:" + context.packageName)
    )
}

fun createOpenAppStorageSettingsIntent(context: Context): Intent {
    // Opens the system app settings for this app's storage permissions.
    // Use only on `Build.VERSION_CODES.R`+, lower versions use the request permission method.
    return Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        .addCategory(Intent.CATEGORY_DEFAULT)
        .setData(Uri.parse("package:" + context.packageName))
}

/**
 * Opens the system screen for granting full device storage permissions to the app.
 * Use only on `Build.VERSION_CODES.R`+, lower versions use the request permission method.
 */
fun createOpenStorageSettingsIntent(): Intent {
    return Intent().setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
}

/**
 * Creates an intent that will open the user into the battery optimization
 * menu in their device settings.
 */
@SuppressLint("BatteryLife")
fun createIgnoreBatteryOptimizationIntent(context: Context): Intent {
    return Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
        data = Uri.parse("package:${context.packageName}")
    }
}

fun createFullScreenIntentSettingsIntent(context: Context): Intent {
    return Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)
        .setData(Uri.parse("package:${context.packageName}"))
}

fun createIntentForExternalApp(packageName: String, context: Context?): Intent? {
    // Returns null when the context is null or the package has no launch intent.
    return context?.packageManager?.getLaunchIntentForPackage(packageName)
}

fun createTextShareIntent(text: String?): Intent {
    return Intent(Intent.ACTION_SEND).also {
        it.type = "text/plain"
        it.putExtra(Intent.EXTRA_TEXT, text)
    }
}

fun Intent?.getAndRemoveStringExtra(extraKey: String): String? {
    return this?.run {
        // The extra is removed after reading, so later reads of the same intent get null.
        getStringExtra(extraKey).also { removeExtra(extraKey) }
    }
}

fun <T : Serializable> Intent?.getAndRemoveSerializableExtra(
    extraKey: String,
    clazz: Class<T>
): Serializable? {
    return this?.run {
        (if (BaseVersionUtils.isVersionAtLeast13()) {
            getSerializableExtra(extraKey, clazz)
        } else {
            @Suppress("DEPRECATION")
            getSerializableExtra(extraKey)
        }).also {
            removeExtra(extraKey)
        }
    }
}
