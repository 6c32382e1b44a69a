package com.lorvirio.alarmmobile.android.feature.security

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.security.permission.CanArmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.permission.CanDisarmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.smartarming.client.SmartArmingClientImpl
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request.GetSmartArmingRulesRequest
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.GetSmartArmingRulesResponse
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurityTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    private fun permissions(vararg writes: PermissionEnum) = PermissionsManager(
        CustomerPermissionItem.emptyObject.copy(permissions = writes.map { PermissionItem(it.getValue(), 2) })
    )

    /** S4-08: with split arming on, arming and disarming also need the no-disarming permission. */
    @Test
    fun splitArmingAsksForTheNoDisarmingPermissionToo() {
        val armingOnly = permissions(PermissionEnum.REMOTE_ARMING)
        val both = permissions(PermissionEnum.REMOTE_ARMING, PermissionEnum.REMOTE_ARMING_NO_DISARMING)

        assertTrue(CanArmPermissionChecker { false }.hasSufficientPermissions(armingOnly))
        assertTrue(CanDisarmPermissionChecker { false }.hasSufficientPermissions(armingOnly))
        assertFalse(CanArmPermissionChecker { true }.hasSufficientPermissions(armingOnly))
        assertFalse(CanDisarmPermissionChecker { true }.hasSufficientPermissions(armingOnly))
        assertTrue(CanArmPermissionChecker { true }.hasSufficientPermissions(both))
        assertTrue(CanDisarmPermissionChecker { true }.hasSufficientPermissions(both))
    }

    /** S4-07: the smart arming client asks the backend for the rules and hands on the JSON reply. */
    @Test
    fun theSmartArmingClientLoadsTheRules() {
        val backend = startStandIn()
        val delegate = RecordingModelDelegate(GetSmartArmingRulesRequest::class.java)
        app.addModelDelegate(delegate)
        try {
            RequestProcessor().sessionToken = "session-1"
            backend.respond("GetSmartArmingRules", 200, """{"TokenStatus":0,"Success":true,"SupportsMultipleSchedules":true,
                |"Description":"Arm at night","SmartArmingRules":[{"RuleId":4,"DaysText":"Every day","IsEnabled":true}]}""".trimMargin())

            SmartArmingClientImpl(app, RequestProcessor(), object : AlarmClient.AlarmClientListener {
                override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle) {}
                override fun <T : BaseResponse> onUberPollingSucceeded(response: T, bundle: Bundle) {}
                override fun <T : BaseResponse> onUberPollingTimeout(response: T, bundle: Bundle) {}
                override fun onPollingStarted(bundle: Bundle) {}
                override fun onRequestFinished(bundle: Bundle) {}
                override fun onRetryDialogConfirmed(tag: String) {}
                override fun <T : BaseRequest<*>> onRequestFailed(request: T, exception: HttpException) {}
                override fun <T : BaseRequest<*>> onNoConnection(request: T) {}
            }).doGetSmartArmingRulesRequest(7)
            awaitMain { delegate.finished > 0 }

            val response = delegate.updates.single().first as GetSmartArmingRulesResponse
            assertTrue(response.supportsMultipleSchedules)
            assertEquals("Arm at night", response.description)
            assertEquals(4, response.smartArmingRules.single().ruleId)
            assertTrue(backend.commands().first { it.name == "GetSmartArmingRules" }.body.contains("\"CustomerId\":\"7\""))
        } finally {
            app.removeModelDelegate(delegate)
            app.clearSession(true)
            backend.close()
        }
    }
}
