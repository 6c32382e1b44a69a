/*
 * Drives AiSearchPresenterDelegate with a real AiSearchDialogClientImpl and RequestProcessor,
 * against a StandInBackend that routes the AiSearch micro API. search() builds a new delegate and
 * client for each query, attaches them on an IO coroutine scope, and sends the query. The
 * anonymous screen supplies a one-entry filter catalog and captures any answer; the listener
 * ignores all callbacks. Results are read from the shared stateDelegate and the answer field, and
 * the search runs off the main thread, so every test waits in awaitMain before it asserts. The
 * backend's command log shows the JSON body that was sent.
 */
package com.lorvirio.alarmmobile.common.aisearch

import android.os.Bundle
import com.lorvirio.alarmmobile.model.shared.webservice.routeMicroApi
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterDelegate
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterState
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchChatMessage
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.ActivityFilterCategoryItem
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClientImpl
import com.lorvirio.alarmmobile.model.aisearch.client.SearchResponseHandler
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A typed query goes to the AI search micro API with the screen's filter catalog; an OKAY
 * answer reaches the screen, any other query class shows the server's text as an error.
 */
@RunWith(RobolectricTestRunner::class)
class AiSearchPresenterDelegateTest {

    private lateinit var backend: StandInBackend
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * The presenter state lives outside the delegate, so tests read it after the query finishes,
     * and the later text change is reflected here.
     */
    private val stateDelegate = PresenterStateDelegate(AiSearchPresenterState())
    /**
     * Stays null unless the screen is handed a search response. The error test relies on that.
     */
    private var answer: SearchResponse? = null

    private val screen = object : SearchResponseHandler {
        // The catalog entry "8"/"Video" must come back in the request body as the first catalogMws
        // element's Name.
        override suspend fun getCategorizedActivityFiltersResponse() =
            GetCategorizedActivityFiltersResponse().apply { catalog = listOf(ActivityFilterCategoryItem("8", "Video")) }

        override fun handleSearchResponse(searchResponse: SearchResponse, filterResponse: GetCategorizedActivityFiltersResponse) {
            answer = searchResponse
        }
    }

    /**
     * Every callback does nothing, so the test observes results only through the state and the
     * screen.
     */
    private val listener = object : AlarmClient.AlarmClientListener {
        override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) = Unit
        override fun <T : BaseResponse?> onUberPollingSucceeded(response: T, bundle: Bundle?) = Unit
        override fun <T : BaseResponse?> onUberPollingTimeout(response: T, bundle: Bundle?) = Unit
        override fun onPollingStarted(bundle: Bundle?) = Unit
        override fun onRequestFinished(bundle: Bundle?) = Unit
        override fun onRetryDialogConfirmed(tag: String?) = Unit
        override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) = Unit
        override fun <T : BaseRequest<*>?> onNoConnection(request: T) = Unit
    }

    @Before
    fun setUp() {
        backend = startStandIn()
        // The AiSearch micro API must be routed to the backend before any query is sent.
        backend.routeMicroApi(MicroApiEnum.AiSearch)
    }

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    private fun search(query: String): AiSearchPresenterDelegate {
        val delegate = AiSearchPresenterDelegate(stateDelegate, MultiSystemAccessManager())
        val client = AiSearchDialogClientImpl(app, RequestProcessor(), listener)
        // The search work runs on Dispatchers.IO, not on the test thread.
        delegate.attachAiSearchView(null, true, client, CoroutineScope(Dispatchers.IO))
        // The screen passed here both supplies the catalog sent with the query and receives the
        // answer.
        delegate.onAiSearchSendClick(query, false, screen)
        return delegate
    }

    @Test
    fun queryIsSentWithTheCatalogAndTheAnswerReachesTheScreen() {
        // A queryClass of 1, with categories and broadsight keywords, is the kind of reply this
        // test expects to reach the screen.
        backend.respondMicroApi("api/v1/activity/search", 200, """{"activityFilterDescription":"People at the door",""" +
            """"queryClass":1,"categories":[{"categoryId":"8","deviceIds":["12"]}],"broadsight":{"keywords":"person"}}""")

        search("people at the door")
        // The wait ends when handleSearchResponse has stored the answer.
        awaitMain { answer != null }

        assertEquals("person", answer!!.broadsight.keywords)
        assertEquals(listOf("12"), answer!!.categories.single().deviceIds)
        // Besides reaching the screen, the description is copied into the presenter state.
        assertEquals("People at the door", stateDelegate.state.value.activityFilterDescription)
        // The recorded command name has a leading slash, unlike the path given to respondMicroApi.
        val sent = JSONObject(backend.commands().single { it.name == "/api/v1/activity/search" }.body)
        assertEquals("activity", sent.getString("context"))
        assertEquals("people at the door", sent.getString("userQuery"))
        // The catalog is sent with the query under catalogMws, using the key Name for each entry.
        assertEquals("Video", sent.getJSONArray("catalogMws").getJSONObject(0).getString("Name"))
    }

    @Test
    fun unreasonableQueryShowsTheServersTextAsAnError() {
        // A queryClass of 2 is the kind of reply expected to become an error message.
        backend.respondMicroApi("api/v1/activity/search", 200, """{"activityFilterDescription":"Try asking about your home","queryClass":2}""")

        search("tell me a joke")
        // The wait ends on isRequestFinished because on this path the screen is never called.
        awaitMain { stateDelegate.state.value.isRequestFinished }

        // The server's description is shown word for word as the last chat message, wrapped as an
        // ErrorMessage.
        assertEquals(
            AiSearchChatMessage.ErrorMessage(UiText.Text("Try asking about your home")),
            stateDelegate.state.value.messages.last()
        )
        // The processing message is cleared once the error has been shown.
        assertNull(stateDelegate.state.value.processingMessage)
        // An error reply never reaches the screen.
        assertNull(answer)
    }

    @Test
    fun afterAnErrorAnswerTheUserCanTypeAgain() {
        backend.respondMicroApi("api/v1/activity/search", 200, """{"activityFilterDescription":"Try asking about your home","queryClass":2}""")

        // The delegate is kept so the same instance can take input after the error.
        val delegate = search("tell me a joke")
        awaitMain { stateDelegate.state.value.isRequestFinished }
        delegate.onAiSearchDialogTextChanged("front door")

        // The text change is applied to the shared state, so input is not blocked after an error.
        assertEquals("front door", stateDelegate.state.value.text)
    }
}
