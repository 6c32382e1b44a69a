package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.util.Converter
import java.io.InputStream

/**
 * Reads a whole binary response and takes ints and byte runs out of it by offset.
 */
class RawBytesExtractor(stream: InputStream) {
    val rawBytes: ByteArray = stream.use { it.readBytes() }

    /**
     * The big-endian 32-bit int at [offset].
     */
    fun extractInt(offset: Int): Int = Converter.intFromByteArray(rawBytes, offset)

    fun extractBytes(offset: Int, length: Int): ByteArray = rawBytes.copyOfRange(offset, offset + length)
}
