/*
 * Holds the resource ids and display flags for one installation step's screen as a plain value
 * object. Its hand-written equals, hashCode and toString each cover all twelve constructor
 * properties, so two instances built from the same arguments compare equal, hash alike and print
 * alike. Optional ids default to null, while title and primaryDescription default to the empty
 * string resource.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.commonui.R

/**
 * Null leaves an optional resource unset, whereas title and primaryDescription are non-null Ints
 * and can only be replaced by another id.
 */
class BleInstallationStepUiModel(
    val imageResource: Int? = null,
    val iconResource: Int? = null,
    @ColorInt
    val iconColor: Int? = null,
    val iconContentDescription: Int? = null,
    val gifResource: Int? = null,
    val showProgressIndicator: Boolean = false,
    @StringRes
    val title: Int = R.string.empty_string,
    @StringRes
    val primaryDescription: Int = R.string.empty_string,
    @StringRes
    val secondaryDescription: Int? = null,
    @StringRes
    val primaryButtonText: Int? = null,
    @StringRes
    val secondaryButtonText: Int? = null,
    @StringRes
    val tertiaryButtonText: Int? = null,
) {
    override fun equals(other: Any?): Boolean {
        // Returns early for the same reference, skipping the field checks.
        if (this === other) return true
        // Null and any object that is not this type return false. Because the class is final, no
        // subclass can break symmetry.
        if (other !is BleInstallationStepUiModel) return false

        // Each nullable Int is compared with ==, so two nulls are equal and null never equals a
        // set id.
        if (imageResource != other.imageResource) return false
        if (iconResource != other.iconResource) return false
        if (iconColor != other.iconColor) return false
        if (iconContentDescription != other.iconContentDescription) return false
        if (gifResource != other.gifResource) return false
        if (showProgressIndicator != other.showProgressIndicator) return false
        if (title != other.title) return false
        if (primaryDescription != other.primaryDescription) return false
        if (secondaryDescription != other.secondaryDescription) return false
        if (primaryButtonText != other.primaryButtonText) return false
        if (secondaryButtonText != other.secondaryButtonText) return false
        if (tertiaryButtonText != other.tertiaryButtonText) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in constructor order as result = 31 * result + field hash. A null field
        // hashes to 0, so instances that are equal under equals always get the same hash.
        var result = imageResource.hashCode()
        result = 31 * result + iconResource.hashCode()
        result = 31 * result + iconColor.hashCode()
        result = 31 * result + iconContentDescription.hashCode()
        result = 31 * result + gifResource.hashCode()
        result = 31 * result + showProgressIndicator.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + primaryDescription.hashCode()
        result = 31 * result + secondaryDescription.hashCode()
        result = 31 * result + primaryButtonText.hashCode()
        result = 31 * result + secondaryButtonText.hashCode()
        result = 31 * result + tertiaryButtonText.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints the raw integer ids, not the text or colours they resolve to.
        return "BleInstallationStepUiModel(" +
            "imageResource=$imageResource, " +
            "iconResource=$iconResource, " +
            "iconColor=$iconColor, " +
            "iconContentDescription=$iconContentDescription, " +
            "gifResource=$gifResource, " +
            "showProgressIndicator=$showProgressIndicator, " +
            "title=$title, " +
            "primaryDescription=$primaryDescription, " +
            "secondaryDescription=$secondaryDescription, " +
            "primaryButtonText=$primaryButtonText, " +
            "secondaryButtonText=$secondaryButtonText, " +
            "tertiaryButtonText=$tertiaryButtonText" +
            ")"
    }
}
