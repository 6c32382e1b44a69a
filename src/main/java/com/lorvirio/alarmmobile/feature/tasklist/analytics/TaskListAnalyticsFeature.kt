/*
 * Gives the task list one shared analytics feature instance, named "TaskList".
 */
package com.lorvirio.alarmmobile.feature.tasklist.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object TaskListAnalyticsFeature : AnalyticsFeature("TaskList")
