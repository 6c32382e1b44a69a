/*
 * Chooses the presenter for a video card from two inputs: whether the MVTU layout feature is on
 * and whether the card is a doorbell. In each branch doorbell cards get a doorbell presenter and
 * all other cards get a general one, so four classes are possible. MVTU presenters receive the
 * whole parameter object, while the other two are built from its individual fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter.MVTUDoorbellLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter.MVTULiveVideoPresenterImpl

object LiveVideoPresenterFactory {

    fun provideLiveVideoPresenterInstance(viewHolderTypeEnum: VideoViewHolderTypeEnum,
                                          presenterConstructorParameters: LiveVideoPresenterConstructorParams): LiveVideoPresenter {
        // The feature flag is read on every call, so cards created after it changes get the other
        // family of presenters.
        return if (LayoutDisplayUIProvider.isMvtuFeatureEnabled()) {
            when(viewHolderTypeEnum) {
                VideoViewHolderTypeEnum.DOORBELL -> {
                    MVTUDoorbellLiveVideoPresenterImpl(
                        presenterConstructorParameters
                    )
                }
                else -> {
                    MVTULiveVideoPresenterImpl(
                        presenterConstructorParameters
                    )
                }
            }
        }
        else {
            when(viewHolderTypeEnum) {
                VideoViewHolderTypeEnum.DOORBELL -> {
                    // The doorbell presenter takes no sign-in manager or thread handler from the
                    // parameters because it supplies its own to the base class; the visibility
                    // timer fills its debouncer slot.
                    DoorbellLiveVideoPresenterImpl(
                        presenterConstructorParameters.liveVideoPresenterListener,
                        presenterConstructorParameters.application,
                        presenterConstructorParameters.shouldPlaySoundByDefault,
                        presenterConstructorParameters.controlVisibilityTimer,
                        presenterConstructorParameters.currentPlayer,
                        presenterConstructorParameters.provider,
                    )
                }

                else -> {
                    // Every non-doorbell type lands here, with all parameters passed through.
                    LiveVideoPresenterImpl(
                        presenterConstructorParameters.liveVideoPresenterListener,
                        presenterConstructorParameters.application,
                        presenterConstructorParameters.googleSignInManager,
                        presenterConstructorParameters.shouldPlaySoundByDefault,
                        presenterConstructorParameters.controlVisibilityTimer,
                        presenterConstructorParameters.currentPlayer,
                        presenterConstructorParameters.uiThreadHandler,
                        presenterConstructorParameters.provider,
                    )
                }
            }
        }
    }
}
