/*
 * One shared AnalyticsFeature instance for geo-services, with its name passed to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object GeoservicesAnalyticsFeature : AnalyticsFeature("Geo-Services")
