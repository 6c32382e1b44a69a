package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterItem
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem
import com.lorvirio.alarmmobile.model.elevators.businessobject.ElevatorItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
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

    /** Null when the system has no elevator access. */
    var elevatorItems: List<ElevatorItem>? = null

    var dashboardCardSettingsList: List<DashboardCardListItem> = emptyList()

    var cameraItems: ArrayList<CameraListItem> = ArrayList()

    var doorbellCameraItems: ArrayList<CameraListItem> = ArrayList()

    /** Null unless a doorbell can be set up again. */
    var doorbellRecoveryInfo: DoorbellRecoveryInfo? = null

    /** Null when the system has no iQ router. */
    var iqRouterItems: List<IQRouterItem>? = null

    var wifiNetworkItems: List<IQRouterWifiNetworkItem>? = null

    /** Null when the system has no intercom. */
    var intercomCameraList: List<CameraListItem>? = null

    internal var remoteTempSensorMobileAppCardShown: Boolean = false

    /** True when the remote temperature sensor card is shown instead of the thermostat card. */
    fun showRemoteTempSensorMobileAppCard(): Boolean = remoteTempSensorMobileAppCardShown
}
