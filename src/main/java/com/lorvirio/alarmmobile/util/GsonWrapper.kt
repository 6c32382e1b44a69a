package com.lorvirio.alarmmobile.util

import com.google.gson.Gson

/** One shared Gson instance. */
object GsonWrapper {
    val gson: Gson = Gson()
}
