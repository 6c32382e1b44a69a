/*
 * Converts a SettingsCameraListItem to and from a JSON object whose keys are capitalised names
 * such as DeviceId and SmallImageURL. fromJson matches each key to its index in options and reads
 * the value with one of five adapters taken from Moshi at construction. It records in the bit mask
 * mask0 which keys that have constructor defaults were present. When all of them were present, it
 * calls the constructor by name. Otherwise it calls the Kotlin default-arguments constructor by
 * reflection and caches it in constructorRef. toJson writes the same 23 keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.model

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.BatteryInformation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class SettingsCameraListItemJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsCameraListItem>() {
  /**
   * selectName returns a key's position in this list, so this order must match the numbered
   * branches in fromJson and the key order in toJson. Position 0 is DeviceId and position 22 is
   * SupportsBleDeviceRecovery.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DeviceId", "UnitId", "Name",
      "SmallImageURL", "MediumImageURL", "LargeImageURL", "Model", "MacAddress", "ConnectedSvr",
      "IsAlertCamera", "LightCameraType", "SupportsTwoWayAudio", "IsDoorbellCamera",
      "SupportsSDCardRecording", "SupportsRecordingRules", "HasVideoSettings",
      "SupportsPrivacyMode", "HasNetworkSettings", "IsCameraNameLocked",
      "FormattedSupportPhoneNumber", "SupportsViewUsageReport", "BatteryInformation",
      "SupportsBleDeviceRecovery")

  /**
   * One Int adapter is shared by DeviceId, UnitId and LightCameraType, and each caller checks its
   * result for null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Shared by Name, the three image URLs, Model, MacAddress and FormattedSupportPhoneNumber, and
   * fromJson accepts a null for none of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Typed as nullable, so a JSON null for ConnectedSvr is stored instead of being rejected as it
   * is for the other object-free keys.
   */
  private val nullableConnectedSvrAdapter: JsonAdapter<SettingsCameraListItem.ConnectedSvr?> =
      moshi.adapter(SettingsCameraListItem.ConnectedSvr::class.java, emptySet(), "connectedSvr")

  /**
   * Shared by IsAlertCamera and the ten other boolean keys, each of which is null-checked after
   * reading.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isAlertCamera")

  /**
   * Typed as nullable, so a JSON null for BatteryInformation is kept as null instead of failing.
   */
  private val nullableBatteryInformationAdapter: JsonAdapter<BatteryInformation?> =
      moshi.adapter(BatteryInformation::class.java, emptySet(), "batteryInformation")

  @Volatile
  private var constructorRef: Constructor<SettingsCameraListItem>? = null

  /**
   * The capacity of 44 fits the fixed text exactly: 21 characters for the prefix, 22 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("SettingsCameraListItem").append(')')
  }

  /**
   * Reads one JSON object into a SettingsCameraListItem. The object must be complete. Keys not in
   * options are ignored, and a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): SettingsCameraListItem {
    // Required values start as null so that the end of the method can tell a missing key from one
    // that was read.
    var id: Int? = null
    var unitId: Int? = null
    var name: String? = null
    var smallImageUrl: String? = null
    var mediumImageUrl: String? = null
    var largeImageUrl: String? = null
    var model: String? = null
    var macAddress: String? = null
    var connectedSvr: SettingsCameraListItem.ConnectedSvr? = null
    var isAlertCamera: Boolean? = null
    // Defaulted values start with a placeholder such as 0 or false. The placeholder only reaches
    // the object when the key's mask bit stays set, and in that case the constructor's own default
    // replaces it.
    var rawLightCameraType: Int? = 0
    var supportsTwoWayAudio: Boolean? = false
    var isDoorbellCamera: Boolean? = false
    var supportsSdCardRecording: Boolean? = false
    var supportsRecordingRules: Boolean? = false
    var hasVideoSettings: Boolean? = false
    var supportsPrivacyMode: Boolean? = false
    var hasNetworkSettings: Boolean? = false
    var isCameraNameLocked: Boolean? = false
    var formattedSupportPhoneNumber: String? = null
    var supportsViewUsageReport: Boolean? = false
    var batteryInformation: BatteryInformation? = null
    var supportsBleDeviceRecovery: Boolean? = false
    // Every bit starts set, which means "use the constructor default". Each defaulted key clears
    // the bit at its constructor position. For example, ConnectedSvr at position 8 clears 0x100
    // and LightCameraType at position 10 clears 0x400. The bits for required keys, for position 22
    // and for positions above 23 are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields -1 for a name not in options, and otherwise the name's index.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and the value are both skipped so the reader stays aligned on the next key,
          // and an unrecognised key does not make the read fail.
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader)
          // A JSON null fails here at once with unexpectedNull, whereas an absent DeviceId is
          // reported only after endObject, through missingProperty.
          if (id == null) {
            throw Util.unexpectedNull("id", "DeviceId", reader)
          }
        }
        1 -> {
          unitId = intAdapter.fromJson(reader)
          if (unitId == null) {
            throw Util.unexpectedNull("unitId", "UnitId", reader)
          }
        }
        2 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "Name", reader)
          }
        }
        3 -> {
          smallImageUrl = stringAdapter.fromJson(reader)
          if (smallImageUrl == null) {
            throw Util.unexpectedNull("smallImageUrl", "SmallImageURL", reader)
          }
        }
        4 -> {
          mediumImageUrl = stringAdapter.fromJson(reader)
          if (mediumImageUrl == null) {
            throw Util.unexpectedNull("mediumImageUrl", "MediumImageURL", reader)
          }
        }
        5 -> {
          largeImageUrl = stringAdapter.fromJson(reader)
          if (largeImageUrl == null) {
            throw Util.unexpectedNull("largeImageUrl", "LargeImageURL", reader)
          }
        }
        6 -> {
          model = stringAdapter.fromJson(reader)
          if (model == null) {
            throw Util.unexpectedNull("model", "Model", reader)
          }
        }
        7 -> {
          macAddress = stringAdapter.fromJson(reader)
          if (macAddress == null) {
            throw Util.unexpectedNull("macAddress", "MacAddress", reader)
          }
        }
        8 -> {
          connectedSvr = nullableConnectedSvrAdapter.fromJson(reader)
          // An explicit null still clears bit 8, so null is passed to the constructor instead of
          // its default.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          isAlertCamera = booleanAdapter.fromJson(reader)
          if (isAlertCamera == null) {
            throw Util.unexpectedNull("isAlertCamera", "IsAlertCamera", reader)
          }
        }
        10 -> {
          rawLightCameraType = intAdapter.fromJson(reader)
          if (rawLightCameraType == null) {
            throw Util.unexpectedNull("rawLightCameraType", "LightCameraType", reader)
          }
          // Unlike ConnectedSvr, a null LightCameraType is an error, and bit 10 is cleared only
          // after the value passes that check.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          supportsTwoWayAudio = booleanAdapter.fromJson(reader)
          if (supportsTwoWayAudio == null) {
            throw Util.unexpectedNull("supportsTwoWayAudio", "SupportsTwoWayAudio", reader)
          }
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          isDoorbellCamera = booleanAdapter.fromJson(reader)
          if (isDoorbellCamera == null) {
            throw Util.unexpectedNull("isDoorbellCamera", "IsDoorbellCamera", reader)
          }
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          supportsSdCardRecording = booleanAdapter.fromJson(reader)
          if (supportsSdCardRecording == null) {
            throw Util.unexpectedNull("supportsSdCardRecording", "SupportsSDCardRecording",
                reader)
          }
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          supportsRecordingRules = booleanAdapter.fromJson(reader)
          if (supportsRecordingRules == null) {
            throw Util.unexpectedNull("supportsRecordingRules", "SupportsRecordingRules",
                reader)
          }
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          hasVideoSettings = booleanAdapter.fromJson(reader)
          if (hasVideoSettings == null) {
            throw Util.unexpectedNull("hasVideoSettings", "HasVideoSettings", reader)
          }
          // $mask = $mask and inv(0x8000)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          supportsPrivacyMode = booleanAdapter.fromJson(reader)
          if (supportsPrivacyMode == null) {
            throw Util.unexpectedNull("supportsPrivacyMode", "SupportsPrivacyMode", reader)
          }
          // $mask = $mask and inv(0x10000)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          hasNetworkSettings = booleanAdapter.fromJson(reader)
          if (hasNetworkSettings == null) {
            throw Util.unexpectedNull("hasNetworkSettings", "HasNetworkSettings", reader)
          }
          // $mask = $mask and inv(0x20000)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          isCameraNameLocked = booleanAdapter.fromJson(reader)
          if (isCameraNameLocked == null) {
            throw Util.unexpectedNull("isCameraNameLocked", "IsCameraNameLocked", reader)
          }
          // $mask = $mask and inv(0x40000)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          formattedSupportPhoneNumber = stringAdapter.fromJson(reader)
          if (formattedSupportPhoneNumber == null) {
            throw Util.unexpectedNull("formattedSupportPhoneNumber",
                "FormattedSupportPhoneNumber", reader)
          }
          // Position 19 clears 0x80000. If the key is absent, bit 19 stays set, so the null
          // placeholder is replaced by the constructor default rather than used as the number.
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          supportsViewUsageReport = booleanAdapter.fromJson(reader)
          if (supportsViewUsageReport == null) {
            throw Util.unexpectedNull("supportsViewUsageReport", "SupportsViewUsageReport",
                reader)
          }
          // $mask = $mask and inv(0x100000)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          batteryInformation = nullableBatteryInformationAdapter.fromJson(reader)
          // Position 21 clears 0x200000. As with ConnectedSvr, an explicit null is kept.
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          // Position 23 clears 0x800000. Position 22 has no key in options, so bit 22 is never
          // cleared and that constructor parameter always takes its default.
          supportsBleDeviceRecovery = booleanAdapter.fromJson(reader)
          if (supportsBleDeviceRecovery == null) {
            throw Util.unexpectedNull("supportsBleDeviceRecovery", "SupportsBleDeviceRecovery",
                reader)
          }
          // $mask = $mask and inv(0x800000)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
      }
    }
    // The direct branch needs mask0 to equal 0xff4002ff, that is -12582145. This value has bits 0
    // to 7 and 9 (the required keys), bit 22 and bits 24 to 31 set, and every other bit cleared.
    // That happens only when all 14 defaulted keys appeared. For example, an object holding just
    // the nine required keys leaves mask0 at -1 and takes the reflective branch. In the direct
    // branch, a cleared bit guarantees that the value was read and null-checked, which is why the
    // non-null assertions there hold.
    reader.endObject()
    // $mask == 0xff4002ff
    if (mask0 == -12582145) {
      // All parameters with defaults are set, invoke the constructor directly
      return SettingsCameraListItem(
          id = id ?: throw Util.missingProperty("id", "DeviceId", reader),
          unitId = unitId ?: throw Util.missingProperty("unitId", "UnitId", reader),
          name = name ?: throw Util.missingProperty("name", "Name", reader),
          smallImageUrl = smallImageUrl ?: throw Util.missingProperty("smallImageUrl",
              "SmallImageURL", reader),
          mediumImageUrl = mediumImageUrl ?: throw Util.missingProperty("mediumImageUrl",
              "MediumImageURL", reader),
          largeImageUrl = largeImageUrl ?: throw Util.missingProperty("largeImageUrl",
              "LargeImageURL", reader),
          model = model ?: throw Util.missingProperty("model", "Model", reader),
          macAddress = macAddress ?: throw Util.missingProperty("macAddress", "MacAddress",
              reader),
          connectedSvr = connectedSvr,
          isAlertCamera = isAlertCamera ?: throw Util.missingProperty("isAlertCamera",
              "IsAlertCamera", reader),
          rawLightCameraType = rawLightCameraType!!,
          supportsTwoWayAudio = supportsTwoWayAudio!!,
          isDoorbellCamera = isDoorbellCamera!!,
          supportsSdCardRecording = supportsSdCardRecording!!,
          supportsRecordingRules = supportsRecordingRules!!,
          hasVideoSettings = hasVideoSettings!!,
          supportsPrivacyMode = supportsPrivacyMode!!,
          hasNetworkSettings = hasNetworkSettings!!,
          isCameraNameLocked = isCameraNameLocked!!,
          formattedSupportPhoneNumber = formattedSupportPhoneNumber as String,
          supportsViewUsageReport = supportsViewUsageReport!!,
          batteryInformation = batteryInformation,
          supportsBleDeviceRecovery = supportsBleDeviceRecovery!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SettingsCameraListItem> =
          this.constructorRef ?:
              SettingsCameraListItem::class.java.getDeclaredConstructor(
                  Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                  String::class.java, String::class.java, String::class.java, String::class.java,
                  String::class.java, String::class.java,
                  SettingsCameraListItem.ConnectedSvr::class.java, Boolean::class.javaPrimitiveType,
                  Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                  Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                  Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                  Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                  Boolean::class.javaPrimitiveType, String::class.java,
                  Boolean::class.javaPrimitiveType, BatteryInformation::class.java,
                  NetworkInfo::class.java, Boolean::class.javaPrimitiveType,
                  Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caches the constructor so the parameter-type list is resolved only once. That
                // list must mirror the primary constructor's parameters in order, followed by the
                // Int mask and the default-constructor marker.
                this.constructorRef = it
              }
      // The arguments follow the same order. Placeholders are passed for absent defaulted keys,
      // and their set mask bits make the constructor apply its own defaults. The null at position
      // 22 fills the NetworkInfo parameter, and the trailing null is the marker. Required values
      // are checked here too, so a missing DeviceId fails on either branch.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "DeviceId", reader),
          unitId ?: throw Util.missingProperty("unitId", "UnitId", reader),
          name ?: throw Util.missingProperty("name", "Name", reader),
          smallImageUrl ?: throw Util.missingProperty("smallImageUrl", "SmallImageURL", reader),
          mediumImageUrl ?: throw Util.missingProperty("mediumImageUrl", "MediumImageURL", reader),
          largeImageUrl ?: throw Util.missingProperty("largeImageUrl", "LargeImageURL", reader),
          model ?: throw Util.missingProperty("model", "Model", reader),
          macAddress ?: throw Util.missingProperty("macAddress", "MacAddress", reader),
          connectedSvr,
          isAlertCamera ?: throw Util.missingProperty("isAlertCamera", "IsAlertCamera", reader),
          rawLightCameraType,
          supportsTwoWayAudio,
          isDoorbellCamera,
          supportsSdCardRecording,
          supportsRecordingRules,
          hasVideoSettings,
          supportsPrivacyMode,
          hasNetworkSettings,
          isCameraNameLocked,
          formattedSupportPhoneNumber,
          supportsViewUsageReport,
          batteryInformation,
          null,
          supportsBleDeviceRecovery,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the 23 keys in the same order as options, each through the adapter that fromJson uses
   * for it. A null item itself is rejected, and callers are pointed to nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: SettingsCameraListItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("DeviceId")
    intAdapter.toJson(writer, value_.id)
    writer.name("UnitId")
    intAdapter.toJson(writer, value_.unitId)
    writer.name("Name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("SmallImageURL")
    stringAdapter.toJson(writer, value_.smallImageUrl)
    writer.name("MediumImageURL")
    stringAdapter.toJson(writer, value_.mediumImageUrl)
    writer.name("LargeImageURL")
    stringAdapter.toJson(writer, value_.largeImageUrl)
    writer.name("Model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("MacAddress")
    stringAdapter.toJson(writer, value_.macAddress)
    writer.name("ConnectedSvr")
    // connectedSvr and, further down, batteryInformation may be null. They are the only values
    // passed through the adapters typed as nullable.
    nullableConnectedSvrAdapter.toJson(writer, value_.connectedSvr)
    writer.name("IsAlertCamera")
    booleanAdapter.toJson(writer, value_.isAlertCamera)
    writer.name("LightCameraType")
    intAdapter.toJson(writer, value_.rawLightCameraType)
    writer.name("SupportsTwoWayAudio")
    booleanAdapter.toJson(writer, value_.supportsTwoWayAudio)
    writer.name("IsDoorbellCamera")
    booleanAdapter.toJson(writer, value_.isDoorbellCamera)
    writer.name("SupportsSDCardRecording")
    booleanAdapter.toJson(writer, value_.supportsSdCardRecording)
    writer.name("SupportsRecordingRules")
    booleanAdapter.toJson(writer, value_.supportsRecordingRules)
    writer.name("HasVideoSettings")
    booleanAdapter.toJson(writer, value_.hasVideoSettings)
    writer.name("SupportsPrivacyMode")
    booleanAdapter.toJson(writer, value_.supportsPrivacyMode)
    writer.name("HasNetworkSettings")
    booleanAdapter.toJson(writer, value_.hasNetworkSettings)
    writer.name("IsCameraNameLocked")
    booleanAdapter.toJson(writer, value_.isCameraNameLocked)
    writer.name("FormattedSupportPhoneNumber")
    stringAdapter.toJson(writer, value_.formattedSupportPhoneNumber)
    writer.name("SupportsViewUsageReport")
    booleanAdapter.toJson(writer, value_.supportsViewUsageReport)
    writer.name("BatteryInformation")
    nullableBatteryInformationAdapter.toJson(writer, value_.batteryInformation)
    writer.name("SupportsBleDeviceRecovery")
    booleanAdapter.toJson(writer, value_.supportsBleDeviceRecovery)
    writer.endObject()
  }
}
