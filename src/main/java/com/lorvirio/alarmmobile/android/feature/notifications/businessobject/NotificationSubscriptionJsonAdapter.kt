/*
 * Reads and writes NotificationSubscription as JSON with Moshi, under capitalized server keys.
 * fromJson collects values in nullable locals and marks in mask0 which of the eight keys with
 * class defaults arrived. Once the object ends, it uses the plain constructor if all eight came.
 * Otherwise it uses the Kotlin default-arguments constructor, found by reflection, which fills the
 * rest from the class's own defaults. Name, NotificationDescription and EditUrl have no mask bit
 * and must always be present.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationSubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationSubscription>() {

    /**
     * Index i here is both the branch of the when and the constructor position. A key with a class
     * default clears mask bit 1 shl i; for example, NotificationState at index 5 clears 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Name",
        "NotificationDescription",
        "NotificationType",
        "NotificationId",
        "EditUrl",
        "NotificationState",
        "IsSubscribed",
        "NumRecipients",
        "ReadOnly",
        "CanBeDeleted",
        "CanBePaused")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * NotificationType, NotificationState and NumRecipients share this adapter; the name argument
     * only labels errors.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "notificationType")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "notificationId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isSubscribed")

    @Volatile
    private var constructorRef: Constructor<NotificationSubscription>? = null

    /**
     * The capacity 46 is the exact length of the label built.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("NotificationSubscription").append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationSubscription {
        var name: String? = null
        var description: String? = null
        // 0, 0L and false are placeholders. When a key is missing, its mask bit stays set, and the
        // reflective constructor ignores the value and uses the class default.
        var notificationType: Int? = 0
        var notificationId: Long? = 0L
        var editUrl: String? = null
        var notificationStateValue: Int? = 0
        var isSubscribed: Boolean? = false
        var numRecipients: Int? = 0
        var isReadOnly: Boolean? = false
        var canBeDeleted: Boolean? = false
        var canBePaused: Boolean? = false
        // Starts with all 32 bits set, one bit per constructor parameter, where a set bit means
        // "use the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any key throws JsonDataException instead of being read as
                // missing.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name", reader)
                1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "NotificationDescription", reader)
                2 -> {
                    notificationType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationType", "NotificationType", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    notificationId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationId", "NotificationId", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> editUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editUrl", "EditUrl", reader)
                5 -> {
                    notificationStateValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationStateValue", "NotificationState", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    isSubscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSubscribed", "IsSubscribed", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    numRecipients = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numRecipients", "NumRecipients", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    isReadOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReadOnly", "ReadOnly", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    canBeDeleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canBeDeleted", "CanBeDeleted", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    canBePaused = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canBePaused", "CanBePaused", reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: NotificationSubscription
        // 0x4|0x8|0x20|0x40|0x80|0x100|0x200|0x400 is 0x7EC, and -1 with those bits cleared is
        // 0xfffff813. So this holds only when all eight default-bearing keys arrived and every
        // value comes from JSON. The casts below cannot fail, since those locals were only ever
        // set to non-null values.
        if (mask0 == 0xfffff813.toInt()) {
            result = NotificationSubscription(
                name = name ?: throw Util.missingProperty("name", "Name", reader),
                description = description ?: throw Util.missingProperty("description", "NotificationDescription", reader),
                notificationType = notificationType as Int,
                notificationId = notificationId as Long,
                editUrl = editUrl ?: throw Util.missingProperty("editUrl", "EditUrl", reader),
                notificationStateValue = notificationStateValue as Int,
                isSubscribed = isSubscribed as Boolean,
                numRecipients = numRecipients as Int,
                isReadOnly = isReadOnly as Boolean,
                canBeDeleted = canBeDeleted as Boolean,
                canBePaused = canBePaused as Boolean
            )
        } else {
            // The parameter types must match NotificationSubscription's constructor in order,
            // followed by the Int mask and the marker type. Changing a property's type or position
            // breaks this lookup at runtime.
            val localConstructor: Constructor<NotificationSubscription> = constructorRef ?: NotificationSubscription::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Example: JSON with only Name, NotificationDescription, EditUrl and NotificationId
            // leaves mask0 at 0xfffffff7, so notificationId comes from JSON and the other seven
            // values come from defaults. The trailing null fills the marker parameter.
            result = localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "Name", reader),
                description ?: throw Util.missingProperty("description", "NotificationDescription", reader),
                notificationType,
                notificationId,
                editUrl ?: throw Util.missingProperty("editUrl", "EditUrl", reader),
                notificationStateValue,
                isSubscribed,
                numRecipients,
                isReadOnly,
                canBeDeleted,
                canBePaused,
                mask0,
                null
            )
        }
        return result
    }

    /**
     * Always writes all eleven keys, so its output reads back through the plain-constructor
     * branch; a null value throws unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: NotificationSubscription?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("NotificationDescription")
        stringAdapter.toJson(writer, value.description)
        writer.name("NotificationType")
        intAdapter.toJson(writer, value.notificationType)
        writer.name("NotificationId")
        longAdapter.toJson(writer, value.notificationId)
        writer.name("EditUrl")
        stringAdapter.toJson(writer, value.editUrl)
        writer.name("NotificationState")
        intAdapter.toJson(writer, value.notificationStateValue)
        writer.name("IsSubscribed")
        booleanAdapter.toJson(writer, value.isSubscribed)
        writer.name("NumRecipients")
        intAdapter.toJson(writer, value.numRecipients)
        writer.name("ReadOnly")
        booleanAdapter.toJson(writer, value.isReadOnly)
        writer.name("CanBeDeleted")
        booleanAdapter.toJson(writer, value.canBeDeleted)
        writer.name("CanBePaused")
        booleanAdapter.toJson(writer, value.canBePaused)
        writer.endObject()
    }
}
