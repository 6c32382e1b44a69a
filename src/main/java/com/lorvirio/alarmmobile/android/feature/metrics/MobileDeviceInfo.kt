package com.lorvirio.alarmmobile.android.feature.metrics

import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.metrics.JsonLambda
import org.json.JSONObject

/**
 * Builds a static block containing information about the user's device.  This will not change over
 * the course of the user's session.
 * @return the JSON packet of device information.
 */
fun mobileDeviceInfo() = JSONObject().also {
    mobileDeviceInfoLambda().run(it)
}

/**
 * The lambda can be run against any JSONObject, so these device fields can be merged into a larger
 * packet; mobileDeviceInfo just applies it to a fresh object.
 */
fun mobileDeviceInfoLambda() = JsonLambda {
    it.put("mobileDeviceType", "Android")
    it.put("mobileDeviceManufacturer", BaseVersionUtils.getManufacturer())
    it.put("mobileDeviceModel", BaseVersionUtils.getModel())
    it.put("mobileOSVersion", BaseVersionUtils.getSdk())
    it.put("appBuildVersion", AppInstanceHolder().appInstance.applicationBuildNumber)
    it.put("appFlavor", "Building36")
}
