/*
 * Single predicate contract: implementations decide whether a given NotificationSubscription
 * satisfies their particular condition.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.usecase

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription

interface NotificationMatcherCondition {
    fun matchesCondition(notificationSubscription: NotificationSubscription): Boolean
}
