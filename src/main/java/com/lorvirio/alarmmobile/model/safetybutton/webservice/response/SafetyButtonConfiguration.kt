package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

/**
 * How the safety button is set up for the system.
 */
class SafetyButtonConfiguration
