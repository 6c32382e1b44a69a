package com.lorvirio.alarmmobile.android.websocket.helpers

import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

/**
 * The message's extra data ("a=1&b=2") as a map; empty when there is none.
 */
fun SocketMessage.WebSocketMessage.qStringMap(): Map<String, String> =
    StringUtils.splitQueryParameters("?${qStringForExtraData.orEmpty()}")
