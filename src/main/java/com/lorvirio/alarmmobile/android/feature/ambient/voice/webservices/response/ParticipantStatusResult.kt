package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

/**
 * The status of one participant of a voice call; no member of it is read yet.
 */
class ParticipantStatusResult
