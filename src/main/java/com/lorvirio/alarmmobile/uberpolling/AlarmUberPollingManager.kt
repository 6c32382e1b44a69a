/*
 * Keeps, in one process-wide State object, a map per Kind from device id to desired state, plus
 * the token of each id's latest start. Each start call records its ids, sends the model manager a
 * started bundle and posts a timeout on the main thread. When that timeout fires, only the ids
 * still owned by that same start are removed and reported as timed out. thermostatPollingSucceeded
 * removes a thermostat early, so its timeout later finds nothing to report. The getters hand out
 * copies taken under the State lock.
 */
package com.lorvirio.alarmmobile.uberpolling

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManagerHolder
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

/**
 * The app's polling registry; every instance shares one state. Starting to poll marks the devices
 * as polling (with their desired state) and tells the model delegates; after
 * [POLLING_TIMEOUT_MILLIS] the devices stop polling and the delegates hear that polling timed out,
 * unless the screens that poll them saw their new state first. Bundles carry "REQUEST_CLASS" (the request that lists such
 * devices), "POLLING_IDS", "CUSTOMER_ID" and "COMING_FROM".
 */
class AlarmUberPollingManager : UberPollingManager {

    /**
     * Each kind names the list request whose class goes into REQUEST_CLASS. READER and
     * BUZZ_OPEN_READER share one name, and so do THERMOSTAT and TEMPERATURE_SENSOR, yet their ids
     * are kept in separate maps.
     */
    private enum class Kind(val requestClass: String) {
        READER("com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest"),
        BUZZ_OPEN_READER("com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest"),
        THERMOSTAT("com.lorvirio.alarmmobile.model.thermostat.webservice.request.ThermostatsListRequest"),
        TEMPERATURE_SENSOR("com.lorvirio.alarmmobile.model.thermostat.webservice.request.ThermostatsListRequest"),
        LOCATE_CAR("com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest"),
        COMMON_DEVICE("com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest")
    }

    /** Per kind, the polling device ids with their desired state. */
    private object State {
        /**
         * LinkedHashMap keeps start order, and the id getters pass that order on. Values are Int
         * for readers and common devices, PendingThermostatCommand for thermostats, Boolean for
         * cars, and null for buzz-open readers and temperature sensors.
         */
        val polling = Kind.entries.associateWith { LinkedHashMap<Int, Any?>() }
        /**
         * Holds the token of the most recent start for each id; only the timeout of that start may
         * remove the id.
         */
        val starts = Kind.entries.associateWith { HashMap<Int, Any>() }
    }

    /**
     * Created on first start; every timeout runs on the main thread, whatever thread called start.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Returns a new set, so callers may change it without touching State.
     */
    private fun ids(kind: Kind): MutableSet<Int> = synchronized(State) { LinkedHashSet(State.polling.getValue(kind).keys) }

    private fun desired(kind: Kind, id: Int): Any? = synchronized(State) { State.polling.getValue(kind)[id] }

    override fun getPollingPartitionIds(): MutableSet<Int> = LinkedHashSet()

    override fun getPollingReaderIds(): MutableSet<Int> = ids(Kind.READER)

    override fun getPollingBuzzOpenReaderIds(): MutableSet<Int> = ids(Kind.BUZZ_OPEN_READER)

    override fun getPollingButterflyMXBuzzOpenReaderIds(): MutableSet<Int> = LinkedHashSet()

    override fun getPollingBuzzOpenIntercomDeviceIds(): MutableSet<Int> = LinkedHashSet()

    override fun getPollingShadesIds(): MutableSet<Int> = LinkedHashSet()

    /**
     * Thermostat ids come first, then temperature sensor ids, each in start order; an id present
     * in both appears once.
     */
    override fun getPollingThermostatIds(): MutableSet<Int> = ids(Kind.THERMOSTAT).apply { addAll(ids(Kind.TEMPERATURE_SENSOR)) }

    override fun getPollingFogShieldIds(): MutableSet<Int> = LinkedHashSet()

    override fun getPollingWaterValveIds(): MutableSet<Int> = ids(Kind.COMMON_DEVICE)

    /**
     * Only cars started with userRequested true are included.
     */
    override fun getPollingUserRequestedLocateCarIds(): MutableSet<Int> =
        synchronized(State) { State.polling.getValue(Kind.LOCATE_CAR).filterValues { it == true }.keys.toMutableSet() }

    override fun isPollingForCancelVerifyAlarms(): Boolean = false

    /**
     * Gives 0 when the reader is not polling.
     */
    override fun getDesiredReaderState(readerId: Int): Int = desired(Kind.READER, readerId) as? Int ?: 0

    override fun getDesiredFogShieldState(groupId: Int): Int? = null

    override fun getDesiredThermostatState(thermostatId: Int): PendingThermostatCommand? =
        desired(Kind.THERMOSTAT, thermostatId) as? PendingThermostatCommand

    override fun startPollingReaders(readersIds: List<Int>, desiredState: Int, customerId: Int, comingFrom: String?) {
        start(Kind.READER, readersIds.associateWith { desiredState }, customerId, comingFrom)
    }

    override fun startPollingBuzzOpenReaders(readerId: Int, customerId: Int, comingFrom: String?) {
        start(Kind.BUZZ_OPEN_READER, mapOf(readerId to null), customerId, comingFrom)
    }

    override fun startPollingThermostat(thermostatId: Int, desiredState: ThermostatStateItem, customerId: Int, comingFrom: String?) {
        val command = PendingThermostatCommand(thermostatId, desiredState, System.currentTimeMillis())
        start(Kind.THERMOSTAT, mapOf(thermostatId to command), customerId, comingFrom)
    }

    override fun startPollingTemperatureSensors(sensorIds: List<Int>, customerId: Int) {
        start(Kind.TEMPERATURE_SENSOR, sensorIds.associateWith { null }, customerId, null)
    }

    override fun startPollingLocateCar(carId: Int, customerId: Int, userRequested: Boolean) {
        start(Kind.LOCATE_CAR, mapOf(carId to userRequested), customerId, null)
    }

    override fun startPollingCommonDeviceForLatestStatus(
        deviceType: Int, deviceIds: List<Int>, desiredState: Int, customerId: Int, comingFrom: String?
    ) {
        start(Kind.COMMON_DEVICE, deviceIds.associateWith { desiredState }, customerId, comingFrom)
    }

    private fun start(kind: Kind, desiredStates: Map<Int, Any?>, customerId: Int, comingFrom: String?) {
        // An empty list starts nothing: there is no notification and no timer.
        if (desiredStates.isEmpty()) return
        // Each call gets a new identity. The later === check uses it to tell this start apart from
        // a later start of the same id.
        val token = Any()
        synchronized(State) {
            State.polling.getValue(kind).putAll(desiredStates)
            desiredStates.keys.forEach { State.starts.getValue(kind)[it] = token }
        }
        // The started bundle lists every id of this call; the timeout bundle lists only the ids
        // that expired.
        val bundle = bundle(kind, desiredStates.keys, customerId, comingFrom)
        ModelManagerHolder.getModelManager().notifyPollingStarted(bundle)
        mainHandler.postDelayed({
            // For example, id 5 starts at 0 s with token A and again at 30 s with token B. At 60
            // s, A's timer sees B and leaves 5 alone; at 90 s, B's timer removes 5 and reports it.
            val expired = synchronized(State) { remove(kind, desiredStates.keys.filter { State.starts.getValue(kind)[it] === token }) }
            if (expired.isNotEmpty()) {
                ModelManagerHolder.getModelManager()
                    .notifyUberPollingTimedOut(BaseMwsResponse(), bundle(kind, expired, customerId, comingFrom))
            }
        }, POLLING_TIMEOUT_MILLIS)
    }

    /**
     * The thermostat's command is no longer pending ([response] shows its new state): it stops
     * polling and the delegates hear that polling succeeded.
     */
    fun thermostatPollingSucceeded(thermostatId: Int, customerId: Int, response: BaseMwsResponse) {
        if (remove(Kind.THERMOSTAT, listOf(thermostatId)).isNotEmpty()) {
            ModelManagerHolder.getModelManager()
                .notifyUberPollingSucceeded(response, bundle(Kind.THERMOSTAT, listOf(thermostatId), customerId, null))
        }
    }

    /**
     * Returns only the ids that were still polling. A repeated success, or a success after the
     * timeout, therefore reports nothing.
     */
    private fun remove(kind: Kind, ids: Collection<Int>): List<Int> = synchronized(State) {
        val polling = State.polling.getValue(kind)
        ids.filter { polling.containsKey(it) }.onEach { polling.remove(it) }
    }

    private fun bundle(kind: Kind, ids: Collection<Int>, customerId: Int, comingFrom: String?) = Bundle().apply {
        putString("REQUEST_CLASS", kind.requestClass)
        // putIntegerArrayList takes an ArrayList, hence the copy.
        putIntegerArrayList("POLLING_IDS", ArrayList(ids))
        putInt("CUSTOMER_ID", customerId)
        putString("COMING_FROM", comingFrom)
    }

    companion object {
        /**
         * One minute.
         */
        const val POLLING_TIMEOUT_MILLIS = 60_000L
    }
}
