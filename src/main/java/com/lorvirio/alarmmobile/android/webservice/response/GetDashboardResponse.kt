package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.AlarmAssessmentInfo
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterItem
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem
import com.lorvirio.alarmmobile.model.audio.webservice.response.AudioControllerItem
import com.lorvirio.alarmmobile.model.elevators.businessobject.ElevatorItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarCardUiToShowEnum
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarEfficiencyRatingEnum
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarSessionSummary
import com.lorvirio.alarmmobile.model.solar.webservices.response.TodaySolarProductionData
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleItem

/**
 * Everything the dashboard shows, in one reply: the devices of each card, the system's alarms and
 * troubles, and the settings of the cards. GetDashboardResponseProcessor splits it into the
 * responses of the single cards.
 */
class GetDashboardResponse : BaseMwsResponse() {

    /** The partitions with their arming states. */
    var armingStateItems: ArrayList<ArmingStateItem> = ArrayList()

    var alarmItems: ArrayList<AlarmItem> = ArrayList()

    var troubleItems: ArrayList<TroubleItem> = ArrayList()

    var sensorStatusItems: ArrayList<SensorStatusItem> = ArrayList()

    /** The panics the security card offers. */
    var panicItems: ArrayList<PanicItem> = ArrayList()

    var garageDoorItems: ArrayList<GarageDoorItem> = ArrayList()

    var gateItems: ArrayList<GateItem> = ArrayList()

    var lightItems: ArrayList<LightItem> = ArrayList()

    var lightGroupItems: ArrayList<LightGroupItem> = ArrayList()

    var shouldShowTroubleBeepsRow: Boolean = false

    var shouldShowTopRecCard: Boolean = false

    /** The event message the dashboard shows, or null when there is none. */
    var eventMessageId: Int? = null

    var totalArmingCameras: Int = 0

    var contactUsPhoneNumber: String = ""

    var contactUsPhoneNumberPresentation: String = ""

    var waterSensorItems: List<WaterSensorItem> = emptyList()

    var waterMeterValveItems: List<WaterMeterValveItem> = emptyList()

    var remoteTemperatureSensorItems: List<RemoteTemperatureSensorItem> = emptyList()

    /** The business temperature monitors ("sbtml"). */
    var sbTemperatureMonitorItems: List<RemoteTemperatureSensorItem> = emptyList()

    /** Null when the system has no elevator access. */
    var elevatorItems: List<ElevatorItem>? = null

    var dashboardCardSettingsList: List<DashboardCardListItem> = emptyList()

    /** Null when the reply carries no tile settings. */
    var dashboardTileSettingsList: List<DashboardTileItem>? = null

    var cameraItems: ArrayList<CameraListItem> = ArrayList()

    var doorbellCameraItems: ArrayList<CameraListItem> = ArrayList()

    var cameraGroupItems: ArrayList<CameraGroupItem> = ArrayList()

    /** Null unless a doorbell can be set up again. */
    var doorbellRecoveryInfo: DoorbellRecoveryInfo? = null

    /** Null when the system has no iQ router. */
    var iqRouterItems: List<IQRouterItem>? = null

    var wifiNetworkItems: List<IQRouterWifiNetworkItem>? = null

    /** Null when the system has no intercom. */
    var intercomCameraList: List<CameraListItem>? = null

    var lockItems: ArrayList<LockItem> = ArrayList()

    var readerItems: ArrayList<ReaderItem> = ArrayList()

    var shadeItems: ArrayList<ShadeItem> = ArrayList()

    var thermostatItems: List<ThermostatItem> = emptyList()

    var irrigationControllerItems: List<IrrigationControllerItem> = emptyList()

    /** The scenes. */
    var actionSets: ArrayList<ActionSet> = ArrayList()

    var carItems: ArrayList<CarItem> = ArrayList()

    var imageSensorCameraItems: ArrayList<ImageSensorCameraItem> = ArrayList()

    /** The latest pictures the image sensors uploaded. */
    var lastImageUploads: ArrayList<EventHistoryItem> = ArrayList()

    /** The alarm the user can still cancel or verify; null when there is none. */
    var cancelableAlarm: CancelableAlarm? = null

    /** Null when the system is not in alarm mode. */
    var alarmAssessmentInfo: AlarmAssessmentInfo? = null

    /** Null when the system has no ambient (caregiving) service. */
    var ambientCareReceiverItems: List<AmbientCareReceiverItem>? = null

    var unassociatedAmbientDevices: List<AmbientDeviceItem>? = null

    /** Null when the system has no audio. */
    var audioControllerItems: List<AudioControllerItem>? = null

    /** Null when the system has no reminders. */
    var systemReminderItems: List<SystemReminderItem>? = null

    var solarCardUiToShow: SolarCardUiToShowEnum = SolarCardUiToShowEnum.NONE

    var todaySolarData: TodaySolarProductionData? = null

    var solarEfficiencyRating: SolarEfficiencyRatingEnum = SolarEfficiencyRatingEnum.NONE

    var connectSolarAccountExplainerText: String? = null

    var solarProductionGraphData: SolarSessionSummary? = null

    internal var remoteTempSensorMobileAppCardShown: Boolean = false

    /** True when the remote temperature sensor card is shown instead of the thermostat card. */
    fun showRemoteTempSensorMobileAppCard(): Boolean = remoteTempSensorMobileAppCardShown
}
