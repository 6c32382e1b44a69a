/*
 * Converts one post-installation step between JSON and PostInstallationStepJsonWrapper. fromJson
 * reads the three integer keys into their own variables and every other recognized key into a
 * string array indexed by its options position. Only PostInstallationStepType must be present; the
 * other fields fall back to empty strings or to the NOT_SET and NONE enum values. toJson walks the
 * same options positions to write the string keys.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStepButtonActionEnum
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostInstallationStepJsonWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<PostInstallationStepJsonWrapper>() {

    /**
     * These positions drive both directions. fromJson stores strings at their index, and toJson
     * names keys by strings()[i + 1] and strings()[i + 7], so indices 1-5 and 7-9 must stay the
     * string fields in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "PostInstallationStepType",
        "ImageLocation",
        "Text",
        "TextSecondary",
        "Title",
        "LinkText",
        "WebViewItem",
        "ButtonTitle",
        "InstructionsHeader",
        "Instructions",
        "ButtonAction")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "postInstallationStepType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imageLocation")

    /**
     * Capacity 53: 21 prefix characters, 31 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("PostInstallationStepJsonWrapper").append(')')
    }

    override fun fromJson(reader: JsonReader): PostInstallationStepJsonWrapper {
        var postInstallationStepType: Int? = null
        // Size 10 covers indices 1 to 9. Slots 0 and 6 belong to integer keys and stay unused, and
        // index 10 is handled by its own branch.
        val strings = arrayOfNulls<String>(10)
        var webViewItem: Int? = null
        var buttonAction: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The else branch is reached only for indices 1-5 and 7-9, because 0, 6, 10 and -1
            // match earlier branches. A present null there throws with the JSON name.
            when (val index = reader.selectName(options)) {
                0 -> postInstallationStepType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postInstallationStepType", "PostInstallationStepType", reader)
                6 -> webViewItem = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webViewItem", "WebViewItem", reader)
                10 -> buttonAction = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonAction", "ButtonAction", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> strings[index] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(options.strings()[index], options.strings()[index], reader)
            }
        }
        reader.endObject()
        // A step with only PostInstallationStepType, such as {"PostInstallationStepType":2}, gets
        // empty strings, WebViewItemEnum.NOT_SET.value and
        // PostInstallationStepButtonActionEnum.NONE.value.
        return PostInstallationStepJsonWrapper(
            postInstallationStepType = postInstallationStepType ?: throw Util.missingProperty("postInstallationStepType", "PostInstallationStepType", reader),
            imageLocation = strings[1] ?: "",
            text = strings[2] ?: "",
            secondaryText = strings[3] ?: "",
            title = strings[4] ?: "",
            linkText = strings[5] ?: "",
            webViewItem = webViewItem ?: WebViewItemEnum.NOT_SET.value,
            buttonTitle = strings[7] ?: "",
            instructionsHeader = strings[8] ?: "",
            instructions = strings[9] ?: "",
            buttonAction = buttonAction ?: PostInstallationStepButtonActionEnum.NONE.value
        )
    }

    override fun toJson(writer: JsonWriter, value: PostInstallationStepJsonWrapper?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PostInstallationStepType")
        intAdapter.toJson(writer, value.postInstallationStepType)
        // With i from 0 to 4, this writes ImageLocation through LinkText at options positions 1 to
        // 5, so the list order must match options.
        listOf(value.imageLocation, value.text, value.secondaryText, value.title, value.linkText).forEachIndexed { i, s ->
            writer.name(options.strings()[i + 1])
            stringAdapter.toJson(writer, s)
        }
        writer.name("WebViewItem")
        intAdapter.toJson(writer, value.webViewItem)
        // Here i runs from 0 to 2 onto positions 7 to 9: ButtonTitle, InstructionsHeader and
        // Instructions.
        listOf(value.buttonTitle, value.instructionsHeader, value.instructions).forEachIndexed { i, s ->
            writer.name(options.strings()[i + 7])
            stringAdapter.toJson(writer, s)
        }
        writer.name("ButtonAction")
        intAdapter.toJson(writer, value.buttonAction)
        writer.endObject()
    }
}
