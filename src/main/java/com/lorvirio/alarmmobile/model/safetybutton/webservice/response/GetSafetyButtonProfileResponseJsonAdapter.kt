/*
 * Converts GetSafetyButtonProfileResponse to and from a JSON object with one list-valued key,
 * using Moshi. Reading matches each name against a prebuilt options table, hands the list to a
 * nested list adapter, and tracks in a bit mask which keys were seen. When every key was present,
 * the public constructor is called directly. Otherwise a reflective constructor that takes the
 * mask is looked up once, cached and used, so absent properties get their declared defaults.
 * Writing emits the same key through the same list adapter.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetSafetyButtonProfileResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSafetyButtonProfileResponse>() {
    /**
     * Index 0 is the only known key; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("noonlightProfiles")

    /**
     * Built once per adapter from the Moshi instance and used both to read and to write the list.
     */
    private val listOfSafetyButtonProfileResponseAdapter:
        JsonAdapter<List<SafetyButtonProfileResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SafetyButtonProfileResponse::class.java), emptySet(), "noonlightProfiles")

    @Volatile
    private var constructorRef: Constructor<GetSafetyButtonProfileResponse>? = null

    public override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("GetSafetyButtonProfileResponse")
            append(')') }

    public override fun fromJson(reader: JsonReader): GetSafetyButtonProfileResponse {
        var noonlightProfiles: List<SafetyButtonProfileResponse>? = null
        // Each set bit marks a property still missing; -1 starts with all bits set, and bit 0
        // belongs to the list key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for the list is rejected with an error instead of being stored.
                    noonlightProfiles = listOfSafetyButtonProfileResponseAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("noonlightProfiles", "noonlightProfiles", reader)
                    // Present in the payload, so its constructor default is not needed
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Key present: -1 and 0xfffffffe gives -2, which matches, so the direct constructor runs;
        // key absent: the mask stays -1 and falls through.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetSafetyButtonProfileResponse(
                noonlightProfiles = noonlightProfiles!!
            )
        }
        // Missing keys fall back to the constructor defaults via the synthetic constructor
        val localConstructor: Constructor<GetSafetyButtonProfileResponse> = this.constructorRef
            ?: GetSafetyButtonProfileResponse::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with their defaults; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(noonlightProfiles, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value_: GetSafetyButtonProfileResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("noonlightProfiles")
        listOfSafetyButtonProfileResponseAdapter.toJson(writer, value_.noonlightProfiles)
        writer.endObject()
    }
}
