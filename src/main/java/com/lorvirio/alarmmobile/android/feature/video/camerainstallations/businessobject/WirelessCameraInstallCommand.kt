/*
 * Holds one wireless camera install command as Moshi parses it from JSON. The generated adapter
 * maps each capitalized key onto a property and falls back to the defaults when a key is absent.
 * The same object can travel through an Android Parcel: writeToParcel flattens the fields in a
 * fixed order and CREATOR.createFromParcel reads them back in that same order, so the two methods
 * must change together. Nested payload variables are parceled by handing off to
 * WirelessCameraInstallPayloadVariable's own write and read methods.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.businessobject.RequestTypeEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WirelessCameraInstallCommand(
    // Command ID
    @Json(name = "CommandId")
    val commandId: Int = 0,

    // Jump To ID
    @Json(name = "JumpTo")
    val jumpTo: Int = 0,

    // Command Type
    @Json(name = "CommandType")
    val commandType: Int = 0,

    // Command Action
    @Json(name = "CommandAction")
    val commandAction: Int = 0,

    // Request Type
    @Json(name = "RequestType")
    var requestTypeValue: Int = 0,

    // Valid Response Types
    @Json(name = "ResponseTypes")
    val validResponseTypes: List<Int> = emptyList(),

    // Exceptions to handle
    @Json(name = "ExceptionsToHandle")
    val exceptionsToHandle: List<Int> = emptyList(),

    // Server
    @Json(name = "Server")
    val server: String = "",

    // URI
    @Json(name = "Uri")
    val uri: String = "",

    // Port
    @Json(name = "Port")
    val port: String = "",

    // Payload
    @Json(name = "Payload")
    val payload: String = "",

    // Payload Variables
    @Json(name = "PayloadVariables")
    val payloadVariables: List<WirelessCameraInstallPayloadVariable> = emptyList(),

    // Split On
    @Json(name = "SplitOn")
    val splitOn: List<String> = emptyList()
) : Parcelable {

    /**
     * Resolved through RequestTypeEnum.fromTypeId on first access and then cached, so assigning
     * requestTypeValue after that first read does not change this value.
     */
    val requestType: RequestTypeEnum by lazy {
        RequestTypeEnum.fromTypeId(requestTypeValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lists are written as a count followed by their elements, e.g. validResponseTypes [2, 5]
     * becomes 2, 2, 5, which is how createFromParcel knows how many ints to read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(commandId)
        dest.writeInt(jumpTo)
        dest.writeInt(commandType)
        dest.writeInt(commandAction)
        dest.writeInt(requestTypeValue)

        dest.writeInt(validResponseTypes.size)
        validResponseTypes.forEach { dest.writeInt(it) }

        dest.writeInt(exceptionsToHandle.size)
        exceptionsToHandle.forEach { dest.writeInt(it) }

        dest.writeString(server)
        dest.writeString(uri)
        dest.writeString(port)
        dest.writeString(payload)

        dest.writeInt(payloadVariables.size)
        // Each variable writes its own nested mappings here, so their bytes sit between the
        // payload string and splitOn.
        payloadVariables.forEach { it.writeToParcel(dest, flags) }

        dest.writeStringList(splitOn)
    }

    companion object CREATOR : Parcelable.Creator<WirelessCameraInstallCommand> {
        override fun createFromParcel(parcel: Parcel): WirelessCameraInstallCommand {
            val commandId = parcel.readInt()
            val jumpTo = parcel.readInt()
            val commandType = parcel.readInt()
            val commandAction = parcel.readInt()
            val requestTypeValue = parcel.readInt()

            val validResponseTypesSize = parcel.readInt()
            // Sized from the count written ahead of the elements; a count of zero leaves the list
            // empty and reads nothing further.
            val validResponseTypes = ArrayList<Int>(validResponseTypesSize)
            for (i in 0 until validResponseTypesSize) {
                validResponseTypes.add(parcel.readInt())
            }

            val exceptionsSize = parcel.readInt()
            val exceptionsToHandle = ArrayList<Int>(exceptionsSize)
            for (i in 0 until exceptionsSize) {
                exceptionsToHandle.add(parcel.readInt())
            }

            // Kotlin's !! throws if readString yields null; writeToParcel writes these four from
            // non-null properties.
            val server = parcel.readString()!!
            val uri = parcel.readString()!!
            val port = parcel.readString()!!
            val payload = parcel.readString()!!

            val payloadVariablesSize = parcel.readInt()
            val payloadVariables = ArrayList<WirelessCameraInstallPayloadVariable>(payloadVariablesSize)
            for (i in 0 until payloadVariablesSize) {
                payloadVariables.add(WirelessCameraInstallPayloadVariable.CREATOR.createFromParcel(parcel))
            }

            // Reads the count-prefixed list that writeStringList wrote at the end of
            // writeToParcel.
            val splitOn = parcel.createStringArrayList()!!

            return WirelessCameraInstallCommand(
                commandId, jumpTo, commandType, commandAction, requestTypeValue,
                validResponseTypes, exceptionsToHandle, server, uri, port, payload,
                payloadVariables, splitOn
            )
        }

        override fun newArray(size: Int): Array<WirelessCameraInstallCommand?> {
            return arrayOfNulls(size)
        }
    }
}
