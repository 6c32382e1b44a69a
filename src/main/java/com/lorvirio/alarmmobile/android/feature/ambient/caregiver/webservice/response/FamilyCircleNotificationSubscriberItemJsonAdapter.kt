/*
 * Reads and writes FamilyCircleNotificationSubscriberItem as a JSON object with the keys
 * ContactAddress and ContactType, handing each value to a nullable String or Int adapter taken
 * from the supplied Moshi instance. fromJson records in a bit mask which keys appeared. If both
 * appeared, it calls the primary constructor directly. Otherwise it calls Kotlin's defaults-aware
 * constructor through reflection, so the declared defaults fill the missing fields. That
 * constructor is looked up once and then cached in a volatile field.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class FamilyCircleNotificationSubscriberItemJsonAdapter(moshi: Moshi) :
      JsonAdapter<FamilyCircleNotificationSubscriberItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ContactAddress", "ContactType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "contactAddress")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "contactType")

  @Volatile
  private var constructorRef: Constructor<FamilyCircleNotificationSubscriberItem>? = null

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("FamilyCircleNotificationSubscriberItem")
      append(')')
  }

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): FamilyCircleNotificationSubscriberItem {
    reader.beginObject()
    var contactAddress: String? = null
    var contactType: Int? = null
    // Each cleared bit marks a parameter that was read, with bit 0 for contactAddress and bit 1
    // for contactType; a bit still set tells the defaults constructor to use that parameter's
    // default.
    var mask: Int = -1
    while (reader.hasNext()) {
      when(reader.selectName(this.options)) {
        0 -> {
          contactAddress = this.nullableStringAdapter.fromJson(reader)
          mask = mask and 0XFFFFFFFE.toInt()
        }
        1 -> {
          contactType = this.nullableIntAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys were present, so no defaults are needed; with only ContactAddress present the mask
    // is 0xFFFFFFFE and the reflective path below runs instead.
    if (mask == 0xFFFFFFFC.toInt()) {
      return FamilyCircleNotificationSubscriberItem(
          contactAddress = contactAddress,
          contactType = contactType
      )
    }
    @Suppress("UNCHECKED_CAST") var localConstructor = this.constructorRef
    if (localConstructor == null) {
      // The Int parameter receives the mask, and the marker type singles out the defaults
      // constructor; two threads racing here only repeat the lookup.
      localConstructor = FamilyCircleNotificationSubscriberItem::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)!!
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        contactAddress,
        contactType,
        mask,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FamilyCircleNotificationSubscriberItem?)
      {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ContactAddress")
    this.nullableStringAdapter.toJson(writer, value_.contactAddress)
    writer.name("ContactType")
    this.nullableIntAdapter.toJson(writer, value_.contactType)
    writer.endObject()
  }
}
