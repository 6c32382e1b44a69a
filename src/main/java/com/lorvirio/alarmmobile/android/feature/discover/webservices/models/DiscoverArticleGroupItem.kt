package com.lorvirio.alarmmobile.android.feature.discover.webservices.models

import com.squareup.moshi.JsonClass

/**
 * A group of discover articles, as the discover micro API returns it.
 */
@JsonClass(generateAdapter = true)
class DiscoverArticleGroupItem
