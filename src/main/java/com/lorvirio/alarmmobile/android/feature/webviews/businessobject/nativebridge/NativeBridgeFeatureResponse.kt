package com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge

import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ImportContactInfoModel
import org.json.JSONObject

/**
 * The app's answer to a page's call: success with its data, or an error message.
 */
class NativeBridgeFeatureResponse private constructor(
    val isSuccess: Boolean,
    val data: Any?,
    val errorMessage: String?
) {

    /** The answer as the page reads it: `{"success":…, "data":…}` or `{"success":false, "error":…}`. */
    fun toJson(): JSONObject = JSONObject().apply {
        put("success", isSuccess)
        if (isSuccess) {
            put("data", if (data is ImportContactInfoModel) data.toJson() else JSONObject.wrap(data) ?: JSONObject.NULL)
        } else {
            put("error", errorMessage ?: "")
        }
    }

    companion object {
        @JvmStatic
        fun createDataResponse(data: Any?) = NativeBridgeFeatureResponse(true, data, null)

        @JvmStatic
        fun createErrorResponse(message: String) = NativeBridgeFeatureResponse(false, null, message)
    }
}
