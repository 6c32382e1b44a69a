/*
 * Builds a SafetyButtonAccountStatus from the attributes of the current XML element. doParse
 * creates an empty status object and hands it to parseAttributes. parseAttributes first lets the
 * base parser read its shared attributes, then copies each short attribute name into one field.
 * The numeric status codes are turned into enum values through the enums' lookup methods. The
 * defaults passed to the getters are -1 for ids and status codes, 0 for the subscription count,
 * device id and check-in status, and an empty string for text values.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.parser

import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAccountStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatus
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class NoonlightAccountStatusParser : BaseResponseParser<SafetyButtonAccountStatus>() {
    /**
     * Reads only the current element's attributes and no child elements, so the parser is left
     * where it was.
     */
    override fun doParse(parser: XmlPullParser): SafetyButtonAccountStatus {
        val accountStatus = SafetyButtonAccountStatus()
        parseAttributes(accountStatus, parser)
        return accountStatus
    }

    override fun parseAttributes(
        accountStatusResponse: SafetyButtonAccountStatus,
        parser: XmlPullParser
    ) {
        // Runs first so the base class's common attributes are filled before the account-specific
        // ones.
        super.parseAttributes(accountStatusResponse, parser)
        accountStatusResponse.loginId = getInteger(parser, "lid", -1).toInt()
        accountStatusResponse.customerId = getInteger(parser, "id", -1).toInt()
        // The raw code, or -1 when the getter falls back to its default, is passed to the enum
        // lookup rather than stored as a number.
        accountStatusResponse.accountStatus = SafetyButtonAccountStatusEnum.getStatusByCode(
            getInteger(parser, "ns", -1).toInt()
        )
        accountStatusResponse.noonlightAlarmId =
            getInteger(parser, "nai", -1).toInt()
        accountStatusResponse.alarmId = getString(parser, "ai", "")
        accountStatusResponse.alarmStatus = SafetyButtonAlarmStatusEnum.getStatusByCode(
            getInteger(parser, "as", -1).toInt()
        )
        // This defaults to 0 rather than -1, so the field reads as a count even when the attribute
        // is absent.
        accountStatusResponse.availableSubscriptions =
            getInteger(parser, "nas", 0).toInt()
        accountStatusResponse.deviceUid = getString(parser, "duid", "")
        accountStatusResponse.deviceId =
            getInteger(parser, "did", 0).toInt()
        accountStatusResponse.checkInId =
            getInteger(parser, "ckid", -1).toInt()
        accountStatusResponse.checkInScheduledTime = getString(parser, "cktime", "")

        accountStatusResponse.checkInResponseDueBy = getString(parser, "ckdueby", "")
        accountStatusResponse.checkInStatus =
            getInteger(parser, "cks", 0).toInt()
    }
}
