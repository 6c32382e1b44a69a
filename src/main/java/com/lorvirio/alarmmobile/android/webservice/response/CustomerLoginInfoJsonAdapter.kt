/*
 * Reads and writes CustomerLoginInfo as JSON with Moshi, mapping eleven capitalized keys to
 * constructor parameters. fromJson walks the object once, keeping each value in a local and
 * clearing one bit of mask0 per key read. It then calls Kotlin's synthetic defaults constructor,
 * found once by reflection and cached in constructorRef, whose set mask bits make absent
 * parameters take their declared defaults. toJson writes the same keys in the same order.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerLoginInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CustomerLoginInfo>() {

    /**
     * selectName returns the index of the matched key in this list, so the order here must match
     * the branch numbers in fromJson; a new key goes at the end with a new branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DealerBrandingResponse",
        "PushNotificationSettingsResponse",
        "WebSocketEndPoint",
        "WebSocketToken",
        "WebSocketTokenVersion",
        "ShouldShowWhatsNew",
        "ShowPrivacyScreen",
        "PrivacyScreenLabel",
        "PrivacyScreenButtonLabel",
        "ThirdPartyAnalyticsAuthStatus",
        "AlarmModeEventsFilter")

    private val nullableGetDealerBrandingResponseAdapter: JsonAdapter<GetDealerBrandingResponse?> =
        moshi.adapter(GetDealerBrandingResponse::class.java, emptySet(), "dealerBrandingResponse")

    private val nullableGetPushNotificationSettingsResponseAdapter: JsonAdapter<GetPushNotificationSettingsResponse?> =
        moshi.adapter(GetPushNotificationSettingsResponse::class.java, emptySet(), "pushNotificationSettingsResponse")

    /**
     * One adapter serves every non-null string key; a null result is turned into an error at each
     * call site, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "webSocketEndPoint")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isShouldShowWhatsNew")

    /**
     * The boxed Int class lets this value be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "thirdPartyAnalyticsAuthStatusRaw")

    /**
     * Filled by the first fromJson and reused after; volatile so a reference stored by one thread
     * is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<CustomerLoginInfo>? = null

    /**
     * 39 is the exact length of the text built, GeneratedJsonAdapter(CustomerLoginInfo).
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CustomerLoginInfo").append(')')
    }

    /**
     * Example: {"WebSocketEndPoint":"e","Extra":1} clears only bit 0x8, so mask0 ends as -9
     * (0xFFFFFFF7); "Extra" is skipped and every other parameter takes its constructor default. A
     * JSON null on any key checked below throws from Util.unexpectedNull instead of defaulting.
     */
    override fun fromJson(reader: JsonReader): CustomerLoginInfo {
        var dealerBrandingResponse: GetDealerBrandingResponse? = null
        var pushNotificationSettingsResponse: GetPushNotificationSettingsResponse? = null
        var webSocketEndPoint: String? = null
        var webSocketToken: String? = null
        var webSocketTokenVersion: String? = null
        // Booleans start at false, not null, because newInstance must unbox them into primitive
        // parameters; when the key is absent the still-set bit makes the constructor use its own
        // default.
        var isShouldShowWhatsNew: Boolean? = false
        var showPrivacyScreen: Boolean? = false
        var privacyScreenLabel: String? = null
        var privacyScreenButtonLabel: String? = null
        var thirdPartyAnalyticsAuthStatusRaw: Int? = null
        var alarmModeEventsFilter: String? = null
        // All 32 bits set, so every parameter starts as absent; bit n stands for constructor
        // parameter n.
        var mask0 = -1
        reader.beginObject()
        // A repeated key overwrites the earlier value; its bit is already clear.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dealerBrandingResponse = nullableGetDealerBrandingResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    pushNotificationSettingsResponse = nullableGetPushNotificationSettingsResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    webSocketEndPoint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webSocketEndPoint", "WebSocketEndPoint", reader)
                    // Jumps from 0x2 to 0x8: bit 0x4 belongs to the GetDashboardResponse
                    // parameter, which no key fills, so it stays set and that parameter always
                    // takes its default.
                    mask0 = mask0 and 0x00000008.inv()
                }
                3 -> {
                    webSocketToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webSocketToken", "WebSocketToken", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                4 -> {
                    webSocketTokenVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webSocketTokenVersion", "WebSocketTokenVersion", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                5 -> {
                    isShouldShowWhatsNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShouldShowWhatsNew", "ShouldShowWhatsNew", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                6 -> {
                    showPrivacyScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showPrivacyScreen", "ShowPrivacyScreen", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                7 -> {
                    privacyScreenLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyScreenLabel", "PrivacyScreenLabel", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                8 -> {
                    privacyScreenButtonLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyScreenButtonLabel", "PrivacyScreenButtonLabel", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                9 -> {
                    // Like the two nested replies, a JSON null is accepted: it is stored and
                    // clears the bit, so null reaches the constructor instead of the default.
                    thirdPartyAnalyticsAuthStatusRaw = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                10 -> {
                    alarmModeEventsFilter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmModeEventsFilter", "AlarmModeEventsFilter", reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: CustomerLoginInfo
        // Types must mirror CustomerLoginInfo's constructor parameters in order, then the Int mask
        // and DefaultConstructorMarker Kotlin appends for defaults; a changed constructor makes
        // this lookup throw NoSuchMethodException.
        val localConstructor: Constructor<CustomerLoginInfo> = constructorRef ?: CustomerLoginInfo::class.java.getDeclaredConstructor(
            GetDealerBrandingResponse::class.java, GetPushNotificationSettingsResponse::class.java, GetDashboardResponse::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The dashboard slot gets null with its bit set, so the default is used; the trailing null
        // fills the marker parameter.
        result = localConstructor.newInstance(
            dealerBrandingResponse,
            pushNotificationSettingsResponse,
            null,
            webSocketEndPoint,
            webSocketToken,
            webSocketTokenVersion,
            isShouldShowWhatsNew,
            showPrivacyScreen,
            privacyScreenLabel,
            privacyScreenButtonLabel,
            thirdPartyAnalyticsAuthStatusRaw,
            alarmModeEventsFilter,
            mask0,
            null
        )
        return result
    }

    /**
     * Writes the eleven keys fromJson reads, in the same order; the dashboard parameter is neither
     * read nor written.
     */
    override fun toJson(writer: JsonWriter, value: CustomerLoginInfo?) {
        // Only non-null values can be written; the message points callers to the nullSafe wrapper
        // for JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DealerBrandingResponse")
        nullableGetDealerBrandingResponseAdapter.toJson(writer, value.dealerBrandingResponse)
        writer.name("PushNotificationSettingsResponse")
        nullableGetPushNotificationSettingsResponseAdapter.toJson(writer, value.pushNotificationSettingsResponse)
        writer.name("WebSocketEndPoint")
        stringAdapter.toJson(writer, value.webSocketEndPoint)
        writer.name("WebSocketToken")
        stringAdapter.toJson(writer, value.webSocketToken)
        writer.name("WebSocketTokenVersion")
        stringAdapter.toJson(writer, value.webSocketTokenVersion)
        writer.name("ShouldShowWhatsNew")
        booleanAdapter.toJson(writer, value.isShouldShowWhatsNew)
        writer.name("ShowPrivacyScreen")
        booleanAdapter.toJson(writer, value.showPrivacyScreen)
        writer.name("PrivacyScreenLabel")
        stringAdapter.toJson(writer, value.privacyScreenLabel)
        writer.name("PrivacyScreenButtonLabel")
        stringAdapter.toJson(writer, value.privacyScreenButtonLabel)
        writer.name("ThirdPartyAnalyticsAuthStatus")
        nullableIntAdapter.toJson(writer, value.thirdPartyAnalyticsAuthStatusRaw)
        writer.name("AlarmModeEventsFilter")
        stringAdapter.toJson(writer, value.alarmModeEventsFilter)
        writer.endObject()
    }
}
