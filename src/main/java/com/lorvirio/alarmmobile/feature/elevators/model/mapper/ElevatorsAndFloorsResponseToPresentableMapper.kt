/*
 * Turns the whole elevators-and-floors response into a list of presentable elevators. It runs each
 * entry through the injected per-elevator mapper and keeps the response order.
 */
package com.lorvirio.alarmmobile.feature.elevators.model.mapper

import com.lorvirio.alarmmobile.feature.elevators.model.ElevatorItemPresentable
import com.lorvirio.alarmmobile.model.elevators.webservices.response.GetElevatorsAndFloorsResponse
import com.lorvirio.alarmmobile.util.ModelMapper

class ElevatorsAndFloorsResponseToPresentableMapper(
    private val elevatorItemToPresentableMapper: ElevatorItemToPresentableMapper
) : ModelMapper<GetElevatorsAndFloorsResponse, List<ElevatorItemPresentable>> {
    override fun invoke(inputModel: GetElevatorsAndFloorsResponse): List<ElevatorItemPresentable> {
        return inputModel.elevators.map { elevatorItemToPresentableMapper(it) }
    }
}
