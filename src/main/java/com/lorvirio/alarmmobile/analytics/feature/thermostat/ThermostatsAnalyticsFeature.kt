/*
 * Gives the thermostats feature its analytics name, "Thermostats".
 */
package com.lorvirio.alarmmobile.analytics.feature.thermostat

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object ThermostatsAnalyticsFeature : AnalyticsFeature("Thermostats")
