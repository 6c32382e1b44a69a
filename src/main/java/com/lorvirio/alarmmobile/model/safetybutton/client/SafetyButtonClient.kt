/*
 * Declares four suspending calls over safety button check-ins: list them all, change one's status,
 * delete one and update one. Status change and delete take a check-in id and a PIN, while update
 * takes a full request model.
 */
package com.lorvirio.alarmmobile.model.safetybutton.client

import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonCheckInRequestModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetAllSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The safety button's check-in calls. Each returns the server's reply, which is also cached.
 */
interface SafetyButtonClient : AlarmClient {
    suspend fun doGetAllCheckIns(): GetAllSafetyButtonCheckInResponse

    /**
     * Takes the PIN together with the new status code, and answers with the single-check-in
     * response type.
     */
    suspend fun doUpdateCheckInStatus(checkInId: Int, status: Int, pin: String): GetSafetyButtonCheckInResponse

    suspend fun doDeleteCheckIn(checkInId: Int, pin: String): SafetyButtonResponse

    suspend fun doUpdateCheckIn(checkIn: SafetyButtonCheckInRequestModel): GetSafetyButtonCheckInResponse
}
