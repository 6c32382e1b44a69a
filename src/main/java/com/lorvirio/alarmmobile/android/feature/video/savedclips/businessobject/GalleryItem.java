package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject;

/**
 * A gallery row the user can select: a clip or a snapshot.
 */
public interface GalleryItem extends BaseGalleryItem {
    long getEventId();

    String getEventIdString();

    boolean isProtected();

    String getCameraName();

    String getDescription();

    String getThumbnailUrl();
}
