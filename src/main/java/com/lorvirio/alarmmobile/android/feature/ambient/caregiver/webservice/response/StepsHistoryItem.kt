package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

/**
 * One day of a care receiver's step history (History of AmbientCareReceiverStepsSummary); no member of it is read yet.
 */
class StepsHistoryItem
