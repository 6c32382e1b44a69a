/*
 * Holds one solar session summary parsed from JSON by Moshi: three graph labels, a flag for
 * whether usage data was retrieved, a list of data points, and totals for production, consumption,
 * net energy and savings. Each property is bound to its capitalized JSON key through @Json.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter builds this class, so keys absent from the JSON keep their Kotlin
 * defaults: totals read 0.0, the usage flag is false, and the labels and dataPoints stay null.
 */
@JsonClass(generateAdapter = true)
data class SolarSessionSummary(
        @Json(name = "ProductionGraphLeftLabel")
        var productionGraphLeftLabel: String? = null,

        @Json(name = "ProductionGraphMiddleLabel")
        var productionGraphMiddleLabel: String? = null,

        @Json(name = "ProductionGraphRightLabel")
        var productionGraphRightLabel: String? = null,

        @Json(name = "WasUsageDataRetrieved")
        var wasUsageDataRetrieved: Boolean = false,

        @Json(name = "DataPoints")
        var dataPoints: MutableList<SolarDataPoint>? = null,

        // Summary
        @Json(name = "TotalProduction")
        var totalProduction: Double = 0.00,

        @Json(name = "TotalConsumption")
        var totalConsumption: Double = 0.00,

        @Json(name = "NetEnergy")
        var netEnergy: Double = 0.00,

        @Json(name = "TreesSaved")
        var treesSaved: Double = 0.00,

        @Json(name = "GallonsSaved")
        var gallonsSaved: Double = 0.00,

        @Json(name = "FuelSaved")
        var fuelSaved: Double = 0.00,

        @Json(name = "DollarsSaved")
        var dollarsSaved: Double = 0.00
)
