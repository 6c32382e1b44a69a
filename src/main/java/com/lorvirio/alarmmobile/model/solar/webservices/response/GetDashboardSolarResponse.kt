package com.lorvirio.alarmmobile.model.solar.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The solar card's data, as the dashboard reply carries it: which card form to show, today's
 * production, the efficiency rating (codes), the text inviting to connect a solar account, and the
 * production graph.
 */
class GetDashboardSolarResponse(
    val solarCardUiToShow: Int,
    val todaySolarData: TodaySolarProductionData?,
    val solarEfficiencyRating: Int,
    val connectSolarAccountExplainerText: String?,
    val solarProductionGraphData: SolarSessionSummary?
) : BaseMwsResponse()
