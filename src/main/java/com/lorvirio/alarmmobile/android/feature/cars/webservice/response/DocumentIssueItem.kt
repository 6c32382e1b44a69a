package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import java.io.Serializable

/**
 * A car document (e.g. registration or insurance) that needs attention: the document's id and
 * the issue's description.
 */
class DocumentIssueItem(
    var documentId: String = "",
    var issueDescription: String = "",
) : Serializable
