/*
 * Reads and writes GetNamiSdkConfigurationResponse as JSON while keeping the constructor's default
 * values. fromJson records in a bit mask which of the three keys were present. When all were
 * present it calls the normal constructor; otherwise it calls Kotlin's default-argument
 * constructor through reflection, so missing fields get their defaults. The reflective constructor
 * is looked up once and cached in constructorRef.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetNamiSdkConfigurationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetNamiSdkConfigurationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "clientId", "baseUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "countryCode")

    /**
     * Volatile so a constructor cached by one thread is visible to others; a concurrent lookup at
     * worst repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<GetNamiSdkConfigurationResponse>? = null

    override fun toString(): String {
        return buildString(53) {
            append("GeneratedJsonAdapter(")
            append("GetNamiSdkConfigurationResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GetNamiSdkConfigurationResponse {
        var countryCode: String? = null
        var clientId: String? = null
        var baseUrl: String? = null
        // Each property read clears its bit; any bit left set uses the default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->  {
                    countryCode = stringAdapter.fromJson(reader)
                    // A present key with a JSON null is rejected rather than replaced by the
                    // default.
                    if (countryCode == null) {
                        throw Util.unexpectedNull("countryCode", "countryCode", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 ->  {
                    clientId = stringAdapter.fromJson(reader)
                    if (clientId == null) {
                        throw Util.unexpectedNull("clientId", "clientId", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 ->  {
                    baseUrl = stringAdapter.fromJson(reader)
                    if (baseUrl == null) {
                        throw Util.unexpectedNull("baseUrl", "baseUrl", reader)
                    }
                    mask = mask and (4.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 1 and 2 cleared is -8, so this holds only when all three keys were read.
        if (mask == -8) {
            return GetNamiSdkConfigurationResponse(
                    countryCode!!,
                    clientId!!,
                    baseUrl!!
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Kotlin's default-argument constructor takes the declared parameters, then an Int
                // mask of which defaults to apply, then a marker argument.
                val constructorParams = arrayOf<Class<*>>(String::class.java, String::class.java,
                        String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER!!)
                localConstructor = GetNamiSdkConfigurationResponse::class.java.getDeclaredConstructor(*constructorParams)
                constructorRef = localConstructor
            }
            // Example: if only clientId is present, mask is left at -3 with bits 0 and 2 set, so
            // countryCode and baseUrl are passed as null and take their empty defaults.
            return localConstructor.newInstance(countryCode, clientId, baseUrl, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetNamiSdkConfigurationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all three keys in a fixed order; a null instance throws above instead of writing
        // JSON null.
        writer.beginObject()
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("clientId")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value_.baseUrl)
        writer.endObject()
    }
}
