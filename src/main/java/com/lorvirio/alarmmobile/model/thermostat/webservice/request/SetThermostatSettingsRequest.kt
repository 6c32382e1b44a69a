/*
 * Saves a thermostat's configuration, its paired temperature sensors, combo logic, fan control and
 * optional humidity control, then parses the JSON reply into a SetThermostatSettingsResponse. In
 * init, the two private builders flatten the settings list and the sensor id list into delimited
 * strings, which are stored as post fields. The humidity fields are added only when a
 * ThermostatHumidityControl is given. doExtractResponse reads, logs, parses and closes the reply
 * the same way as the other thermostat requests.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatHumidityControl
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatSettingsConfigurationItem
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.SetThermostatSettingsResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class SetThermostatSettingsRequest(id: Int, deviceId: Int, calledFromSetupWizard: Boolean, list: List<ThermostatSettingsConfigurationItem>, rtsIdsList: ArrayList<Int>, comboLogic: Int, fanOnControl: Int, thermostatHumidityControl: ThermostatHumidityControl?) : BaseTokenRequest<SetThermostatSettingsResponse>(id) {

    init{
        setPostData("DeviceId", deviceId.toString())
        setPostData("CalledFromSetupWizard", calledFromSetupWizard.toString())
        // The builders are member functions called from init. They read only their arguments, so
        // no property has to be initialised before them.
        setPostData("ThermostatsSettingsList", buildThermostatSettingsValuesString(list))
        setPostData("RtsIdsToPair", buildPairedTempSensorString(rtsIdsList))
        // comboLogic and fanOnControl are sent as plain integer strings, while the Boolean flags
        // become "true" or "false".
        setPostData("ThermostatComboLogic", comboLogic.toString())
        setPostData("EnableFanOnControl", fanOnControl.toString())

        // With a null thermostatHumidityControl none of the five humidity keys is sent, rather
        // than being sent empty.
        if (thermostatHumidityControl != null) {
            setPostData("EnableHumidityControl", thermostatHumidityControl.isHumidityControlEnabled.toString())
            setPostData("HumidifySetpointEnabled", thermostatHumidityControl.humidifySetpointEnabled.toString())
            setPostData("HumidifySetpoint", thermostatHumidityControl.humidifySetpoint.toString())
            setPostData("DehumidifySetpointEnabled", thermostatHumidityControl.dehumidifySetpointEnabled.toString())
            setPostData("DehumidifySetpoint", thermostatHumidityControl.dehumidifySetpoint.toString())
        }
    }

    override fun getAction(): String{
        return "SetThermostatSettings"
    }

    override fun useJson() = true

    override fun doExtractResponse(response: Response): SetThermostatSettingsResponse? {
        val isDebugMode = buildConfigHelper.isDebug
        val stringResponse = if (response.body != null) InputStreamReader(response.body!!.byteStream(), Charset.forName("UTF-8")) else null
        val reader = BufferedReader(stringResponse)
        val jsonString = StringBuilder()
        var line: String? = null
        do {
            // Reading stops at end of stream, and lines are joined with no separator.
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

        val setThermostatSettingsObjectAdapter = JSONParser.moshi.adapter(SetThermostatSettingsResponse::class.java)
        val setThermostatSettingsObject = setThermostatSettingsObjectAdapter.fromJson(jsonString.toString())

        response.close()

        return setThermostatSettingsObject
    }

    // Builds "settingId,value" pairs separated by ";"
    private fun buildThermostatSettingsValuesString(thermostatSettingsList: List<ThermostatSettingsConfigurationItem>): String{
        // A separator is added after every pair except the last. Settings 3 and 7 with selected
        // values 1 and 0 give "3,1;7,0", and a single setting gives "3,1" with no trailing ";". An
        // empty list gives an empty string.
        val stringBuilder = StringBuilder()

        for ((index, setting) in thermostatSettingsList.withIndex()) {
            stringBuilder.append(setting.settingID)
            stringBuilder.append(",")
            stringBuilder.append(setting.selectedValue)

            if (index != thermostatSettingsList.size - 1) {
                stringBuilder.append(";")
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Joins the sensor ids with ";" and no trailing separator: [12, 15] gives "12;15" and [12]
     * gives "12". An empty list gives an empty string, which is still sent under RtsIdsToPair.
     */
    private fun buildPairedTempSensorString(thermostatRtsIdsList: ArrayList<Int>): String{
        val stringBuilder = StringBuilder()

        for ((index, rtsDeviceId) in thermostatRtsIdsList.withIndex()) {
            stringBuilder.append(rtsDeviceId)

            if (index != thermostatRtsIdsList.size - 1) {
                stringBuilder.append(";")
            }
        }

        return stringBuilder.toString()
    }

    companion object

}
