/*
 * Converts SearchResponse to and from JSON with Moshi. fromJson reads keys in any order, matches
 * them against a fixed options table, delegates each value to a per-type adapter, and records
 * which keys appeared in a bit mask. That mask decides between the plain constructor and Kotlin's
 * defaults constructor, which fills absent properties with their declared defaults. toJson writes
 * all seven properties unconditionally.
 */
package com.lorvirio.alarmmobile.model.aisearch.webservice.response

import com.lorvirio.alarmmobile.model.aisearch.businessobject.Broadsight
import com.lorvirio.alarmmobile.model.aisearch.businessobject.ResponseCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SearchResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchResponse>() {
  /**
   * The order of these names fixes the indexes selectName returns, which the when branches in
   * fromJson and the mask bits (index n clears bit 1 shl n) rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activityFilterDescription",
      "startDateUtc", "endDateUtc", "categories", "broadsight", "queryClass", "videoQueryClass")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "activityFilterDescription")

  private val listOfResponseCategoryAdapter: JsonAdapter<List<ResponseCategory>> =
      moshi.adapter<List<ResponseCategory>>(Types.newParameterizedType(List::class.java,
      ResponseCategory::class.java), emptySet(), "categories")

  private val broadsightAdapter: JsonAdapter<Broadsight> = moshi.adapter<Broadsight>(Broadsight::class.java,
      emptySet(), "broadsight")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "queryClass")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "videoQueryClass")

  @Volatile
  private var constructorRef: Constructor<SearchResponse>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SearchResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): SearchResponse {
    var activityFilterDescription: String? = null
    var startDateUtc: String? = null
    var endDateUtc: String? = null
    var categories: List<ResponseCategory>? = null
    var broadsight: Broadsight? = null
    // The two primitives start at 0 and false instead of null so newInstance can unbox them when
    // their keys are missing; the mask tells the constructor to ignore these placeholders and use
    // the declared defaults.
    var queryClass: Int? = 0
    var videoQueryClass: Boolean? = false
    // -1 sets every bit, marking all properties as missing; each key that is read clears its own
    // bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            activityFilterDescription = stringAdapter.fromJson(reader)
            // An explicit JSON null throws instead of falling back to the default; only an absent
            // key gets the default. The same holds for every field below.
            if (activityFilterDescription == null) {
              throw Util.unexpectedNull("activityFilterDescription", "activityFilterDescription",
                  reader)
            }
            mask0 = mask0 and 0x1.inv()
          }

        1 -> {
            startDateUtc = stringAdapter.fromJson(reader)
            if (startDateUtc == null) {
              throw Util.unexpectedNull("startDateUtc", "startDateUtc", reader)
            }
            mask0 = mask0 and 0x2.inv()
          }

        2 -> {
            endDateUtc = stringAdapter.fromJson(reader)
            if (endDateUtc == null) {
              throw Util.unexpectedNull("endDateUtc", "endDateUtc", reader)
            }
            mask0 = mask0 and 0x4.inv()
          }

        3 -> {
            categories = listOfResponseCategoryAdapter.fromJson(reader)
            if (categories == null) {
              throw Util.unexpectedNull("categories", "categories", reader)
            }
            mask0 = mask0 and 0x8.inv()
          }

        4 -> {
            broadsight = broadsightAdapter.fromJson(reader)
            if (broadsight == null) {
              throw Util.unexpectedNull("broadsight", "broadsight", reader)
            }
            mask0 = mask0 and 0x10.inv()
          }

        5 -> {
          queryClass = intAdapter.fromJson(reader)
          if (queryClass == null) {
            throw Util.unexpectedNull("queryClass", "queryClass", reader)
          }
          mask0 = mask0 and 0x20.inv()
        }

        6 -> {
          videoQueryClass = booleanAdapter.fromJson(reader)
          if (videoQueryClass == null) {
            throw Util.unexpectedNull("videoQueryClass", "videoQueryClass", reader)
          }
          mask0 = mask0 and 0x40.inv()
        }

        -1 -> reader.run {
          // Unknown keys make selectName return -1; both the name and its value are skipped so the
          // reader stays positioned at the next key.
          skipName()
          skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared, meaning all seven keys were present.
    // Example: if only categories (bit 0x8) and queryClass (bit 0x20) were read, mask0 is
    // 0xffffffd7, which fails this test and goes to the defaults constructor.
    if (mask0 == 0xffffff80.toInt()) {
      // Every parameter was read from JSON: invoke the constructor directly.
      return SearchResponse(
        activityFilterDescription as String,
        startDateUtc as String,
        endDateUtc as String,
        categories as List<ResponseCategory>,
        broadsight as Broadsight,
        queryClass as Int,
        videoQueryClass as Boolean
      )
    }

    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<SearchResponse> = this.constructorRef ?:
        SearchResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, List::class.java, Broadsight::class.java, Int::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // The trailing mask and null marker arguments match the defaults constructor signature looked
    // up above; bits still set in mask0 make it substitute declared defaults for those positions.
    return localConstructor.newInstance(
        activityFilterDescription,
        startDateUtc,
        endDateUtc,
        categories,
        broadsight,
        queryClass,
        videoQueryClass,
        mask0,
        null
    )
  }

  /**
   * Every property is written, including ones still at their defaults, in the same order as the
   * options table.
   */
  override fun toJson(writer: JsonWriter, value_: SearchResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activityFilterDescription")
    stringAdapter.toJson(writer, value_.activityFilterDescription)
    writer.name("startDateUtc")
    stringAdapter.toJson(writer, value_.startDateUtc)
    writer.name("endDateUtc")
    stringAdapter.toJson(writer, value_.endDateUtc)
    writer.name("categories")
    listOfResponseCategoryAdapter.toJson(writer, value_.categories)
    writer.name("broadsight")
    broadsightAdapter.toJson(writer, value_.broadsight)
    writer.name("queryClass")
    intAdapter.toJson(writer, value_.queryClass)
    writer.name("videoQueryClass")
    booleanAdapter.toJson(writer, value_.videoQueryClass)
    writer.endObject()
  }
}
