/*
 * Turns a list of camera group models into live video pages, one view holder per item, and leaves
 * binding and detach handling to the multiple-live-video presenter. Each item's view type is
 * combined with the combo-player flag to pick a holder type. createViewHolder uses that type, the
 * presenter's tag and the layout id to inflate the item view, and VideoPageViewHolderFactory
 * builds the holder from it. Every holder that gets bound is recorded in a set that callers can
 * read.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.BaseVideoPageViewHolder;
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolderFactory;
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolderParams;
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider;
import com.lorvirio.alarmmobile.android.listener.PermissionsDelegate;
import com.lorvirio.alarmmobile.api.AlarmApplication;

import java.util.HashSet;
import java.util.Set;

public class VideoViewItemAdapter extends CameraViewItemAdapter<BaseVideoPageViewHolder, CameraGroupModel> {

    private final MultipleLiveVideoPresenter mMultipleLiveVideoPresenter;
    private final boolean mShouldPlaySoundByDefault;
    private final boolean mComingFromHomeADT;
    private final PermissionsDelegate mPermissionsDelegate;
    private final StatsDependencyProvider mStatsDependencyProvider;
    private final boolean mIsMVTUComboPlayer;
    private final AlarmApplication mAlarmApplication;

    /**
     * Filled in onBindViewHolder. Because it is a HashSet, binding the same holder again does not
     * add a second entry.
     */
    @NonNull
    private final Set<LiveVideoView> mBoundViewHolders;

    public VideoViewItemAdapter(MultipleLiveVideoPresenter presenter, int layout, AlarmApplication alarmApplication,
                                boolean shouldPlaySoundByDefault, boolean comingFromHomeADT,
                                PermissionsDelegate permissionsDelegate, StatsDependencyProvider statsDependencyProvider,
                                boolean isMVTUComboPlayer) {
        // LiveVideoDiffCallback is handed to the base class as the item comparison, along with the
        // layout id.
        super(layout, new LiveVideoDiffCallback());

        mMultipleLiveVideoPresenter = presenter;
        mAlarmApplication = alarmApplication;
        mShouldPlaySoundByDefault = shouldPlaySoundByDefault;
        mBoundViewHolders = new HashSet<>();
        mComingFromHomeADT = comingFromHomeADT;
        mPermissionsDelegate = permissionsDelegate;
        mStatsDependencyProvider = statsDependencyProvider;
        mIsMVTUComboPlayer = isMVTUComboPlayer;
    }

    /**
     * Returns the set itself rather than a copy, so callers see holders bound later.
     */
    @NonNull
    public Set<LiveVideoView> getBoundViewHolders() {
        return mBoundViewHolders;
    }

    @Override
    public int getItemViewType(int position) {
        // The same item view type can map to a different holder type when mIsMVTUComboPlayer is
        // set.
        return VideoPageViewHolderFactory.INSTANCE.provideVideoPageViewHolderViewType(
                getItem(position).getViewType(),
                mIsMVTUComboPlayer
        );
    }

    @Override
    public BaseVideoPageViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // The inflated layout depends on the presenter tag, the layout id and the combo-player
        // flag, and false leaves attaching to the list. The ninth argument is true only when
        // mComingFromHomeADT is true and the presenter reports no streaming permission; true with
        // permission gives false.
        final VideoPageViewHolderParams videoPageViewHolderParams = new VideoPageViewHolderParams(
                inflater.inflate(VideoPageViewHolderFactory.INSTANCE.provideCameraItemXmlResource(
                        mMultipleLiveVideoPresenter.getTag(),
                        mLayout,
                        mIsMVTUComboPlayer
                ), parent, false),
                mMultipleLiveVideoPresenter,
                mAlarmApplication,
                this.mShouldPlaySoundByDefault,
                VideoViewHolderTypeEnum.Companion.fromInt(viewType),
                mComingFromHomeADT && !mMultipleLiveVideoPresenter.hasStreamingPermission(),
                mPermissionsDelegate,
                mStatsDependencyProvider,
                mIsMVTUComboPlayer
        );

        BaseVideoPageViewHolder viewHolder = VideoPageViewHolderFactory.INSTANCE.provideVideoPageViewHolderInstance(
                mMultipleLiveVideoPresenter.getTag(),
                viewType,
                videoPageViewHolderParams
        );

        // Auto-start is configured only when the presenter requests it on swipe; doorbell holders
        // get false and every other type gets true.
        if (mMultipleLiveVideoPresenter.shouldAutoStartWhenSwiping()) {
            viewHolder.setShouldAutoStart(null,
                    VideoViewHolderTypeEnum.Companion.fromInt(viewType) != VideoViewHolderTypeEnum.DOORBELL);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVideoPageViewHolder holder, int position) {
        // The holder is recorded on every bind, and the item at that position is then bound by the
        // presenter.
        mBoundViewHolders.add(holder);
        CameraGroupModel cameraGroupModel = getItem(position);
        mMultipleLiveVideoPresenter.onBindViewHolder(holder, cameraGroupModel);

    }

    @Override
    public void onViewDetachedFromWindow(BaseVideoPageViewHolder holder) {
        // The base detach handling runs first, then the presenter receives the same holder.
        super.onViewDetachedFromWindow(holder);
        mMultipleLiveVideoPresenter.onViewDetachedFromWindow(holder);
    }
}
