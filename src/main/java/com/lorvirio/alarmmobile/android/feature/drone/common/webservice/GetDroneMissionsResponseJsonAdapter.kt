/*
 * Maps GetDroneMissionsResponse to and from JSON by handing the Missions key, a list adapter from
 * moshi and the response constructor to readDroneReply and writeDroneReply. Both sides use the
 * same key, so a written reply reads back.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetDroneMissionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetDroneMissionsResponse>() {
    /**
     * The element adapter is resolved through moshi once, when this adapter is created.
     */
    private val listAdapter: JsonAdapter<List<DroneMissionDataModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DroneMissionDataModel::class.java))

    override fun toString(): String = "GeneratedJsonAdapter(GetDroneMissionsResponse)"

    override fun fromJson(reader: JsonReader): GetDroneMissionsResponse = readDroneReply(reader, "Missions", listAdapter, ::GetDroneMissionsResponse)

    override fun toJson(writer: JsonWriter, value_: GetDroneMissionsResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writeDroneReply(writer, "Missions", listAdapter, value_.missions, value_)
    }
}
