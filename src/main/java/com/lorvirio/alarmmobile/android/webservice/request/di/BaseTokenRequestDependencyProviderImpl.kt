/*
 * Fills a token request with string post fields describing the customer, the app build and the
 * device, taken from a fresh app instance and from version and utility helpers. The always-sent
 * fields are set first. A device flavor is added only when one resolves. A second group of device
 * and locale fields follows only when a seamless login token is stored. Each field goes through
 * the request's own setter, so the order only matters if that setter treats repeated keys
 * specially.
 */
package com.lorvirio.alarmmobile.android.webservice.request.di

import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.BuildConfigHelperProvider
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.di.BaseTokenRequestDependencyProvider

/**
 * The singleton hands every BuildConfigHelperProvider call to one BuildConfigHelperProviderImpl,
 * created when the object is first initialized.
 */
object BaseTokenRequestDependencyProviderImpl : BaseTokenRequestDependencyProvider,
    BuildConfigHelperProvider by BuildConfigHelperProviderImpl() {
    override fun provideTokenRequestPostData(customerId: Int, tokenRequest: TokenRequest, isTokenSharingEnabled: Boolean) {

        // The holder is built anew on each call, so the values below come from whatever app
        // instance it returns at that moment.
        val appInstance = AppInstanceHolder().appInstance

        tokenRequest.setBaseTokenRequestPostData(
            "CustomerId",
            customerId.toString()
        )
        tokenRequest.setBaseTokenRequestPostData(
            "TwoFactorId",
            VersionUtils.getTfaUid(appInstance)
        )
        tokenRequest.setBaseTokenRequestPostData(
            "UseNewSessionManager",
            "true"
        )
        // The flag is sent as the literal string "false", so the request never asks for a forced
        // server error.
        tokenRequest.setBaseTokenRequestPostData(
            "ForceServerError",
            java.lang.Boolean.toString(false)
        )
        tokenRequest.setBaseTokenRequestPostData(
            "MobileDeviceUid",
            VersionUtils.getDeviceUid(appInstance)
        )
        tokenRequest.setBaseTokenRequestPostData(
            "ApplicationBuildNumber",
            VersionUtils.getBuildString()
        )
        tokenRequest.setBaseTokenRequestPostData(
            "Haiku",
            VersionUtils.getHaiku()
        )
        tokenRequest.setBaseTokenRequestPostData(
            "IncludeAlarmModeEventsFilter",
            Utils.isAlarmModeEnabled().toString()
        )

        // When the flavor lookup returns null, the DeviceFlavor key is left out entirely rather
        // than sent empty.
        val deviceFlavor = VersionUtils.getDeviceFlavorEnum(appInstance.context)
        deviceFlavor?.let {
            tokenRequest.setBaseTokenRequestPostData(
                "DeviceFlavor",
                it.value
            )
        }

        val seamlessLoginToken = appInstance.sessionInfoAdapter.seamlessLoginToken
        // A null or empty token skips the whole block, so these seven fields appear only alongside
        // a non-empty SeamlessLoginToken; the build string is then sent twice, under two keys.
        if (!seamlessLoginToken.isNullOrEmpty()) {
            tokenRequest.setBaseTokenRequestPostData(
                "SeamlessLoginToken",
                seamlessLoginToken
            )
            tokenRequest.setBaseTokenRequestPostData(
                "MobileDeviceOsVersion",
                BaseVersionUtils.getSdk()
            )
            tokenRequest.setBaseTokenRequestPostData(
                "MobileDeviceModel",
                BaseVersionUtils.getModel()
            )
            tokenRequest.setBaseTokenRequestPostData(
                "Culture",
                StringUtils.buildCultureString(appInstance.context)
            )
            tokenRequest.setBaseTokenRequestPostData(
                "MobileBuildString",
                VersionUtils.getBuildString()
            )
            tokenRequest.setBaseTokenRequestPostData(
                "MobileManufacturer",
                BaseVersionUtils.getManufacturer()
            )
            tokenRequest.setBaseTokenRequestPostData(
                "SuppressTwoFactorCodeIfNecessary",
                false.toString()
            )
        }
    }
}
