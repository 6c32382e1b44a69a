package com.lorvirio.alarmmobile.android.feature.video.savedclips

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.GalleryItemTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.RepositoryManagerResponseListener
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.SavedClipsVideoRepositoryManagerImpl
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * S2VR-01: the saved clips of one camera come from GetSavedClipsHistory, newest first, each day
 * led by its date row.
 */
@RunWith(RobolectricTestRunner::class)
class SavedClipsRepositoryTest {

    @Test
    fun listsOneCamerasClipsByDay() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val backend = startStandIn()
        // Set before the request so that it goes out with a session token.
        RequestProcessor().sessionToken = "session-1"
        backend.respond("GetSavedClipsHistory", 200, """{"Success":true,"SavedClipsHistoryItems":[
            {"EventId":1,"ClipDate":"2026-12-14T10:00:00","CameraName":"Porch","ClipDescription":"Motion"},
            {"EventId":2,"ClipDate":"2026-12-15T09:00:00","CameraName":"Porch","ClipDescription":"Person"}]}""")
        // Filled by the listener; awaitMain below waits until anything has arrived.
        val rows = mutableListOf<BaseGalleryItem>()
        val repository = SavedClipsVideoRepositoryManagerImpl(app, VideoEventTypeFilterEnum.ALL_DEVICES, false,
            SavedClipsRepositoryDependencyProvider(app, GoogleSignInManager, NestPropertiesManager))
        repository.setRepositoryManagerListener(object : RepositoryManagerResponseListener {
            override fun onSavedClipsResponseComplete(clips: List<BaseGalleryItem>) { rows.addAll(clips) }
            override fun onNoInternetConnection(request: BaseRequest<*>) = Unit
        })
        repository.registerAsDelegate()

        // deviceIds is expected to go out unchanged as DeviceMacAddresses.
        repository.getSavedClips(SavedClipsFilter(VideoEventTypeFilterEnum.ALL_DEVICES, deviceIds = "00:11"), null)
        awaitMain { rows.isNotEmpty() }

        // Each day gets a date row before its clip, so two days give four rows.
        assertEquals(listOf(GalleryItemTypeEnum.DATE_ITEM, GalleryItemTypeEnum.ALARM_CLIP_ITEM, GalleryItemTypeEnum.DATE_ITEM, GalleryItemTypeEnum.ALARM_CLIP_ITEM), rows.map { it.type })
        // Newest first: event 2 from the later day, then event 1.
        assertEquals(listOf(2L, 1L), rows.filterIsInstance<SavedClip>().map { it.eventId })
        assertEquals("00:11", JSONObject(backend.commands().single { it.name == "GetSavedClipsHistory" }.body).getString("DeviceMacAddresses"))
        repository.unregisterFromDelegates()
        backend.close()
    }
}
