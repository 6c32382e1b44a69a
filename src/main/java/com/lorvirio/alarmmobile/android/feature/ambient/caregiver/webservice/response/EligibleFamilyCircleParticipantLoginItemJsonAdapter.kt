/*
 * Converts EligibleFamilyCircleParticipantLoginItem to and from a JSON object with the keys
 * LoginId, LoginName and Email. fromJson matches each name against the options and hands the value
 * to one shared nullable string adapter. For each known key it meets, it clears one bit of a mask.
 * If all three keys appeared, it calls the plain constructor. Otherwise it calls the Kotlin
 * defaults constructor, which it looks up once by reflection and caches. toJson writes the three
 * keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EligibleFamilyCircleParticipantLoginItemJsonAdapter(moshi: Moshi) : JsonAdapter<EligibleFamilyCircleParticipantLoginItem>() {
    /**
     * The order here sets the indices that selectName returns: LoginId 0, LoginName 1, Email 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("LoginId",
        "LoginName",
        "Email")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "loginId")

    /**
     * Volatile lets a constructor cached by one thread be seen by other threads. Two threads may
     * still both look it up, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef:
            Constructor<EligibleFamilyCircleParticipantLoginItem>? = null

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("EligibleFamilyCircleParticipantLoginItem")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): EligibleFamilyCircleParticipantLoginItem {
        var loginId: String? = null
        var loginName: String? = null
        var loginEmail: String? = null
        // All 32 bits start set. Bit i is cleared once the key with option index i has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key appears twice, the later value wins, and its bit simply stays
                    // cleared.
                    loginId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x00000001)
                }
                1 -> {
                    loginName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x00000002)
                }
                2 -> {
                    loginEmail = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x00000004)
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all clear, so every key appeared, even with a null
        // value.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters were read
            return EligibleFamilyCircleParticipantLoginItem(
                loginId = loginId,
                loginName = loginName,
                loginEmail = loginEmail
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            var localConstructor: Constructor<EligibleFamilyCircleParticipantLoginItem>? = constructorRef
            if (localConstructor == null) {
                localConstructor =
                    EligibleFamilyCircleParticipantLoginItem::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Set bits tell the defaults constructor which parameters take their defaults. For
            // example, {"LoginId":"a"} leaves the mask at 0xfffffffe, so loginName and loginEmail
            // become null. The trailing null fills the marker parameter.
            return localConstructor!!.newInstance(
                loginId,
                loginName,
                loginEmail,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, item: EligibleFamilyCircleParticipantLoginItem?) {
        // A null item is rejected here instead of being written as JSON null.
        if (item == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("LoginId")
        this.nullableStringAdapter.toJson(writer, item.loginId)
        writer.name("LoginName")
        this.nullableStringAdapter.toJson(writer, item.loginName)
        writer.name("Email")
        this.nullableStringAdapter.toJson(writer, item.loginEmail)
        writer.endObject()
    }
}
