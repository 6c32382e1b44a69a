/*
 * A BuildConfigHelperProvider for micro-API requests, adding nothing.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.request.di

import com.lorvirio.alarmmobile.core.util.BuildConfigHelperProvider

interface MicroApiRequestDependencyProvider : BuildConfigHelperProvider
