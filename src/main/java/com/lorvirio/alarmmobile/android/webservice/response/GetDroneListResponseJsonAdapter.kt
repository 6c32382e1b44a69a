/*
 * Maps GetDroneListResponse to and from JSON by delegating to the shared readDroneReply and
 * writeDroneReply helpers. Both helpers receive the same key and list adapter, so reading and
 * writing agree on where the drones sit.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.DroneStateDataModel
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.readDroneReply
import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.writeDroneReply
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The GetDroneList reply: the drones' states under "DroneList".
 */
class GetDroneListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetDroneListResponse>() {
    /**
     * Built once per adapter; the parameterized type lets Moshi pick the element adapter for
     * DroneStateDataModel.
     */
    private val listAdapter: JsonAdapter<List<DroneStateDataModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DroneStateDataModel::class.java))

    override fun toString(): String = "GeneratedJsonAdapter(GetDroneListResponse)"

    /**
     * ::GetDroneListResponse hands the helper the response's constructor, so the helper can build
     * the result from the parsed list.
     */
    override fun fromJson(reader: JsonReader): GetDroneListResponse = readDroneReply(reader, "DroneList", listAdapter, ::GetDroneListResponse)

    /**
     * A null response throws instead of being written as JSON null; the helper gets both the list
     * and the whole response.
     */
    override fun toJson(writer: JsonWriter, value_: GetDroneListResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writeDroneReply(writer, "DroneList", listAdapter, value_.droneList, value_)
    }
}
