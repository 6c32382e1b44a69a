/*
 * Builds the "MobileCredentialAuthentication" action request and turns its reply into a
 * MobileCredentialAuthenticationResponse. The constructor fills named post fields from the
 * caller's token, credential ids and haiku, plus device, OS and build details, and the base class
 * is told to send them as JSON. On reply, doExtractResponse reads the whole body as UTF-8 text,
 * logs it in debug builds, then parses it with the shared Moshi instance. This action never asks
 * for the off-site check.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.request

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.MobileDeviceInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.MobileCredentialAuthenticationResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class MobileCredentialAuthenticationRequest(
    requestToken: String,
    globalMobileCredentialId: Long?,
    waveLynxDeviceId: String?,
    mobileDeviceType: Int,
    private val mobileDeviceInfo: MobileDeviceInfo,
    haiku: String,
) : BaseActionRequest<MobileCredentialAuthenticationResponse>() {

    init {

        setPostData("RequestToken", requestToken)
        // A null id is sent as "-1". For example, 42L is sent as "42" and null is sent as "-1".
        setPostData("GlobalMobileCredentialId", globalMobileCredentialId?.toString() ?: "-1")
        // A null device id is sent as an empty string, so the field is always present.
        setPostData("WaveLynxDeviceId", waveLynxDeviceId ?: "")
        setPostData("CredentialTransportType", mobileDeviceInfo.credentialTransportType.toString())

        setPostData("MobileDeviceType", mobileDeviceType.toString())
        setPostData("MobileDeviceOsVersion", BaseVersionUtils.getSdk())
        setPostData("MobileDeviceModel", BaseVersionUtils.getModel())
        setPostData("MobileManufacturer", BaseVersionUtils.getManufacturer())
        setPostData("MobileBuildString", VersionUtils.getBuildString())
        setPostData("Culture", mobileDeviceInfo.culture)

        // DeviceFlavor is posted only when the flavor is known; otherwise the field is left out of
        // the request.
        mobileDeviceInfo.deviceFlavorEnum?.let {
            setPostData("DeviceFlavor", it.value)
        }
        // This field gets the same build string as MobileBuildString.
        setPostData("ApplicationBuildNumber", VersionUtils.getBuildString())
        setPostData("MobileDeviceUid", mobileDeviceInfo.deviceUid)
        setPostData("Haiku", haiku)
    }

    override fun getAction(): String {
        return "MobileCredentialAuthentication"
    }

    override fun getBuildConfigHelper(): BuildConfigHelper {
        return AlarmBuildConfig()
    }

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): MobileCredentialAuthenticationResponse? {

        //Debug: Print the response
        val inputStream = response.body?.byteStream()
        val returnValue = StringBuilder()
        // A fresh AlarmBuildConfig decides whether the raw body is logged, so only debug builds
        // print it.
        val printResponse = getBuildConfigHelper().isDebug()
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val rd = BufferedReader(reader)
        var line: String? = ""
        // Reading stops at the end of the stream
        while (rd.readLine()?.also { line = it } != null) {
            returnValue.append(line)
        }
        inputStream?.close()
        reader.close()
        rd.close()
        val responseAsString = returnValue.toString()
        if (printResponse) BaseLogger.pi(responseAsString)
        val jsonAdapter = JSONParser.moshi.adapter(MobileCredentialAuthenticationResponse::class.java)
        // Moshi returns null when the body is the JSON literal null, and that null is passed on to
        // the caller.
        val body = jsonAdapter.fromJson(responseAsString)
        // The body stream was already read to the end above, so closing here only releases the
        // response.
        response.close()
        return body

    }

    /**
     * This is always false for this action, whatever the response holds.
     */
    override fun shouldCheckOffSite(response: MobileCredentialAuthenticationResponse): Boolean {
        return false
    }
}
