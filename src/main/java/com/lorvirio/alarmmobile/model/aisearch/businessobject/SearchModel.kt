/*
 * Holds a search request as a context, a query string, a timestamp string and two catalog lists;
 * with its defaults, SearchModel() is an ACTIVITY search with empty text and lists.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.ActivityFilterCategoryItem

class SearchModel(
    val context: SearchContext = SearchContext.ACTIVITY,
    val userQuery: String = "",
    val timestampWithOffsets: String = "",
    val catalog: List<ActivitySearchCatalog> = listOf(),
    val catalogMws: List<ActivityFilterCategoryItem> = listOf()
) {
    /**
     * Equality compares all five properties, and the lists compare element by element in order, so
     * the same catalog entries in a different order make two models unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchModel) return false

        if (context != other.context) return false
        if (userQuery != other.userQuery) return false
        if (timestampWithOffsets != other.timestampWithOffsets) return false
        if (catalog != other.catalog) return false
        if (catalogMws != other.catalogMws) return false

        return true
    }

    /**
     * Combines the same five properties as equals with the usual factor of 31, so models that are
     * equal also get the same hash code.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + userQuery.hashCode()
        result = 31 * result + timestampWithOffsets.hashCode()
        result = 31 * result + catalog.hashCode()
        result = 31 * result + catalogMws.hashCode()
        return result
    }

    override fun toString(): String =
        "SearchModel(context=$context, userQuery=$userQuery, timestampWithOffsets=$timestampWithOffsets, " +
            "catalog=$catalog, catalogMws=$catalogMws)"

}
