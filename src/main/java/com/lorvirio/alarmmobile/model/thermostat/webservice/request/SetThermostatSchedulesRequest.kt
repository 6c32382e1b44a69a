/*
 * Uploads the full list of schedule transitions for one thermostat and temperature mode and parses
 * the JSON reply into a SetThermostatSchedulesResponse. The init block turns the list into a small
 * markup string with one self-closing tsti element per transition. It stores that string under
 * ThermostatScheduleTransitionsList next to DeviceId and TemperatureMode. The init block appears
 * after getAction but still runs during construction, so every field is set by the time the
 * constructor returns.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatScheduleTransitionItem
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.SetThermostatSchedulesResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class SetThermostatSchedulesRequest(id: Int, deviceId: Int, temperatureMode: Int, list: List<ThermostatScheduleTransitionItem>) : BaseTokenRequest<SetThermostatSchedulesResponse>(id) {

    override fun getAction(): String{
        return "SetThermostatSchedules"
    }

    override fun useJson() = true

    init{
        setPostData("DeviceId", deviceId.toString())
        setPostData("TemperatureMode", temperatureMode.toString())

        val stString = StringBuilder("<stst>")

        stString.append("<tstl>")

        // joinToString uses its default ", " separator, so two transitions give <stst><tstl><tsti
        // .../>, <tsti .../></tstl></stst>. An empty list gives <stst><tstl></tstl></stst>. Each
        // attribute value is the property's toString, inserted as is.
        stString.append(list.joinToString { scheduleTransition ->
            "<tsti dow=\"${scheduleTransition.dayOfWeek}\" et=\"${scheduleTransition.endTime}\" spt=\"${scheduleTransition.setpointType}\" spcd=\"${scheduleTransition.setpointConvertedDecimal}\" rtsids=\"${StringUtils.buildIntegerList(scheduleTransition.rtsDeviceIdsArray)}\" cl=\"${scheduleTransition.comboLogic}\"/>"
        })

        stString.append("</tstl>")

        stString.append("</stst>")

        // The whole markup string goes out as a single post value.
        this.setPostData("ThermostatScheduleTransitionsList", stString.toString())
    }

    override fun doExtractResponse(response: Response): SetThermostatSchedulesResponse? {
        val isDebugMode = buildConfigHelper.isDebug
        val stringResponse = if (response.body != null) InputStreamReader(response.body!!.byteStream(), Charset.forName("UTF-8")) else null
        val reader = BufferedReader(stringResponse)
        val jsonString = StringBuilder()
        var line: String? = null
        // Reading stops at end of stream.
        do {
            line = reader.readLine()

            if (line == null) {
                break
            }

            jsonString.append(line)
        } while (true)

        stringResponse?.close()
        reader.close()

        if (isDebugMode) {
            BaseLogger.pi(jsonString.toString())
        }

        // Only the reply is JSON; the outgoing list is the markup built in init.
        val setThermostatSchedulesObjectAdapter = JSONParser.moshi.adapter(SetThermostatSchedulesResponse::class.java)
        val setThermostatSchedulesObject = setThermostatSchedulesObjectAdapter.fromJson(jsonString.toString())

        response.close()

        return setThermostatSchedulesObject
    }

}
