/*
 * Readiness-check reply holding the raw status string and turning it into a MatterReadinessStatus
 * each time it is read.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterReadinessStatus
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CheckMatterReadinessResponse(
    @Json(name = "matterReadinessStatus") val matterReadinessStatusString: String = ""
) : BaseMicroApiResponse() {

    val matterReadinessStatus: MatterReadinessStatus?
        get() = matterReadinessStatusString.run {
            MatterReadinessStatus.values().firstOrNull {
                // Matching ignores underscores and case: a constant named FOO_BAR matches "foobar"
                // or "Foo_Bar"; a string matching no constant gives null.
                it.name.replace("_", "").equals(replace("_", ""), true)
            }
        }

}
