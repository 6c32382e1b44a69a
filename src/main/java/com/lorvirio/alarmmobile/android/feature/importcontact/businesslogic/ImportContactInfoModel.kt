package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

/**
 * A contact picked from the phone's address book, handed to the web page that asked for it.
 */
@Parcelize
data class ImportContactInfoModel(
    val name: String,
    val phoneNumbers: List<String>,
    val emails: List<String>
) : Parcelable {

    fun toJson(): JSONObject = JSONObject()
        .put("name", name)
        .put("phoneNumbers", JSONArray(phoneNumbers))
        .put("emails", JSONArray(emails))
}
