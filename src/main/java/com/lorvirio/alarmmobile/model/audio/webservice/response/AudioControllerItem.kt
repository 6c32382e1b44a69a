package com.lorvirio.alarmmobile.model.audio.webservice.response

/**
 * An audio controller (a whole-home audio zone) of the system.
 */
class AudioControllerItem
