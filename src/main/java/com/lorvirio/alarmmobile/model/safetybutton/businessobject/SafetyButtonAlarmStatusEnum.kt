package com.lorvirio.alarmmobile.model.safetybutton.businessobject

/**
 * The state of the safety button's alarm, by the code the server sends.
 */
enum class SafetyButtonAlarmStatusEnum(val code: Int) {
    NOT_SET(-1),
    PENDING(0),
    ACTIVE(1);

    companion object {
        /** The constant for [code]; an unknown code gives NOT_SET. */
        @JvmStatic
        fun getStatusByCode(code: Int): SafetyButtonAlarmStatusEnum = entries.firstOrNull { it.code == code } ?: NOT_SET
    }
}
