/*
 * Converts the subscriptions response to and from a JSON object with four keys. fromJson matches
 * each key against the options table, decodes the three counts with one shared Int adapter and the
 * profile list with a list adapter, and records in a bit mask whether the list was present. When
 * the list was present, the constructor is called directly. When it was absent, the Kotlin
 * default-argument constructor is found by reflection once, cached in constructorRef, and given
 * the mask so the class's default for the list applies. toJson writes the same four keys in a
 * fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonProfileResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetNoonlightSubscriptionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetNoonlightSubscriptionsResponse>() {
    /**
     * selectName returns each name's position in this list, so the order here must match the 0 to
     * 3 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allowedSubscriptions", "activeUsers",
        "inactiveUsers", "noonlightProfiles")

    /**
     * One adapter serves all three count fields, reading and writing them as non-null Ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "allowedSubscriptions")

    private val listOfSafetyButtonProfileResponseAdapter:
            JsonAdapter<List<SafetyButtonProfileResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SafetyButtonProfileResponse::class.java),
            emptySet(), "noonlightProfiles")

    /**
     * Volatile so a constructor looked up on one thread is seen by others; two threads may both do
     * the lookup, which only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<GetNoonlightSubscriptionsResponse>? = null

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GetNoonlightSubscriptionsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetNoonlightSubscriptionsResponse {
        var allowedSubscriptions: Int? = null
        var activeUsers: Int? = null
        var inactiveUsers: Int? = null
        var noonlightProfiles: List<SafetyButtonProfileResponse>? = null
        // Starts with all bits set; bit 3 stands for noonlightProfiles, the fourth constructor
        // parameter, and is cleared once that key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears more than once is read each time, so the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a count throws rather than falling back, since the
                // counts have no defaults here.
                0 -> allowedSubscriptions = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "allowedSubscriptions", "allowedSubscriptions", reader)
                1 -> activeUsers = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "activeUsers", "activeUsers", reader)
                2 -> inactiveUsers = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "inactiveUsers", "inactiveUsers", reader)
                3 -> {
                    noonlightProfiles = listOfSafetyButtonProfileResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noonlightProfiles", "noonlightProfiles", reader)
                    // Clearing bit 3 turns -1 into -9 (0xfffffff7), the value the check after the
                    // loop tests.
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Counts absent from the JSON throw missingProperty in either branch; only the list may be
        // absent.
        if (mask == 0xfffffff7.toInt()) {
            // The defaulted parameter was read, so the constructor can be called without reflection.
            return GetNoonlightSubscriptionsResponse(
                allowedSubscriptions ?: throw Util.missingProperty("allowedSubscriptions", "allowedSubscriptions", reader),
                activeUsers ?: throw Util.missingProperty("activeUsers", "activeUsers", reader),
                inactiveUsers ?: throw Util.missingProperty("inactiveUsers", "inactiveUsers", reader),
                noonlightProfiles as List<SafetyButtonProfileResponse>
            )
        } else {
            // The parameters are the four fields, then the Int mask and a marker type, which is
            // the shape of the default-argument constructor. With mask -1, bit 3 is set, so the
            // class supplies its default list in place of the null passed for noonlightProfiles.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetNoonlightSubscriptionsResponse> =
                this.constructorRef ?:
                    GetNoonlightSubscriptionsResponse::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                allowedSubscriptions ?: throw Util.missingProperty("allowedSubscriptions", "allowedSubscriptions", reader),
                activeUsers ?: throw Util.missingProperty("activeUsers", "activeUsers", reader),
                inactiveUsers ?: throw Util.missingProperty("inactiveUsers", "inactiveUsers", reader),
                noonlightProfiles,
                mask,
                null
            )
        }
    }

    /**
     * A null response throws instead of writing JSON null; wrapping the adapter in nullSafe()
     * handles null before this point is reached.
     */
    override fun toJson(writer: JsonWriter, response: GetNoonlightSubscriptionsResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allowedSubscriptions")
        intAdapter.toJson(writer, response.allowedSubscriptions)
        writer.name("activeUsers")
        intAdapter.toJson(writer, response.activeUsers)
        writer.name("inactiveUsers")
        intAdapter.toJson(writer, response.inactiveUsers)
        writer.name("noonlightProfiles")
        listOfSafetyButtonProfileResponseAdapter.toJson(writer, response.noonlightProfiles)
        writer.endObject()
    }
}
