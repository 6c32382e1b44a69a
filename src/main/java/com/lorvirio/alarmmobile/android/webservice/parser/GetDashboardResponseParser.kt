/*
 * Builds a GetDashboardResponse from the "gdr" reply. parseResponse is given the expected root
 * name, and the two overrides are the hooks through which the root's attributes and its child
 * elements are read into the response in place. The attribute hook adds dashboard flags, counts,
 * contact text and solar settings to the base attributes. Each known child gets a fresh parser for
 * its item kind, and some kinds share one: "rtsl" and "sbtml" both use the remote temperature
 * sensor parser, and "caml", "dbl" and "icl" all use the camera parser. Children with no case here
 * fall through to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.CameraGroupItemListParser
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser.AmbientCareReceiverItemListParser
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser.ReaderItemListParser
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm
import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.CarItemListParser
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.parser.DashboardTileItemListParser
import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.GarageDoorItemListParser
import com.lorvirio.alarmmobile.android.feature.gates.webservice.parser.GateItemListParser
import com.lorvirio.alarmmobile.android.feature.irrigation.webservice.parser.IrrigationControllerItemListParser
import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.LightGroupItemListParser
import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.LightItemListParser
import com.lorvirio.alarmmobile.android.feature.locks.webservice.parser.LockItemListParser
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.ArmingStateItemListParser
import com.lorvirio.alarmmobile.android.feature.shades.webservice.parser.ShadeItemListParser
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser.SystemReminderItemListParser
import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.WaterMeterValveItemListParser
import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.WaterSensorItemListParser
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser.IQRouterItemListParser
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser.IQRouterWifiNetworkItemListParser
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.audio.webservice.parser.AudioControllerItemListParser
import com.lorvirio.alarmmobile.model.elevators.webservices.parser.ElevatorItemListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarCardUiToShowEnum
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarEfficiencyRatingEnum
import com.lorvirio.alarmmobile.model.thermostat.webservice.parser.RemoteTemperatureSensorItemListParser
import com.lorvirio.alarmmobile.model.thermostat.webservice.parser.ThermostatItemListParser
import com.lorvirio.alarmmobile.model.trouble.parser.TroubleItemListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the "gdr" reply. Its attributes carry the flags and numbers of the dashboard, each of its
 * children one list, parsed by that item's list parser.
 */
class GetDashboardResponseParser : BaseResponseParser<GetDashboardResponse>() {

    override fun doParse(parser: XmlPullParser): GetDashboardResponse {
        val response = GetDashboardResponse()
        // The response starts empty and is filled by the hooks below during this call. It is
        // returned as is, so a list whose child is absent keeps whatever value
        // GetDashboardResponse starts with.
        parseResponse("gdr", response, parser)
        return response
    }

    override fun parseAttributes(response: GetDashboardResponse, parser: XmlPullParser) {
        // Base attributes are read first and the dashboard fields follow. Each field read through
        // a getter takes the default passed to it (false, 0 or an empty string) when the attribute
        // is missing.
        super.parseAttributes(response, parser)
        response.remoteTempSensorMobileAppCardShown = getBoolean(parser, "ssrts", false)
        response.shouldShowTroubleBeepsRow = getBoolean(parser, "sstbr", false)
        response.shouldShowTopRecCard = getBoolean(parser, "sstrc", false)
        // emid is null both when it is missing and when it is not a whole number: "12" gives 12
        // but "abc" gives null. Unlike tac, it never falls back to 0.
        response.eventMessageId = parser.getAttributeValue(null, "emid")?.toIntOrNull()
        response.totalArmingCameras = getInteger(parser, "tac", 0)
        response.contactUsPhoneNumber = getString(parser, "cupn", "")
        response.contactUsPhoneNumberPresentation = getString(parser, "cupnp", "")
        // Both solar values are read as integers (0 when absent) and mapped through each enum's
        // fromInt, so what an unknown code becomes is up to that enum.
        response.solarCardUiToShow = SolarCardUiToShowEnum.fromInt(getInteger(parser, "scu", 0))
        response.solarEfficiencyRating = SolarEfficiencyRatingEnum.fromInt(getInteger(parser, "ser", 0))
        // csaet is read raw and stays null when missing, unlike cupn and cupnp, whose getters are
        // given an empty-string default.
        response.connectSolarAccountExplainerText = parser.getAttributeValue(null, "csaet")
    }

    /**
     * Called for each child element of the root. The element name decides which response field is
     * filled, and a child that appears twice replaces the earlier list.
     */
    override fun parseInnerNode(innerNodeName: String, response: GetDashboardResponse, parser: XmlPullParser) {
        // Each case builds a new list parser, so no parser state carries over between children.
        // Here "cl" fills carItems, while in the camera list replies "cl" holds cameras; dashboard
        // cameras come from "caml". "dri" only sets an empty DoorbellRecoveryInfo. "cva" is read
        // from its own attributes: eid defaults to 0, and hd, if present, goes through
        // BaseDateUtils.parseGmtXmlDate, otherwise the hide date is null.
        when (innerNodeName) {
            "asl" -> response.armingStateItems = ArmingStateItemListParser().parse(parser)
            "al" -> response.alarmItems = AlarmItemListParser().parse(parser)
            "til" -> response.troubleItems = TroubleItemListParser().parse(parser)
            "ssl" -> response.sensorStatusItems = SensorStatusItemListParser().parse(parser)
            "pl" -> response.panicItems = PanicItemListParser().parse(parser)
            "gdl" -> response.garageDoorItems = GarageDoorItemListParser().parse(parser)
            "gtl" -> response.gateItems = GateItemListParser().parse(parser)
            "ll" -> response.lightItems = LightItemListParser().parse(parser)
            "lgl" -> response.lightGroupItems = LightGroupItemListParser().parse(parser)
            "lkl" -> response.lockItems = LockItemListParser().parse(parser)
            "cl" -> response.carItems = CarItemListParser().parse(parser)
            "wsl" -> response.waterSensorItems = WaterSensorItemListParser().parse(parser)
            "wmvl" -> response.waterMeterValveItems = WaterMeterValveItemListParser().parse(parser)
            "rtsl" -> response.remoteTemperatureSensorItems = RemoteTemperatureSensorItemListParser().parse(parser)
            "sbtml" -> response.sbTemperatureMonitorItems = RemoteTemperatureSensorItemListParser().parse(parser)
            "crs" -> response.ambientCareReceiverItems = AmbientCareReceiverItemListParser().parse(parser)
            "el" -> response.elevatorItems = ElevatorItemListParser().parse(parser)
            "dcl" -> response.dashboardCardSettingsList = DashboardCardListItemListParser().parse(parser)
            "dtl" -> response.dashboardTileSettingsList = DashboardTileItemListParser().parse(parser)
            "caml" -> response.cameraItems = CameraListItemListParser().parse(parser)
            "cgl" -> response.cameraGroupItems = CameraGroupItemListParser().parse(parser)
            "dbl" -> response.doorbellCameraItems = CameraListItemListParser().parse(parser)
            "icl" -> response.intercomCameraList = CameraListItemListParser().parse(parser)
            "iqrl" -> response.iqRouterItems = IQRouterItemListParser().parse(parser)
            "wnl" -> response.wifiNetworkItems = IQRouterWifiNetworkItemListParser().parse(parser)
            "rdl" -> response.readerItems = ReaderItemListParser().parse(parser)
            "shl" -> response.shadeItems = ShadeItemListParser().parse(parser)
            "tl" -> response.thermostatItems = ThermostatItemListParser().parse(parser)
            "irl" -> response.irrigationControllerItems = IrrigationControllerItemListParser().parse(parser)
            "asetl" -> response.actionSets = ActionSetListParser().parse(parser)
            "acl" -> response.audioControllerItems = AudioControllerItemListParser().parse(parser)
            "srl" -> response.systemReminderItems = SystemReminderItemListParser().parse(parser)
            "dri" -> response.doorbellRecoveryInfo = DoorbellRecoveryInfo()
            "cva" -> response.cancelableAlarm = CancelableAlarm(
                cancelVerifyAlarmEventId = getInteger(parser, "eid", 0),
                cardHideDateUTC = parser.getAttributeValue(null, "hd")?.let(BaseDateUtils::parseGmtXmlDate)
            )
            else -> super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}
