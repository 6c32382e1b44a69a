package com.lorvirio.alarmmobile.android.businessobject

/**
 * The HTTP method of a command a device runs during installation, as the server numbers it.
 */
enum class RequestTypeEnum(val value: Int) {
    GET(0),
    POST(1);

    companion object {
        /**
         * The method numbered [typeId]; an unknown number is a GET.
         */
        @JvmStatic
        fun fromTypeId(typeId: Int): RequestTypeEnum = entries.firstOrNull { it.value == typeId } ?: GET
    }
}
