/*
 * Keeps the ids of checked gallery items in six overlapping ordered groups. Each added id goes
 * into exactly one of clips or snapshots, exactly one of the NEST_CLIP_ITEM group or the donation
 * group, and exactly one of protected or unprotected. The menu reads these groups through the
 * getters and predicates. add and remove call the listener's invalidateMenuOptions only when the
 * selection as a whole turns from empty to non-empty or back. Ids arrive as decimal strings and
 * are stored as longs.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.GalleryItemTypeEnum;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The gallery items the user has checked, by id, sorted into the groups the menu depends on:
 * clips and snapshots, protected and unprotected, Nest clips, and what can be donated. The
 * listener hears when the selection starts or ends, so the menu can be rebuilt.
 */
public class SelectedUnselectedClipsSet {

    /**
     * Hears the selection change between empty and not empty.
     */
    public interface OnSetStateChangedListener {
        void invalidateMenuOptions();

        boolean isSelected(@NonNull String eventIdString);
    }

    /**
     * A group of selected ids.
     */
    public static class IdSet {
        /**
         * LinkedHashSet keeps ids in the order they were checked and ignores a repeated add of the
         * same id.
         */
        private final Set<Long> mIds = new LinkedHashSet<>();

        @NonNull
        public Set<Long> getWrappedSet() {
            // The result is a read-only view of the live set, so it reflects later changes, which
            // only the enclosing class can make through mIds.
            return Collections.unmodifiableSet(mIds);
        }

        public int size() {
            return mIds.size();
        }

        public boolean isEmpty() {
            return mIds.isEmpty();
        }
    }

    private final OnSetStateChangedListener mListener;
    private final IdSet mSelectedClips = new IdSet();
    private final IdSet mSelectedSnapshots = new IdSet();
    private final IdSet mSelectedProtectedItems = new IdSet();
    private final IdSet mSelectedUnprotectedItems = new IdSet();
    private final IdSet mSelectedNestClips = new IdSet();
    private final IdSet mSelectedItemsForDonation = new IdSet();

    public SelectedUnselectedClipsSet(@NonNull OnSetStateChangedListener listener) {
        mListener = listener;
    }

    public void add(@NonNull String eventIdString, boolean isProtected, @NonNull GalleryItemTypeEnum type) {
        // This is taken before any change, so the listener fires only on a transition; e.g. adding
        // a first clip turns isEmpty from true to false and rebuilds the menu, while a second add
        // does not.
        final boolean wasEmpty = isEmpty();
        // Long.parseLong throws NumberFormatException for a non-numeric id, before any group is
        // touched.
        final long id = Long.parseLong(eventIdString);
        if (type == GalleryItemTypeEnum.SNAPSHOT_ITEM) {
            mSelectedSnapshots.mIds.add(id);
        } else {
            mSelectedClips.mIds.add(id);
        }
        // Every type except NEST_CLIP_ITEM, snapshots included, counts toward donation.
        if (type == GalleryItemTypeEnum.NEST_CLIP_ITEM) {
            mSelectedNestClips.mIds.add(id);
        } else {
            mSelectedItemsForDonation.mIds.add(id);
        }
        (isProtected ? mSelectedProtectedItems : mSelectedUnprotectedItems).mIds.add(id);
        if (wasEmpty != isEmpty()) {
            mListener.invalidateMenuOptions();
        }
    }

    public void remove(@NonNull String eventIdString, boolean isProtected, @NonNull GalleryItemTypeEnum type) {
        final boolean wasEmpty = isEmpty();
        // The id leaves all six groups whatever isProtected and type say, so those arguments do
        // not change the result.
        final Long id = Long.parseLong(eventIdString);
        for (IdSet set : new IdSet[]{mSelectedClips, mSelectedSnapshots, mSelectedProtectedItems,
                mSelectedUnprotectedItems, mSelectedNestClips, mSelectedItemsForDonation}) {
            set.mIds.remove(id);
        }
        if (wasEmpty != isEmpty()) {
            mListener.invalidateMenuOptions();
        }
    }

    /**
     * Every group is emptied without calling the listener, so a caller that needs the menu rebuilt
     * after clearing must do it itself.
     */
    public void clear() {
        for (IdSet set : new IdSet[]{mSelectedClips, mSelectedSnapshots, mSelectedProtectedItems,
                mSelectedUnprotectedItems, mSelectedNestClips, mSelectedItemsForDonation}) {
            set.mIds.clear();
        }
    }

    @NonNull
    public Set<Long> getSelectedClips() {
        return mSelectedClips.getWrappedSet();
    }

    @NonNull
    public IdSet getSelectedSnapshots() {
        return mSelectedSnapshots;
    }

    @NonNull
    public IdSet getSelectedProtectedItemSet() {
        return mSelectedProtectedItems;
    }

    @NonNull
    public IdSet getSelectedUnprotectedItemSet() {
        return mSelectedUnprotectedItems;
    }

    @NonNull
    public IdSet getSelectedItemsForDonation() {
        return mSelectedItemsForDonation;
    }

    public int getNumSelectedClips() {
        return mSelectedClips.size();
    }

    public int getNumSelectedSnapshots() {
        return mSelectedSnapshots.size();
    }

    /**
     * Only clips and snapshots are checked, since each add puts the id into one of them.
     */
    public boolean isEmpty() {
        return mSelectedClips.isEmpty() && mSelectedSnapshots.isEmpty();
    }

    public boolean isEmptyProtectedSet() {
        return mSelectedProtectedItems.isEmpty();
    }

    public boolean isEmptyUnprotectedSet() {
        return mSelectedUnprotectedItems.isEmpty();
    }

    public boolean isEmptyNestSet() {
        return mSelectedNestClips.isEmpty();
    }

    public boolean isEmptyDonatedSet() {
        return mSelectedItemsForDonation.isEmpty();
    }

    public boolean containsClip(@NonNull String eventIdString) {
        // Unlike add and remove, a malformed id here is reported as not selected instead of
        // throwing.
        try {
            final Long id = Long.parseLong(eventIdString);
            return mSelectedClips.mIds.contains(id) || mSelectedSnapshots.mIds.contains(id);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True only for exactly one snapshot and no clips; with two snapshots
     * containsMultipleSnapshotsOnly holds instead, and any clip alongside makes
     * containsSnapshotAndClips true.
     */
    public boolean containsSingleSnapshot() {
        return mSelectedClips.isEmpty() && mSelectedSnapshots.size() == 1;
    }

    public boolean containsMultipleSnapshotsOnly() {
        return mSelectedClips.isEmpty() && mSelectedSnapshots.size() > 1;
    }

    public boolean containsSnapshotAndClips() {
        return !mSelectedClips.isEmpty() && !mSelectedSnapshots.isEmpty();
    }
}
