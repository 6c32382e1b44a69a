/*
 * Empty class with no members, created and held by the elevators client.
 */
package com.lorvirio.alarmmobile.model.elevators.client

class ElevatorsRequestBuilder
