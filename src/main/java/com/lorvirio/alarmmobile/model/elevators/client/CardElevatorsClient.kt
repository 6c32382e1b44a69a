/*
 * Declares the elevators client type, adding no members to AlarmClient.
 */
package com.lorvirio.alarmmobile.model.elevators.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CardElevatorsClient : AlarmClient
