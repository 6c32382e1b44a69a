package com.lorvirio.alarmmobile.model.thermostat.client

/**
 * Provides [ThermostatRequestBuilder] instances and their dependencies.
 *
 * This saves the client from having to construct the values themselves.
 */
class ThermostatRequestBuilderDependencyProvider {

    /**
     *  Constructs an instance of a [ThermostatRequestBuilder] with the requested customerId and deviceId.
     */
    fun provideThermostatRequestBuilder(customerId: Int, thermostatDeviceId: Int): ThermostatRequestBuilder {
        // A new builder is returned on every call. Nothing is cached per customer or device.
        return ThermostatRequestBuilderImpl(customerId, thermostatDeviceId)
    }

    /**
     * Constructs an instance of the default implementation of a [ThermostatRequestListenerBuilder].
     */
    fun provideThermostatRequestListenerBuilder(): ThermostatRequestListenerBuilder {
        // A new stateless listener builder is returned on every call.
        return ThermostatRequestListenerBuilderImpl()
    }
}
