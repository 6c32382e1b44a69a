package com.lorvirio.alarmmobile.core.websocket.message_handlers

/**
 * A handler of socket messages for one customer (system).
 */
abstract class BaseMessageHandler(val customerId: Int)
