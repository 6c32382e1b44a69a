package com.lorvirio.alarmmobile.android.websocket

import com.lorvirio.alarmmobile.android.feature.matter.websocket.MatterMessageHandler
import com.lorvirio.alarmmobile.android.feature.noonlight.core.websockets.NoonlightMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.AccessControlMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.AlarmModeDeviceLocationMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.AlarmModeMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.AlarmsMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.AmbientLocationHistoryMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.AmbientVoiceMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.PartitionMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.PresenceStateMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.PrivacyShutterMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.RvmDashboardCardMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.RvmFeatureScreenMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.SensorsMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.ShadesMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.StartStopCameraSirenMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.WaterSensorsMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.WaterValveMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.WifiMessageHandler
import com.lorvirio.alarmmobile.android.websocket.messagehandlers.WrongPinCodeMessageHandler
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler

/**
 * The socket message handlers of one system ([systemId]). Each keeps a cached response up to date
 * from the events it handles, or has it loaded again.
 */
fun createMessageHandlers(alarmApplication: AlarmApplication, systemId: Int): List<MessageHandler<*, *>> = listOf(
    AlarmsMessageHandler(alarmApplication, systemId),
    AmbientVoiceMessageHandler(alarmApplication, systemId),
    AmbientLocationHistoryMessageHandler(alarmApplication, systemId),
    PrivacyShutterMessageHandler(alarmApplication, systemId),
    RvmFeatureScreenMessageHandler(alarmApplication, systemId),
    RvmDashboardCardMessageHandler(alarmApplication, systemId),
    WrongPinCodeMessageHandler(alarmApplication, systemId),
    PartitionMessageHandler(alarmApplication, systemId),
    SensorsMessageHandler(alarmApplication, systemId),
    StartStopCameraSirenMessageHandler(alarmApplication, systemId),
    WaterSensorsMessageHandler(alarmApplication, systemId),
    WaterValveMessageHandler(alarmApplication, systemId),
    PresenceStateMessageHandler(alarmApplication, systemId),
    AlarmModeDeviceLocationMessageHandler(alarmApplication, systemId),
    WifiMessageHandler(alarmApplication, systemId),
    ShadesMessageHandler(alarmApplication, systemId),
    AccessControlMessageHandler(alarmApplication, systemId),
    AlarmModeMessageHandler(alarmApplication, systemId),
    NoonlightMessageHandler(alarmApplication, systemId),
    MatterMessageHandler(alarmApplication, systemId),
)
