/*
 * Checks which presenter class LiveVideoPresenterFactory builds and which view type
 * VideoPageViewHolderFactory returns for camera and doorbell pages. It compares results with and
 * without the 137 grant and the feature-screen flag. presenterFor builds a full set of constructor
 * parameters with no-op listeners and returns only the presenter's class, so assertions compare
 * classes. The factories read static state in LayoutDisplayManager. tearDown therefore turns the
 * feature-screen flag off, restores the stacked layout and clears the session, so the grid choice
 * made here does not carry into other tests.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum.CAMERA
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum.DOORBELL
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayEnum
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter.MVTUDoorbellLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter.MVTULiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.DoorbellLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterConstructorParams
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterFactory
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MvtuVideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolderFactory
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager
import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProviderImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which presenter and view type a camera or doorbell page gets, with the video tab upgrade and without. */
@RunWith(RobolectricTestRunner::class)
class MvtuPagesTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        LayoutDisplayManager.setVideoFeatureScreen(false)
        LayoutDisplayManager.updateLayoutDisplaySelection(LayoutDisplayEnum.STACKED, app)
        app.clearSession(true)
    }

    /**
     * Every collaborator is built fresh with empty callbacks, and only the class of the resulting
     * presenter is returned.
     */
    private fun presenterFor(type: VideoViewHolderTypeEnum) = LiveVideoPresenterFactory.provideLiveVideoPresenterInstance(
        type,
        LiveVideoPresenterConstructorParams(
            MultipleLiveVideoPresenterImpl(app, MultiSystemAccessManager(), RequestProcessor(), "Feature Screen"), app,
            GoogleSignInManager, false,
            Debouncer(UiThreadHandler(), object : Debouncer.DebouncerListener<CameraMemberModel> {
                override fun onDebounced(value: CameraMemberModel) = Unit
                override fun onDebounceValueScheduled(value: CameraMemberModel) = Unit
            }, 1L),
            PersistentStreamPlayer(), UiThreadHandler(),
            StatsDependencyProviderImpl(object : MobileStreamLogUploadManager {}, object : StreamLogManagerListener {
                override fun onStreamLogCompleted(streamData: StreamData) = Unit
            }),
            false
        )
    ).javaClass

    @Test
    fun theUpgradeOnTheVideoTabGivesTheMvtuPresenterAndAGridCellKeepsItsDoorbell() {
        // Without the grant and flag, a doorbell gets the plain doorbell presenter and its view
        // type is the enum's own value.
        assertEquals(DoorbellLiveVideoPresenterImpl::class.java, presenterFor(DOORBELL))
        assertEquals(DOORBELL.value, VideoPageViewHolderFactory.provideVideoPageViewHolderViewType(DOORBELL, false))

        // After granting 137 and setting the feature-screen flag, doorbell and camera pages both
        // get MVTU presenters.
        grantPermissions(137 to 1)
        LayoutDisplayManager.setVideoFeatureScreen(true)
        assertEquals(MVTUDoorbellLiveVideoPresenterImpl::class.java, presenterFor(DOORBELL))
        assertEquals(MVTULiveVideoPresenterImpl::class.java, presenterFor(CAMERA))

        // In a three-column grid a doorbell gets the compact MVTU view type. fromInt still maps
        // that number back to DOORBELL, so reading the type back keeps the cell a doorbell.
        LayoutDisplayManager.updateLayoutDisplaySelection(LayoutDisplayEnum.GRID_3, app)
        val gridDoorbell = VideoPageViewHolderFactory.provideVideoPageViewHolderViewType(DOORBELL, false)
        assertEquals(MvtuVideoViewHolderTypeEnum.MVTU_COMPACT_DOORBELL.type, gridDoorbell)
        assertEquals(DOORBELL, VideoViewHolderTypeEnum.fromInt(gridDoorbell))
    }
}
