package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import java.io.Serializable

/**
 * An issue a connected car reports: its description and the error codes behind it.
 */
class CarIssueItem(
    var issueDesc: String = "",
    var errorCodeList: List<CarErrorCodeItem> = emptyList(),
) : Serializable
