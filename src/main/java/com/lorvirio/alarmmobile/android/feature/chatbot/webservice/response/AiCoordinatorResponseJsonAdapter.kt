/*
 * Converts between JSON objects and AiCoordinatorResponse, mapping short wire names such as rq and
 * msg to the class's properties. The constructor takes a Moshi instance and resolves one delegate
 * adapter per distinct property type up front, and every fromJson and toJson call reuses them.
 * fromJson records which keys it has seen in an inverted bit mask. After the object ends, it uses
 * that mask to choose between the plain constructor and a reflective one that fills in the class's
 * declared defaults. toJson writes every property back under the same names.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response

import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ErrorResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.KbResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ReportResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse.CommandResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AiCoordinatorResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AiCoordinatorResponse>() {
  /**
   * The order of these names fixes the indices that selectName returns below, from 0 for rq to 6
   * for errorResponse; reordering them without reordering the when branches would route values
   * into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rq", "msg", "status",
      "kbResponse", "commandResponse", "reportResponse", "errorResponse")

  /**
   * stringAdapter is shared by both the msg and status keys, because both properties are plain
   * strings.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "requestNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "originalMessage")

  private val listOfKbResponseAdapter: JsonAdapter<List<KbResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, KbResponse::class.java),
      emptySet(), "kbResponses")

  /**
   * The element type is CommandResponse with a wildcard argument, matching the star projection on
   * the commandResponses property.
   */
  private val listOfCommandResponseOfNullableAnyAdapter:
      JsonAdapter<List<CommandResponse<*>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(CommandResponse::class.java, Types.subtypeOf(Any::class.java))),
      emptySet(), "commandResponses")

  private val reportResponseAdapter: JsonAdapter<ReportResponse> =
      moshi.adapter(ReportResponse::class.java, emptySet(), "reportResponse")

  private val listOfErrorResponseAdapter: JsonAdapter<List<ErrorResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ErrorResponse::class.java),
      emptySet(), "errorResponses")

  /**
   * Caches the reflective constructor lookup from fromJson's defaults path; Volatile makes a
   * stored value visible across threads, and two threads racing here would each look up and store
   * an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AiCoordinatorResponse>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AiCoordinatorResponse").append(')') }

  override fun fromJson(reader: JsonReader): AiCoordinatorResponse {
    // Starts at 0 only to hold a value of the right type; if rq never appears, bit 0 of mask stays
    // set and the class default of -1 is used instead.
    var requestNumber: Int? = 0
    var originalMessage: String? = null
    var status: String? = null
    var kbResponses: List<KbResponse>? = null
    var commandResponses: List<CommandResponse<*>>? = null
    var reportResponse: ReportResponse? = null
    var errorResponses: List<ErrorResponse>? = null
    // All bits start set, and reading the key at index i clears bit i, so any of the low seven
    // bits still set marks a property absent from the JSON.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys come back as -1 and are skipped together with their values, so extra fields
      // in the payload are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key present with an explicit JSON null throws here instead of falling back to the
          // default; only a missing key gets the default, and the same holds for every branch
          // below.
          requestNumber = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("requestNumber", "rq", reader)
          // $mask is inverted
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          originalMessage = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("originalMessage", "msg", reader)
          // $mask is inverted
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          // $mask is inverted
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          kbResponses = listOfKbResponseAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("kbResponses", "kbResponse", reader)
          // $mask is inverted
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          commandResponses = listOfCommandResponseOfNullableAnyAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("commandResponses", "commandResponse", reader)
          // $mask is inverted
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          reportResponse = reportResponseAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("reportResponse", "reportResponse", reader)
          // $mask is inverted
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          errorResponses = listOfErrorResponseAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("errorResponses", "errorResponse", reader)
          // $mask is inverted
          mask = mask and 0xffffffbf.toInt()
        }
        else -> {
          // Do nothing.
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has exactly the low seven bits cleared, meaning every key was read. For example,
    // JSON with only rq and msg leaves mask at 0xfffffffc, so this test fails and the defaults
    // path runs.
    if (mask == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AiCoordinatorResponse(
          requestNumber = requestNumber!!,
          originalMessage = originalMessage!!,
          status = status!!,
          kbResponses = kbResponses!!,
          commandResponses = commandResponses!!,
          reportResponse = reportResponse!!,
          errorResponses = errorResponses!!
      )
    }
    // There are unset parameters with defaults. Use the defaults constructor.
    val localConstructor: Constructor<AiCoordinatorResponse> = this.constructorRef ?:
        AiCoordinatorResponse::class.java.getDeclaredConstructor(Int::class.java,
        String::class.java, String::class.java, List::class.java, List::class.java,
        ReportResponse::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // Passing the mask makes the constructor use the declared default for each property whose bit
    // is still set; in the example above, status becomes empty, the three lists become empty and
    // reportResponse becomes a new ReportResponse.
    return localConstructor.newInstance(
        requestNumber,
        originalMessage,
        status,
        kbResponses,
        commandResponses,
        reportResponse,
        errorResponses,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, aiCoordinatorResponse: AiCoordinatorResponse?) {
    // A null value is rejected rather than written as JSON null, so callers that need nulls must
    // wrap this adapter.
    if (aiCoordinatorResponse == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including those that took defaults when read, so a round trip
    // turns missing keys into explicit values such as rq -1.
    writer.beginObject()
    writer.name("rq")
    this.intAdapter.toJson(writer, aiCoordinatorResponse.requestNumber)
    writer.name("msg")
    this.stringAdapter.toJson(writer, aiCoordinatorResponse.originalMessage)
    writer.name("status")
    this.stringAdapter.toJson(writer, aiCoordinatorResponse.status)
    writer.name("kbResponse")
    this.listOfKbResponseAdapter.toJson(writer, aiCoordinatorResponse.kbResponses)
    writer.name("commandResponse")
    this.listOfCommandResponseOfNullableAnyAdapter.toJson(writer,
        aiCoordinatorResponse.commandResponses)
    writer.name("reportResponse")
    this.reportResponseAdapter.toJson(writer, aiCoordinatorResponse.reportResponse)
    writer.name("errorResponse")
    this.listOfErrorResponseAdapter.toJson(writer, aiCoordinatorResponse.errorResponses)
    writer.endObject()
  }
}
