/*
 * Turns a JSON object with an optional SavedClipsHistoryItem name into a
 * GetSavedClipByThirdPartyEventResponse, and writes one back. fromJson records in a bit mask
 * whether that name was read. It then picks the plain constructor or the one that fills in
 * defaults from the mask. toJson always writes that single name.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class GetSavedClipByThirdPartyEventResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetSavedClipByThirdPartyEventResponse>() {
  /**
   * selectName matches against this list, so index 0 means SavedClipsHistoryItem and -1 means any
   * other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SavedClipsHistoryItem")

  private val nullableSavedClipsHistoryItemAdapter: JsonAdapter<SavedClipsHistoryItem?> =
      moshi.adapter(SavedClipsHistoryItem::class.java, emptySet(), "savedClipsHistoryItem")

  /**
   * Holds the mask-taking constructor once it has been found, so the reflection lookup runs at
   * most once per adapter in the common case.
   */
  @Volatile
  private var constructorRef: Constructor<GetSavedClipByThirdPartyEventResponse>? = null

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("GetSavedClipByThirdPartyEventResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetSavedClipByThirdPartyEventResponse {
    var savedClipsHistoryItem: SavedClipsHistoryItem? = null
    // -1 has every bit set, meaning every parameter still needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          savedClipsHistoryItem = nullableSavedClipsHistoryItemAdapter.fromJson(reader)
          // Clears bit 0, so -1 (0xffffffff) becomes 0xfffffffe. An explicit JSON null also counts
          // as present and gives a null item.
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
    // This is true only if the name was read, and then the item is passed straight to the
    // constructor.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters present
      return GetSavedClipByThirdPartyEventResponse(
          savedClipsHistoryItem = savedClipsHistoryItem
      )
    } else {
      // When the name is absent, the constructor is called with the mask and its bit 0 still set,
      // so the item takes the class's default value.
      val localConstructor: Constructor<GetSavedClipByThirdPartyEventResponse> = this.constructorRef ?:
          GetSavedClipByThirdPartyEventResponse::class.java.getDeclaredConstructor(SavedClipsHistoryItem::class.java,
          Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          savedClipsHistoryItem,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetSavedClipByThirdPartyEventResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SavedClipsHistoryItem")
    nullableSavedClipsHistoryItemAdapter.toJson(writer, value_.savedClipsHistoryItem)
    writer.endObject()
  }
}
