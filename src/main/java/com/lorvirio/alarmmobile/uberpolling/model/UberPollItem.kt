package com.lorvirio.alarmmobile.uberpolling.model

/**
 * A device that can be polled after a command, known by its id within a customer's system.
 */
abstract class UberPollItem(id: Int, customerId: Int) {
    open val id: Int = id
    open val customerId: Int = customerId
    open val name: String = ""
}
