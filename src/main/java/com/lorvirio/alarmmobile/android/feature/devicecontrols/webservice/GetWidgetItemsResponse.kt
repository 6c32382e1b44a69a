/*
 * Holds the device lists that the widget items reply carries on top of the base response, with one
 * mutable property per kind of device. Each list starts out empty rather than null.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem

/**
 * The reply listing the device controls' (widget) items, per kind of device.
 */
class GetWidgetItemsResponse : BaseMwsResponse() {

    /**
     * The garage doors, gates, locks, readers, partitions and scenes use ArrayList, while the
     * lights and thermostats are read-only List values.
     */
    var garageDoorsList: ArrayList<GarageDoorItem> = ArrayList()

    var gatesList: ArrayList<GateItem> = ArrayList()

    /**
     * emptyList() cannot be added to, so replace the whole list rather than mutating it.
     */
    var lightsList: List<LightItem> = emptyList()

    var locksList: ArrayList<LockItem> = ArrayList()

    var readersList: ArrayList<ReaderItem> = ArrayList()

    var thermostatList: List<ThermostatItem> = emptyList()

    /** The partitions. */
    var armingStateList: ArrayList<ArmingStateItem> = ArrayList()

    /** The scenes. */
    var actionSetsList: ArrayList<ActionSet> = ArrayList()
}
