package com.lorvirio.alarmmobile.uberpolling;

import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand;
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem;

import java.util.List;
import java.util.Set;

/**
 * Tracks the devices that were sent a command and whose new state is still awaited ("polling"),
 * with the state each should reach. Screens show those devices as pending; socket handlers hold
 * back their updates while a device is polling.
 * <p>
 * Java so that callers read the id sets both as properties and as getters.
 */
public interface UberPollingManager {

    Set<Integer> getPollingPartitionIds();

    Set<Integer> getPollingReaderIds();

    Set<Integer> getPollingBuzzOpenReaderIds();

    Set<Integer> getPollingButterflyMXBuzzOpenReaderIds();

    Set<Integer> getPollingBuzzOpenIntercomDeviceIds();

    Set<Integer> getPollingShadesIds();

    Set<Integer> getPollingThermostatIds();

    Set<Integer> getPollingFogShieldIds();

    Set<Integer> getPollingWaterValveIds();

    Set<Integer> getPollingUserRequestedLocateCarIds();

    boolean isPollingForCancelVerifyAlarms();

    /** The state a polling reader should reach, or 0 when none is awaited. */
    int getDesiredReaderState(int readerId);

    /** The state a polling fog shield group should reach, or null. */
    Integer getDesiredFogShieldState(int groupId);

    /** The command awaited from a polling thermostat, or null. */
    PendingThermostatCommand getDesiredThermostatState(int thermostatId);

    void startPollingReaders(List<Integer> readersIds, int desiredState, int customerId, String comingFrom);

    void startPollingBuzzOpenReaders(int readerId, int customerId, String comingFrom);

    void startPollingThermostat(int thermostatId, ThermostatStateItem desiredState, int customerId, String comingFrom);

    void startPollingTemperatureSensors(List<Integer> sensorIds, int customerId);

    void startPollingLocateCar(int carId, int customerId, boolean userRequested);

    void startPollingCommonDeviceForLatestStatus(int deviceType, List<Integer> deviceIds, int desiredState,
                                                 int customerId, String comingFrom);
}
