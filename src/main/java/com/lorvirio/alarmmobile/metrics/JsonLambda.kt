package com.lorvirio.alarmmobile.metrics

import org.json.JSONObject

/**
 * A block of metrics fields that can be written into any JSON packet.
 */
fun interface JsonLambda {
    fun run(json: JSONObject)
}
