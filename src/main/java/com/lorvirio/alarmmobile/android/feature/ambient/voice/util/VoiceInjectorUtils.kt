package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

/** Supplies the voice feature's shared dependencies. */
class VoiceInjectorUtils
