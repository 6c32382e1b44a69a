/*
 * Bundles the options used when creating presentable objects, with a secondary constructor for the
 * common clickable-plus-resources case.
 */
package com.lorvirio.alarmmobile.commonui.presentable

import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.util.Behavior

/**
 * Parametrit presentable-olioiden luontiin
 */
data class PresentableParams(
    val isClickable: Boolean,
    val onClickBehavior: Behavior<*>?, // itemin klikkauksen toiminto
    val onLongClickBehavior: Behavior<*>?, // itemin pitkän klikkauksen toiminto
    val onDialogFinishedBehavior: Behavior<*>?, // dialogin päätyttyä ajettava toiminto
    val resources: BaseResourcesCollection<*>?,
    val isChecked: Boolean,
    val greeting: String?,
    val isEditable: Boolean
) {
    /**
     * In the short form all three behaviors and greeting are null, and isChecked and isEditable
     * are false. For example, PresentableParams(true, res) equals the full call with those values,
     * because data class equality compares every field.
     */
    constructor(
        isClickable: Boolean,
        resources: BaseResourcesCollection<*>?
    ) : this(
        isClickable,
        null,
        null,
        null,
        resources,
        false,
        null,
        false
    )
}
