/*
 * Marks the task-list client type; it adds nothing beyond AlarmClient.
 */
package com.lorvirio.alarmmobile.model.tasklist.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface TaskListClient : AlarmClient
