package com.lorvirio.alarmmobile.model.safetybutton.businessobject

/**
 * The state of the user's safety button account, by the code the server sends.
 */
enum class SafetyButtonAccountStatusEnum(val code: Int) {
    NOT_SET(-1),
    INACTIVE(0),
    ACTIVE(1);

    companion object {
        /** The constant for [code]; an unknown code gives NOT_SET. */
        @JvmStatic
        fun getStatusByCode(code: Int): SafetyButtonAccountStatusEnum = entries.firstOrNull { it.code == code } ?: NOT_SET
    }
}
