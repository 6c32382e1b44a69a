/*
 * Models one notification subscription, which Moshi maps to and from JSON using capitalized keys.
 * The same fields can also be rendered as a single XML element string and written to or read from
 * an Android Parcel. The state is kept as a raw int and exposed through an enum-typed property.
 * writeToParcel and Creator.createFromParcel must visit the fields in the same order, with
 * booleans stored as ints. emptyObject supplies a blank instance with empty strings, zeros, false
 * flags and UNSET state.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

/**
 * Data class that represents a single subscription.
 *
 * Equals(), hashCode(), toString(), componentN(), and copy() methods are automatically generated
 * based on the properties declared in the primary constructor.
 */
@JsonClass(generateAdapter = true)
data class NotificationSubscription(
    @Json(name = "Name") var name: String,
    @Json(name = "NotificationDescription") var description: String,
    @Json(name = "NotificationType") var notificationType: Int = 0,
    @Json(name = "NotificationId") var notificationId: Long = 0,
    @Json(name = "EditUrl") var editUrl: String,
    @Json(name = "NotificationState") var notificationStateValue: Int = NotificationStateEnum.UNSET.toInt(),
    @Json(name = "IsSubscribed") var isSubscribed: Boolean = false,
    @Json(name = "NumRecipients") var numRecipients: Int = 0,
    @Json(name = "ReadOnly") var isReadOnly: Boolean = false,
    @Json(name = "CanBeDeleted") var canBeDeleted: Boolean = false,
    @Json(name = "CanBePaused") var canBePaused: Boolean = false
) : Parcelable {

    /**
     * Backed by notificationStateValue, so the int is what the JSON, XML and parcel code read.
     * Assigning the enum rewrites that int.
     */
    var notificationState: NotificationStateEnum
        get() = NotificationStateEnum.fromInt(notificationStateValue)
        set(state) {
            notificationStateValue = state.toInt();
        }

    // Differentiates between standard notification subscriptions and Insights/Suggested subscriptions
    fun isInsightsOrSuggested(): Boolean {
        // For example, the default notificationId of 0, or any negative id, returns true, while an
        // id of 42 returns false.
        return notificationId <= 0
    }

    /**
     * Only name, description and editUrl pass through StringUtils.urlEncode; numbers go in via %d
     * and booleans via %b as true or false. Locale.US fixes the number formatting whatever the
     * device locale is. For example, type 2 with id 7 gives nt="2" ni="7".
     */
    val commandXml: String
        // Explicitly serialize this into the command XML
        // Moshi will handle JSON -> POJO & POJO -> JSON
        get() {
            return String.format(
                Locale.US,
                "<nsi n=\"%s\" d=\"%s\" nt=\"%d\" ni=\"%d\" eu=\"%s\" nst=\"%d\" s=\"%b\" nr=\"%d\" ro=\"%b\" cbd=\"%b\" cbp=\"%b\"/>",
                StringUtils.urlEncode(name),
                StringUtils.urlEncode(description),
                notificationType,
                notificationId,
                StringUtils.urlEncode(editUrl),
                notificationStateValue,
                isSubscribed,
                numRecipients,
                isReadOnly,
                canBeDeleted,
                canBePaused
            )
        }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * This order is the parcel layout. createFromParcel reads the same sequence, so adding or
     * moving a field means changing both methods together.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(name)
        dest.writeString(description)
        dest.writeInt(notificationType)
        dest.writeLong(notificationId)
        dest.writeString(editUrl)
        dest.writeInt(notificationStateValue)
        // Booleans travel as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isSubscribed) 1 else 0)
        dest.writeInt(numRecipients)
        dest.writeInt(if (isReadOnly) 1 else 0)
        dest.writeInt(if (canBeDeleted) 1 else 0)
        dest.writeInt(if (canBePaused) 1 else 0)
    }

    class Creator : Parcelable.Creator<NotificationSubscription> {
        override fun createFromParcel(parcel: Parcel): NotificationSubscription {
            // The !! throws if a null string was read. writeToParcel only writes the non-null
            // name, description and editUrl, so a matching parcel never triggers it.
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val notificationType = parcel.readInt()
            val notificationId = parcel.readLong()
            val editUrl = parcel.readString()!!
            // The raw int goes straight into notificationStateValue without being converted
            // through the enum, so any value written comes back unchanged.
            val notificationState = parcel.readInt()
            val isSubscribed = parcel.readInt() != 0
            val numRecipients = parcel.readInt()
            val isReadOnly = parcel.readInt() != 0
            val canBeDeleted = parcel.readInt() != 0
            val canBePaused = parcel.readInt() != 0

            return NotificationSubscription(
                name,
                description,
                notificationType,
                notificationId,
                editUrl,
                notificationState,
                isSubscribed,
                numRecipients,
                isReadOnly,
                canBeDeleted,
                canBePaused
            )
        }

        override fun newArray(size: Int): Array<NotificationSubscription?> {
            // Every slot starts null; the framework fills them afterwards.
            return arrayOfNulls(size)
        }
    }

    companion object {
        // Parcelable requires CREATOR as a static field; @JvmField exposes it as one.
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationSubscription> = Creator()

        /**
         * The getter builds a new instance on every access, so callers can change its var fields
         * without affecting anyone else's copy.
         */
        val emptyObject: NotificationSubscription
            get() {
                return NotificationSubscription("",
                    "",
                    0,
                    0,
                    "",
                    NotificationStateEnum.UNSET.toInt(),
                    false,
                    0,
                    false,
                    false,
                    false)
            }
    }
}
