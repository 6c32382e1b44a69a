package com.lorvirio.alarmmobile.android.feature.paneltablet.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response model for retrieving entry and exit delay settings for alarm panels.
 *
 * Contains delay values for Away and Stay modes, including entry delays 1 and 2
 * and exit delay settings, all represented in long format.
 *
 * @property entryDelay1 Entry delay 1 setting for Away mode
 * @property entryDelay2 Entry delay 2 setting for Away mode
 * @property exitDelay Exit delay setting for Away mode
 * @property entryDelay1Stay Entry delay 1 setting for Stay mode
 * @property entryDelay2Stay Entry delay 2 setting for Stay mode
 * @property exitDelayStay Exit delay setting for Stay mode
 */
@JsonClass(generateAdapter = true)
class GetEntryExitDelayResponse(
    @param:Json(name = "EntryDelay1")
    @property:Json(name = "EntryDelay1")
    val entryDelay1: Long = 0,
    @param:Json(name = "EntryDelay2")
    @property:Json(name = "EntryDelay2")
    val entryDelay2: Long = 0,
    @param:Json(name = "ExitDelay")
    @property:Json(name = "ExitDelay")
    val exitDelay: Long = 0,
    @param:Json(name = "EntryDelay1Stay")
    @property:Json(name = "EntryDelay1Stay")
    val entryDelay1Stay: Long = 0,
    @param:Json(name = "EntryDelay2Stay")
    @property:Json(name = "EntryDelay2Stay")
    val entryDelay2Stay: Long = 0,
    @param:Json(name = "ExitDelayStay")
    @property:Json(name = "ExitDelayStay")
    val exitDelayStay: Long = 0
) : BaseMwsResponse()
