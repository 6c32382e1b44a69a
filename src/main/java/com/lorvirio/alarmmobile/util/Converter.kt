package com.lorvirio.alarmmobile.util

/**
 * Byte conversions for raw binary payloads.
 */
object Converter {
    /**
     * Reads a big-endian 32-bit int from [bytes] at [offset].
     */
    @JvmStatic
    fun intFromByteArray(bytes: ByteArray, offset: Int): Int =
        ((bytes[offset].toInt() and 0xff) shl 24) or
            ((bytes[offset + 1].toInt() and 0xff) shl 16) or
            ((bytes[offset + 2].toInt() and 0xff) shl 8) or
            (bytes[offset + 3].toInt() and 0xff)
}
