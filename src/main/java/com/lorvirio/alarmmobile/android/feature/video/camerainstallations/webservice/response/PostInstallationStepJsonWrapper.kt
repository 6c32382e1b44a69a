/*
 * Holds one post-installation step as read from a web service response and lets it be passed
 * between Android components as a Parcelable. Moshi fills the properties from JSON, and any key
 * missing from the JSON takes the default declared here. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order. The CREATOR field in
 * the companion object is how Android finds the Creator when it rebuilds the object.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepButtonActionEnum
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Three fields (postInstallationStepType, webViewItem and buttonAction) are raw Ints, not the
 * enums they are compared with, so values the enums do not know are kept unchanged.
 */
@JsonClass(generateAdapter = true)
data class PostInstallationStepJsonWrapper(
    @Json(name = "PostInstallationStepType")
    val postInstallationStepType: Int,
    @Json(name = "ImageLocation")
    val imageLocation: String = "",
    @Json(name = "Text")
    val text: String = "",
    @Json(name = "TextSecondary")
    val secondaryText: String = "",
    @Json(name = "Title")
    val title: String = "",
    @Json(name = "LinkText")
    val linkText: String = "",
    @Json(name = "WebViewItem")
    val webViewItem: Int = WebViewItemEnum.NOT_SET.value,
    @Json(name = "ButtonTitle")
    val buttonTitle: String = "",
    @Json(name = "InstructionsHeader")
    val instructionsHeader: String = "",
    @Json(name = "Instructions")
    val instructions: String = "",
    @Json(name = "ButtonAction")
    val buttonAction: Int = PostInstallationStepButtonActionEnum.NONE.value
) : Parcelable {

    /**
     * Writes the fields in constructor order: three Ints and eight Strings. Any change here must
     * be made the same way in createFromParcel, or later fields will be read into the wrong
     * properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(postInstallationStepType)
        parcel.writeString(imageLocation)
        parcel.writeString(text)
        parcel.writeString(secondaryText)
        parcel.writeString(title)
        parcel.writeString(linkText)
        parcel.writeInt(webViewItem)
        parcel.writeString(buttonTitle)
        parcel.writeString(instructionsHeader)
        parcel.writeString(instructions)
        parcel.writeInt(buttonAction)
    }

    /**
     * Zero, because the parcel holds only ints and strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in the same order as writeToParcel. Each string read is asserted non-null with !!, so
     * a parcel from a different layout fails with an exception rather than producing a partly
     * filled object.
     */
    class Creator : Parcelable.Creator<PostInstallationStepJsonWrapper> {
        override fun createFromParcel(parcel: Parcel): PostInstallationStepJsonWrapper {
            return PostInstallationStepJsonWrapper(
                parcel.readInt(),
                parcel.readString()!!, // Image Location
                parcel.readString()!!, // Text
                parcel.readString()!!, // Text Secondary
                parcel.readString()!!, // Title
                parcel.readString()!!, // LinkText
                parcel.readInt(), // WebViewItem
                parcel.readString()!!, // ButtonTitle
                parcel.readString()!!, // InstructionsHeader
                parcel.readString()!!, // Instructions
                parcel.readInt()  // ButtonAction
            )
        }

        override fun newArray(size: Int): Array<PostInstallationStepJsonWrapper?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostInstallationStepJsonWrapper> = Creator()
    }
}
