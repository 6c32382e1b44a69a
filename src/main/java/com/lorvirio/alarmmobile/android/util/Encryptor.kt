package com.lorvirio.alarmmobile.android.util

import android.content.Context
import java.security.MessageDigest

/**
 * One-way hashes for secrets kept on the device, such as the app passcode. The hash is salted
 * with the app's package name, so it cannot be compared across apps.
 */
class Encryptor(context: Context) {
    private val salt: String = context.packageName

    /**
     * The salted SHA-256 of [value] as lower-case hex.
     */
    private fun hash(value: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest((salt + value).toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    /**
     * True when [value] hashes to [expectedHash]; false for a missing hash.
     */
    fun verifyHash(value: String, expectedHash: String?): Boolean =
        expectedHash != null && MessageDigest.isEqual(hash(value).toByteArray(), expectedHash.toByteArray())
}
