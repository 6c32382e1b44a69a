package com.lorvirio.alarmmobile.core.util

import android.content.Context
import java.net.URLDecoder
import java.net.URLEncoder

object StringUtils {

    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()

    /**
     * The device locale as the server's culture name, e.g. "en-US".
     */
    @JvmStatic
    fun buildCultureString(context: Context): String {
        val locale = context.resources.configuration.locales[0]
        return if (locale.country.isEmpty()) locale.language else "${locale.language}-${locale.country}"
    }

    /** Comma-separated list, as the server's list post fields expect. */
    @JvmStatic
    fun buildIntegerList(values: Collection<Int>?): String = values.orEmpty().joinToString(",")

    @JvmStatic
    fun buildStringList(values: Collection<String>?): String = values.orEmpty().joinToString(",")

    @JvmStatic
    fun urlEncode(value: String?): String = URLEncoder.encode(value.orEmpty(), "UTF-8")

    /**
     * Splits the query part of [url] (after the first '?') into decoded name/value pairs. A name
     * without '=' maps to an empty value; nothing before '?' is read.
     */
    @JvmStatic
    fun splitQueryParameters(url: String?): Map<String, String> {
        val query = url?.substringAfter('?', "").orEmpty()
        val parameters = LinkedHashMap<String, String>()
        if (query.isEmpty()) return parameters
        for (pair in query.split('&')) {
            if (pair.isEmpty()) continue
            val name = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
            parameters[name] = URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
        }
        return parameters
    }
}
