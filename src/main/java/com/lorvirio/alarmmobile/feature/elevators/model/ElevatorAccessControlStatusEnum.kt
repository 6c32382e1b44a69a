/*
 * Lists the access control states an elevator can be shown in.
 */
package com.lorvirio.alarmmobile.feature.elevators.model

enum class ElevatorAccessControlStatusEnum{UNKNOWN, BUZZING, LOCKED, UNLOCKED}
