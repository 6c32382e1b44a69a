package com.lorvirio.alarmmobile.model.shared.client

/**
 * The client of a screen that sends no requests.
 */
interface AlarmNoClient : AlarmClient
