package com.lorvirio.alarmmobile.android.util

import android.content.Context
import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.api.SessionInfoAdapter
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

/**
 * The app's and the device's version facts the server is told about, over BaseVersionUtils, and
 * the identities this install keeps for itself.
 */
object VersionUtils {

    @JvmStatic
    fun getSdk(): String = BaseVersionUtils.getSdk()

    @JvmStatic
    fun getModel(): String = BaseVersionUtils.getModel()

    @JvmStatic
    fun getManufacturer(): String = BaseVersionUtils.getManufacturer()

    @JvmStatic
    fun isVersionAtLeast10(): Boolean = BaseVersionUtils.isVersionAtLeast10()

    @JvmStatic
    fun isVersionAtLeast12(): Boolean = BaseVersionUtils.isVersionAtLeast12()

    @JvmStatic
    fun isVersionAtLeast13(): Boolean = BaseVersionUtils.isVersionAtLeast13()

    @JvmStatic
    fun isVersionAtLeast15(): Boolean = BaseVersionUtils.isVersionAtLeast15()

    @JvmStatic
    fun getPlayServicesVersion(context: Context): Long = BaseVersionUtils.getPlayServicesVersion(context)

    @JvmStatic
    fun playServicesUpToDate(context: Context): Boolean = BaseVersionUtils.playServicesUpToDate(context)

    /**
     * The app build the server is told about.
     */
    @JvmStatic
    fun getBuildString(): String = AppInstanceHolder().appInstance.applicationBuildNumber.toString()

    /**
     * Tablet from a smallest width of 600dp up, else phone.
     */
    @JvmStatic
    fun getDeviceFlavorEnum(context: Context): DeviceFlavorEnum? =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) DeviceFlavorEnum.TABLET else DeviceFlavorEnum.PHONE

    @JvmStatic
    fun getDeviceUid(alarmApplication: AlarmApplication): String = getDeviceUid(alarmApplication.sessionInfoAdapter)

    @JvmStatic
    fun getDeviceUid(sessionInfoAdapter: SessionInfoAdapter): String = sessionInfoAdapter.deviceUid

    /**
     * The id this install proves itself with when it signs in with two factors.
     */
    @JvmStatic
    fun getTfaUid(alarmApplication: AlarmApplication): String = alarmApplication.sessionInfoAdapter.twoFactorUid

    /**
     * The install's own secret, sent with every request beside its device uid.
     */
    @JvmStatic
    fun getHaiku(): String = AppInstanceHolder().appInstance.sessionInfoAdapter.haiku
}
