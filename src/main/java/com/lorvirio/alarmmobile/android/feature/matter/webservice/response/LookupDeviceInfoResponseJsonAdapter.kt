/*
 * Converts a LookupDeviceInfoResponse to and from JSON through Moshi. The permission field is
 * delegated to whatever adapter Moshi supplies for NetworkAccessPermission, and both text fields
 * share one String adapter. Reading collects values into nullable locals chosen by the options
 * index, then builds the response once the object is closed. All three keys must therefore be
 * present and non-null. Writing emits the same three keys in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.NetworkAccessPermission
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
internal class LookupDeviceInfoResponseJsonAdapter constructor(moshi: Moshi) : JsonAdapter<LookupDeviceInfoResponse>() {

  /**
   * The index order here must match the when branches in fromJson: 0 is the permission, 1 is
   * productName and 2 is deviceImageUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("networkAccessPermission",
      "productName", "deviceImageUrl")

  /**
   * How a NetworkAccessPermission appears in JSON depends entirely on the adapter Moshi returns
   * for that type, since this class only delegates to it.
   */
  private val networkAccessPermissionAdapter: JsonAdapter<NetworkAccessPermission> =
      moshi.adapter(NetworkAccessPermission::class.java, emptySet(), "networkAccessPermission")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productName")

  override fun toString(): String = "GeneratedJsonAdapter(" + "LookupDeviceInfoResponse" + ")"

  /**
   * A key seen twice keeps its last value, an explicit null for a known key fails at once naming
   * that field, and keys outside the options table are dropped.
   */
  override fun fromJson(reader: JsonReader): LookupDeviceInfoResponse {
    var networkAccessPermission: NetworkAccessPermission? = null
    var productName: String? = null
    var deviceImageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> networkAccessPermission =
            networkAccessPermissionAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("networkAccessPermission", "networkAccessPermission",
                    reader)
        1 -> productName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productName",
            "productName", reader)
        2 -> deviceImageUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceImageUrl", "deviceImageUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key,
          // whatever shape the unknown value has.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked in declaration order. For example,
    // {"productName":"Lock","deviceImageUrl":"u"} fails on networkAccessPermission before anything
    // else is checked.
    return LookupDeviceInfoResponse(
        networkAccessPermission = networkAccessPermission ?:
            throw Util.missingProperty("networkAccessPermission", "networkAccessPermission", reader),
        productName = productName ?: throw Util.missingProperty("productName", "productName",
            reader),
        deviceImageUrl = deviceImageUrl ?: throw Util.missingProperty("deviceImageUrl",
            "deviceImageUrl", reader)
    )
  }

  /**
   * Null is rejected instead of being written as JSON null, so nullable output needs a nullSafe
   * wrapper around this adapter.
   */
  override fun toJson(writer: JsonWriter, response: LookupDeviceInfoResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three fields are written unconditionally, so the output always carries every key that
    // fromJson requires.
    writer.beginObject()
    writer.name("networkAccessPermission")
    networkAccessPermissionAdapter.toJson(writer, response.networkAccessPermission)
    writer.name("productName")
    stringAdapter.toJson(writer, response.productName)
    writer.name("deviceImageUrl")
    stringAdapter.toJson(writer, response.deviceImageUrl)
    writer.endObject()
  }
}
