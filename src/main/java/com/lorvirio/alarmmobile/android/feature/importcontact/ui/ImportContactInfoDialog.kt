/*
 * Reads one picked contact from the phone's contacts, shows its name, numbers and emails in an
 * alert and reports the user's choice to the fragment that asked. newInstance stores the contact
 * URI, request code and listener tag as arguments, and onCreateDialog reads the contact before it
 * builds the dialog. Each button calls sendResult, which looks up the listener by its tag and
 * calls its onDialogFinished.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ImportContactInfoModel
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Shows the contact picked in the address book (name, phone numbers, emails) and asks whether to
 * import it. The screen that asked hears the answer through onDialogFinished: the data's
 * "extra_args" bundle holds the contact under IMPORTED_CONTACT_DATA_TO_WEBVIEW when it was
 * imported, and nothing when it was not.
 */
class ImportContactInfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contact = readContact(Uri.parse(requireArguments().getString(ARG_CONTACT_URI)))
        // Empty entries are dropped before joining, so a contact with no name and one number "555"
        // shows just "555", with one value per line.
        val text = listOf(contact.name).plus(contact.phoneNumbers).plus(contact.emails).filter { it.isNotEmpty() }.joinToString("\n")
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.import_contact_title)
            .setMessage(text)
            .setPositiveButton(R.string.import_contact_import) { _, _ -> sendResult(RESULT_IMPORTED, contact) }
            .setNegativeButton(R.string.main_cancel) { _, _ -> sendResult(RESULT_NOT_IMPORTED, null) }
            .create()
    }

    /**
     * If no fragment with the stored tag is in the parent fragment manager, or that fragment is
     * not an AlarmFragment, the result is dropped without an error. Closing the dialog without
     * pressing a button calls neither lambda, so the listener hears nothing in that case either.
     */
    private fun sendResult(resultCode: Int, contact: ImportContactInfoModel?) {
        val args = requireArguments()
        val extraArgs = Bundle().apply { contact?.let { putParcelable(EXTRA_IMPORTED_CONTACT, it) } }
        val target = parentFragmentManager.findFragmentByTag(args.getString(ARG_LISTENER_TAG)) as? AlarmFragment
        target?.onDialogFinished(args.getInt(ARG_REQUEST_CODE), resultCode, Intent().putExtra("extra_args", extraArgs))
    }

    private fun readContact(uri: Uri): ImportContactInfoModel {
        val resolver = requireContext().contentResolver
        var name = ""
        var contactId: String? = null
        // Only the first row is used, and a null name becomes an empty one. Without a row or a
        // cursor, contactId stays null.
        resolver.query(uri, arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) {
                contactId = it.getString(0)
                name = it.getString(1) ?: ""
            }
        }
        // Each matching row gives its first column, in cursor order. With no contact id the query
        // is skipped and the list is empty, so an unreadable URI yields a contact with no name,
        // numbers or emails.
        fun values(contentUri: Uri, idColumn: String, valueColumn: String): List<String> =
            contactId?.let { id ->
                resolver.query(contentUri, arrayOf(valueColumn), "$idColumn = ?", arrayOf(id), null)?.use { cursor ->
                    generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
                }
            } ?: emptyList()
        return ImportContactInfoModel(
            name,
            values(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER),
            values(ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.ADDRESS)
        )
    }

    companion object {
        const val RESULT_NOT_IMPORTED = 0
        const val RESULT_IMPORTED = 1
        const val EXTRA_IMPORTED_CONTACT = "IMPORTED_CONTACT_DATA_TO_WEBVIEW"
        private const val ARG_CONTACT_URI = "CONTACT_URI"
        private const val ARG_REQUEST_CODE = "REQUEST_CODE"
        private const val ARG_LISTENER_TAG = "LISTENER_TAG"

        /**
         * The listener tag must be the tag of an AlarmFragment in the same fragment manager that
         * shows this dialog, or sendResult finds nothing.
         */
        @JvmStatic
        fun newInstance(contactUri: String, requestCode: Int, listenerTag: String): ImportContactInfoDialog =
            ImportContactInfoDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_CONTACT_URI, contactUri)
                    putInt(ARG_REQUEST_CODE, requestCode)
                    putString(ARG_LISTENER_TAG, listenerTag)
                }
            }
    }
}
