package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject;

import java.util.List;

/**
 * A saved video clip (from an alarm camera or from Nest).
 */
public interface SavedClip extends GalleryItem {
    boolean isDonated();

    int getClipDurationMiliSeconds();

    int getStartClipAtSeconds();

    double getRelevance();

    BroadsightClipQualityEnum getAiSearchQuality();

    boolean isAiSearchItem();

    List<SavedClipsClassificationInfo> getClassificationInfos();

    /**
     * A clip carries no address to play by default: its address is asked for by its id.
     */
    default String getPlayClipUrl() {
        return "";
    }
}
