package com.lorvirio.alarmmobile.optional

/**
 * Live chat with support, which runs through an optional messaging SDK. This build has no such
 * SDK, so no chat is ever started and none is active; the screens then show no chat button.
 */
object SalesforceMessagingApiUseCase {

    fun isChatActive(): Boolean = false
}
