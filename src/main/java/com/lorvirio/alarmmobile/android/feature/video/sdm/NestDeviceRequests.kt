package com.lorvirio.alarmmobile.android.feature.video.sdm

import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.INestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * The Nest (Google SDM) device requests of a camera, sent with the system's Nest properties
 * (GetNestProperties): to their base URL "bu", under `enterprises/<project id>/devices/<device>`,
 * with the access token as a bearer token. The device is the camera's MAC address. Replies come
 * back on the main thread: [onReply] gets the reply's JSON, [onError] the HTTP status (0 when
 * nothing came back).
 */
class NestDeviceRequests(private val nestPropertiesManager: INestPropertiesManager) {

    /** GET the device: its Connectivity trait's status and whether its camera video is enabled. */
    fun getConnectivityStatus(device: String, onReply: (DeviceTrait.ConnectivityStatusEnum, Boolean) -> Unit, onError: (Int) -> Unit) =
        send(device, null, { json ->
            // The keys DeviceTrait.DeviceResponse names (no Moshi adapter is generated for it).
            val traits = JSONObject(json).optJSONObject("traits") ?: JSONObject()
            val status = traits.optJSONObject("sdm.devices.traits.Connectivity")?.optString("status")
            onReply(DeviceTrait.ConnectivityStatusEnum.entries.firstOrNull { it.name == status } ?: DeviceTrait.ConnectivityStatusEnum.OFFLINE,
                traits.optJSONObject("sdm.devices.traits.CameraVideo")?.optBoolean("enabled", true) ?: true)
        }, onError)

    /** POST a CameraLiveStream command with [params]; [onReply] gets the reply's "results". */
    fun executeCommand(device: String, command: String, params: JSONObject, onReply: (JSONObject) -> Unit, onError: (Int) -> Unit) =
        send(device, JSONObject().put("command", "sdm.devices.commands.CameraLiveStream.$command").put("params", params).toString(),
            { onReply(JSONObject(it).optJSONObject("results") ?: JSONObject()) }, onError)

    private fun send(device: String, body: String?, onReply: (String) -> Unit, onError: (Int) -> Unit) = executor.execute {
        val properties: GetNestPropertiesResponse? = nestPropertiesManager.getNestPropertiesAsync()
        val result: () -> Unit = try {
            if (properties == null || !properties.isSuccess) throw IllegalStateException("no Nest properties")
            val url = "${properties.baseUrl.trimEnd('/')}/enterprises/${properties.projectId}/devices/$device" + if (body == null) "" else ":executeCommand"
            val request = Request.Builder().url(url).header("Authorization", "Bearer ${properties.accessToken}")
                .apply { if (body != null) post(body.toRequestBody(JSON)) }.build()
            RequestProcessor.httpClient.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (response.isSuccessful) ({ onReply(text) }) else ({ onError(response.code) })
            }
        } catch (e: Exception) {
            BaseLogger.w("Nest request for $device failed: $e")
            ({ onError(0) })
        }
        mainThread.post(result)
    }

    private companion object {
        val JSON = "application/json".toMediaType()
        val executor = Executors.newSingleThreadExecutor()
        val mainThread = Handler(Looper.getMainLooper())
    }
}
