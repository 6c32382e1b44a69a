/*
 * Converts signaling text to and from message objects using Moshi adapters, all built once per
 * instance from one Moshi. Parse methods turn incoming JSON into message objects and log and
 * return null when the JSON does not match the expected shape (JsonDataException). JSON that
 * cannot be read at all raises an IOException, which reaches the caller. Create methods wrap
 * WebRTC SessionDescription and IceCandidate values, or plain fields, in message objects and
 * serialise them. The session-started message is not pure JSON but delimited text carrying a JSON
 * token, and containsKey uses org.json to probe a top-level key.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ChangeStreamMessage
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.CommandMessage
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ErrorMessage
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.IceCandidateJSON
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.IceCandidateMessage
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.InfoMessage
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ReportMessage
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.ReportMessageEnum
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SessionDescriptionJSON
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SessionDescriptionMessage
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.SessionStartInfo
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.StreamIdAndResolution
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects.WarningMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

/**
 * Parses incoming signaling messages to usable objects and creates outgoing ones.
 */
class MessageHandler {

    private val moshi: Moshi = Moshi.Builder().build()
    /**
     * Each adapter is created when the handler is constructed and reused for every parse and
     * create call of its message type.
     */
    private val sessionStartJsonAdapter: JsonAdapter<SessionStartInfo> = moshi.adapter(SessionStartInfo::class.java)
    private val sdpJsonAdapter: JsonAdapter<SessionDescriptionMessage> = moshi.adapter(SessionDescriptionMessage::class.java)
    private val iceCandidateMessageJsonAdapter: JsonAdapter<IceCandidateMessage> = moshi.adapter(IceCandidateMessage::class.java)
    private val commandMessageJsonAdapter: JsonAdapter<CommandMessage> = moshi.adapter(CommandMessage::class.java)
    private val reportMessageJsonAdapter: JsonAdapter<ReportMessage> = moshi.adapter(ReportMessage::class.java)
    private val warningMessageJsonAdapter: JsonAdapter<WarningMessage> = moshi.adapter(WarningMessage::class.java)
    private val infoMessageJsonAdapter: JsonAdapter<InfoMessage> = moshi.adapter(InfoMessage::class.java)
    private val errorMessageJsonAdapter: JsonAdapter<ErrorMessage> = moshi.adapter(ErrorMessage::class.java)
    private val changeStreamMessageJsonAdapter: JsonAdapter<ChangeStreamMessage> = moshi.adapter(ChangeStreamMessage::class.java)

    @Throws(IOException::class)
    fun parseSessionStartedMessage(message: String): SessionStartInfo? {
        return try {
            // Only the token between the first and second space is parsed: for "A B C" the adapter
            // sees "B". A JSON payload that itself contains a space is therefore cut short.
            val startInfoString = message.split(DELIMITER)[1]
            sessionStartJsonAdapter.fromJson(startInfoString)
        } catch (e: IndexOutOfBoundsException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse session started message: " + e.message)
            null
        } catch (jde: JsonDataException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse session started message: " + jde.message)
            null
        }
    }

    @Throws(IOException::class)
    fun parseSdpOffer(offerString: String): SessionDescriptionMessage? {
        return try {
            // fromJson can also return null without throwing when the input is the JSON literal
            // null.
            sdpJsonAdapter.fromJson(offerString)
        } catch (jsonDataException: JsonDataException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse SDP offer message: " + jsonDataException.message)
            null
        }
    }

    @Throws(IOException::class)
    fun parseIceCandidateMessage(iceCandidateString: String): IceCandidateMessage? {
        return try {
            iceCandidateMessageJsonAdapter.fromJson(iceCandidateString)
        } catch (jde: JsonDataException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse ICE candidate Message: " + jde.message)
            null
        }
    }

    @Throws(IOException::class)
    fun parseWarningMessage(warningMessageString: String): WarningMessage? {
        return try {
            warningMessageJsonAdapter.fromJson(warningMessageString)
        } catch (jde: JsonDataException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse Warning Message: " + jde.message)
            null
        }
    }

    @Throws(IOException::class)
    fun parseInfoMessage(infoMessageString: String): InfoMessage? {
        return try {
            infoMessageJsonAdapter.fromJson(infoMessageString)
        } catch (jde: JsonDataException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse Info Message: " + jde.message)
            null
        }
    }

    @Throws(IOException::class)
    fun parseErrorMessage(errorMessageString: String): ErrorMessage? {
        return try {
            errorMessageJsonAdapter.fromJson(errorMessageString)
        } catch (jde: JsonDataException) {
            AlarmVideoLogger.pd("MessageHandler - Failed to parse Error Message: " + jde.message)
            null
        }
    }

    fun createHelloMessage(version: String): String {
        // Plain text rather than JSON: version "1.0" gives "HELLO 1.0".
        return "HELLO $version"
    }

    fun createSdpAnswerMessage(publisherPeerId: String, answer: SessionDescription): String {
        // canonicalForm yields the lowercase type name, so an ANSWER description is sent with type
        // "answer".
        val sdpJson = SessionDescriptionJSON(answer.type.canonicalForm(), answer.description)
        val sdpAnswer = SessionDescriptionMessage(publisherPeerId, sdpJson)
        // Offers and answers share SessionDescriptionMessage, so the same adapter both parses
        // offers and serialises answers.
        return sdpJsonAdapter.toJson(sdpAnswer)
    }

    fun createIceCandidateMessage(
        publisherPeerId: String,
        iceCandidate: IceCandidate
    ): String {
        // Carries sdpMid, sdpMLineIndex and sdp, the three fields the remote side needs to rebuild
        // the candidate and match it to a media line.
        val candidate = IceCandidateJSON(
            iceCandidate.sdpMid,
            iceCandidate.sdpMLineIndex,
            iceCandidate.sdp
        )
        val iceCandidateMessage =
            IceCandidateMessage(publisherPeerId, candidate)
        return iceCandidateMessageJsonAdapter.toJson(iceCandidateMessage)
    }

    fun createCommandMessage(publisherPeerId: String, command: String, localPeerId: String): String {
        // Arguments pass to the constructor by position, so publisherPeerId, command and
        // localPeerId must keep this order.
        val commandMessage = CommandMessage(publisherPeerId, command, localPeerId)
        return commandMessageJsonAdapter.toJson(commandMessage)
    }

    fun createReportMessage(pair: ReportMessageEnum): String {
        // The enum value is first turned into a ReportMessage by its companion helper, then
        // serialised.
        val reportMessage = ReportMessageEnum.toReportMessage(pair)
        return reportMessageJsonAdapter.toJson(reportMessage)
    }

    fun createChangeStreamMessage(publisherPeerId: String, newStreamId: Int, resolution: String, localPeerId: String): String {
        // The stream id and resolution are nested in one StreamIdAndResolution object rather than
        // sent as top-level fields.
        val changeStreamMessage = ChangeStreamMessage(publisherPeerId, StreamIdAndResolution(newStreamId, resolution), localPeerId)
        return changeStreamMessageJsonAdapter.toJson(changeStreamMessage)
    }

    @Throws(JSONException::class)
    fun containsKey(message: String, key: String): Boolean {
        // Throws JSONException when the message is not a JSON object, such as "HELLO 1.0". has
        // checks only top-level keys and is true even when the key maps to JSON null.
        val json = JSONObject(message)
        return json.has(key)
    }

    companion object {
        /**
         * Separates the session-started message's leading token from the JSON token that follows
         * it.
         */
        private const val DELIMITER = " "
    }
}
