package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject;

/**
 * A still picture taken by a camera, shown in the gallery beside the clips.
 */
public interface Snapshot extends GalleryItem {
}
