package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

/**
 * One contact the user can call by voice; no member of it is read yet.
 */
class VoiceContactResult
