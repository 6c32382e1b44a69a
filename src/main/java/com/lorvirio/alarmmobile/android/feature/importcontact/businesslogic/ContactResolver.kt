package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import android.provider.ContactsContract
import com.lorvirio.alarmmobile.android.businessobject.CSContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the name and phone numbers of the contact the user picked ([contactUri], the picker's
 * result) from the phone's contacts.
 */
class ContactResolver(
    private val contentResolver: ContentResolver,
    private val resources: Resources,
    private val contactUri: String
) {

    fun interface OnContactResolvedListener {
        fun onComplete(fetchedContact: CSContact)
    }

    /** Reads the contact off the main thread and hands it to [listener]; a missing contact is not handed on. */
    suspend fun resolveContactCoroutine(listener: OnContactResolvedListener) {
        val contact = withContext(Dispatchers.IO) { readContact() } ?: return
        listener.onComplete(contact)
    }

    private fun readContact(): CSContact? {
        val uri = Uri.parse(contactUri)
        val (contactId, name) = contentResolver.query(
            uri, arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null, null
        )?.use { cursor ->
            if (!cursor.moveToFirst()) return null
            cursor.getString(0) to cursor.getString(1)
        } ?: return null
        val numbers = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
            "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
            arrayOf(contactId),
            null
        )?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) CSContact.PhoneNumber(cursor.getString(0)) else null }.toList()
        }
        return CSContact(name, numbers)
    }
}
