/*
 * Shares the reading and writing of drone list replies between the missions and POIs adapters;
 * each one passes its list key, its element list adapter and its response constructor.
 * readDroneReply builds the response only after the object ends, then copies in just the status
 * fields that were present, so absent ones keep the constructor's values.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Reads a drone reply: the list under [listName] through [listAdapter] (empty when absent) and the
 * reply's Success, ErrorMessage and TokenStatus; other keys are skipped.
 */
internal fun <E, R : BaseMwsResponse> readDroneReply(
    reader: JsonReader,
    listName: String,
    listAdapter: JsonAdapter<List<E>>,
    build: (List<E>) -> R
): R {
    var list: List<E> = emptyList()
    var success: Boolean? = null
    var errorMessage: String? = null
    var tokenStatus: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
        // Names are compared as plain strings rather than through selectName options, because the
        // list key changes with the caller.
        when (reader.nextName()) {
            listName -> list = listAdapter.fromJson(reader).orEmpty()
            "Success" -> success = reader.nextBoolean()
            "ErrorMessage" -> errorMessage = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
            "TokenStatus" -> tokenStatus = reader.nextInt()
            else -> reader.skipValue()
        }
    }
    reader.endObject()
    // Example: Pois null and Success true give an empty list and isSuccess true, with errorMessage
    // and tokenStatus left as built.
    return build(list).apply {
        success?.let { isSuccess = it }
        errorMessage?.let { this.errorMessage = it }
        tokenStatus?.let { this.tokenStatus = it }
    }
}

/** Writes a drone reply in the form [readDroneReply] reads. */
internal fun <E> writeDroneReply(writer: JsonWriter, listName: String, listAdapter: JsonAdapter<List<E>>, list: List<E>, response: BaseMwsResponse) {
    writer.beginObject()
    writer.name(listName)
    listAdapter.toJson(writer, list)
    writer.name("Success").value(response.isSuccess)
    writer.name("ErrorMessage").value(response.errorMessage)
    writer.name("TokenStatus").value(response.tokenStatus.toLong())
    writer.endObject()
}
