/*
 * Maps GetDronePoisResponse to and from JSON through readDroneReply and writeDroneReply, keyed by
 * Pois. The list goes into the response constructor, and the status fields are copied in
 * afterwards.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetDronePoisResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetDronePoisResponse>() {
    private val listAdapter: JsonAdapter<List<DronePoiDataModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DronePoiDataModel::class.java))

    override fun toString(): String = "GeneratedJsonAdapter(GetDronePoisResponse)"

    override fun fromJson(reader: JsonReader): GetDronePoisResponse = readDroneReply(reader, "Pois", listAdapter, ::GetDronePoisResponse)

    /**
     * A null response is refused rather than written as JSON null; wrapping the adapter with
     * nullSafe handles that case.
     */
    override fun toJson(writer: JsonWriter, value_: GetDronePoisResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writeDroneReply(writer, "Pois", listAdapter, value_.pois, value_)
    }
}
