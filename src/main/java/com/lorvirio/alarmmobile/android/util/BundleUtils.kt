/*
 * Every getter treats a null bundle like a missing key and falls back to the default: the given
 * one, false, or null for the getAndRemove string and parcelable forms. The getAndRemove forms
 * read before removing, so getAndRemoveInt(b, "k", -1) on a bundle holding 5 gives 5, then -1 on
 * the next call. The newBundle forms build a bundle with a single entry.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import java.io.Serializable

/**
 * Null-safe reads from fragment arguments and intents' extras; the getAndRemove forms also take
 * the value out, so it is handled only once.
 */
object BundleUtils {
    @JvmStatic
    fun newBundle(key: String, value: Int): Bundle = Bundle().apply { putInt(key, value) }

    @JvmStatic
    fun newBundle(key: String, value: Boolean): Bundle = Bundle().apply { putBoolean(key, value) }

    @JvmStatic
    fun getInt(bundle: Bundle?, key: String, defaultValue: Int): Int = bundle?.getInt(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun getBoolean(bundle: Bundle?, key: String, defaultValue: Boolean): Boolean =
        bundle?.getBoolean(key, defaultValue) ?: defaultValue

    /**
     * Bundle.getString with a default also returns the default when the key maps to null, so the
     * result is never null.
     */
    @JvmStatic
    fun getString(bundle: Bundle?, key: String, defaultValue: String): String =
        bundle?.getString(key, defaultValue) ?: defaultValue

    /**
     * The Serializable under [key] when it is a [T], else [defaultValue].
     */
    @JvmStatic
    fun <T : Serializable> getSerializable(bundle: Bundle?, key: String, defaultValue: T): T =
        bundle?.let { BundleCompat.getSerializable(it, key, defaultValue.javaClass) } ?: defaultValue

    @JvmStatic
    fun getAndRemoveBoolean(bundle: Bundle?, key: String): Boolean {
        val value = bundle?.getBoolean(key, false) ?: false
        // Removing an absent key does nothing, so this runs whether or not a value was found.
        bundle?.remove(key)
        return value
    }

    @JvmStatic
    fun getAndRemoveInt(bundle: Bundle?, key: String, defaultValue: Int): Int {
        val value = bundle?.getInt(key, defaultValue) ?: defaultValue
        bundle?.remove(key)
        return value
    }

    @JvmStatic
    fun getAndRemoveString(bundle: Bundle?, key: String): String? {
        val value = bundle?.getString(key)
        bundle?.remove(key)
        return value
    }

    @JvmStatic
    fun getAndRemoveParcelable(bundle: Bundle?, key: String): Parcelable? {
        // Asking for Parcelable itself accepts any stored Parcelable type.
        val value = bundle?.let { BundleCompat.getParcelable(it, key, Parcelable::class.java) }
        bundle?.remove(key)
        return value
    }
}
