/*
 * Holds, for each device kind, the devices a scene can act on. Every list starts empty, so callers
 * can iterate it without null checks. The exception is audio controllers, which start null. All
 * fields are vars, filled in after construction.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.webservice

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.model.audio.webservice.response.AudioControllerItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem

/**
 * The reply listing the devices that scenes act on, per kind of device.
 */
class GetScenesItemsResponse : BaseMwsResponse() {

    var garageDoorsList: ArrayList<GarageDoorItem> = ArrayList()

    var gatesList: ArrayList<GateItem> = ArrayList()

    /**
     * The ArrayList-typed fields can be appended to in place. The List-typed ones, like this one,
     * can only be replaced as a whole.
     */
    var lightsList: List<LightItem> = emptyList()

    var locksList: ArrayList<LockItem> = ArrayList()

    var readersList: ArrayList<ReaderItem> = ArrayList()

    var shadesList: ArrayList<ShadeItem> = ArrayList()

    var thermostatsList: List<ThermostatItem> = emptyList()

    var waterMeterValvesList: List<WaterMeterValveItem> = emptyList()

    /** The partitions. */
    var armingStateList: ArrayList<ArmingStateItem> = ArrayList()

    /** Null when the system has no audio. */
    var audioControllersList: List<AudioControllerItem>? = null
}
