package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

/**
 * One contact of the intercom directory; no member of it is read yet.
 */
class IntercomContactListItem
