package com.lorvirio.alarmmobile.android.businessobject

/**
 * A contact picked from the phone's contacts: the name and the phone numbers it has.
 */
data class CSContact(
    val fullName: String?,
    val phoneNumbers: List<PhoneNumber>?
) {
    data class PhoneNumber(val phoneNumber: String?)
}
