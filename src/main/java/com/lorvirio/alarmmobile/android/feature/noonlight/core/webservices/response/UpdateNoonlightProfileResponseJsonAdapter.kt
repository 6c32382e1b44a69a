/*
 * Converts UpdateNoonlightProfileResponse to and from JSON with Moshi, where the only property is
 * a list of SafetyButtonProfileResponse under noonlightProfiles. fromJson hands the list to a list
 * adapter and tracks its presence in a one-bit mask. The mask decides between the plain
 * constructor and Kotlin's default-arguments constructor. toJson writes the list back under the
 * same key.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonProfileResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateNoonlightProfileResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateNoonlightProfileResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("noonlightProfiles")

    /**
     * Built from a parameterized List type, so Moshi decodes each element as
     * SafetyButtonProfileResponse.
     */
    private val listOfSafetyButtonProfileResponseAdapter:
            JsonAdapter<List<SafetyButtonProfileResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SafetyButtonProfileResponse::class.java), emptySet(), "noonlightProfiles")

    /**
     * Caches the reflective default-arguments constructor; volatile makes a stored reference
     * visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateNoonlightProfileResponse>? = null

    override fun fromJson(reader: JsonReader): UpdateNoonlightProfileResponse {
        // Bit 0 stays set until noonlightProfiles is read.
        var mask0 = -1
        var noonlightProfiles: List<SafetyButtonProfileResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws rather than using the default; an empty array is
                    // accepted.
                    noonlightProfiles =
                            listOfSafetyButtonProfileResponseAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("noonlightProfiles", "noonlightProfiles",
                            reader)
                    mask0 = mask0 and -2
                }
            }
        }
        reader.endObject()
        // -2 means the key was read, so the assertion holds.
        if (mask0 == -2) {
            return UpdateNoonlightProfileResponse(
                noonlightProfiles!!
            )
        } else {
            val localConstructor: Constructor<UpdateNoonlightProfileResponse>? = this.constructorRef
            // If the key was absent the mask stays -1, so the constructor ignores the null list
            // and uses the property's declared default. The final null fills the marker parameter.
            val constructor: Constructor<UpdateNoonlightProfileResponse> = localConstructor ?:
                    UpdateNoonlightProfileResponse::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            return constructor.newInstance(
                noonlightProfiles,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateNoonlightProfileResponse?) {
        // Null values are rejected; the list is written even when empty.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("noonlightProfiles")
        listOfSafetyButtonProfileResponseAdapter.toJson(writer, value_.noonlightProfiles)
        writer.endObject()
    }


    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("UpdateNoonlightProfileResponse").append(')') }
}
