package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses

/**
 * One tile in the user's dashboard tile settings.
 */
class DashboardTileItem
