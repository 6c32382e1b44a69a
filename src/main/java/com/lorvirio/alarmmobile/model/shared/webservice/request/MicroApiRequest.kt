package com.lorvirio.alarmmobile.model.shared.webservice.request

import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.microapi.businessobject.MultipartFormData
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestConfig
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiRoutingItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.di.MicroApiRequestDependencyProvider
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

/**
 * Base request class for any micro api requests
 *
 * @param T Response type
 */
abstract class MicroApiRequest<T : BaseMicroApiResponse>(
	private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : BaseRequest<T>()  {
	/**
	 * microApiType.value is matched against each routing item's microApiEnum and appears in the
	 * availability error messages.
	 */
	abstract val microApiType: MicroApiEnum
	abstract val requestMethod: RequestMethodEnum
	abstract val requestPath: String

	/**
	 * The parameters to use in the multipart POST body data
	 */
	open val multipartBody: List<MultipartFormData>? = ArrayList()

	/**
	 * The parameters to use in the POST body data
	 */
	@get:Throws(JSONException::class)
	open val requestBody: JSONObject? = null

	/**
	 * The parameters to use in the GET request
	 */
	open val requestParams: HashMap<String, String> = HashMap()

	companion object {
		// init must be called before getBuildConfigHelper is used, or the lateinit access throws.
		private lateinit var dependencyProvider: MicroApiRequestDependencyProvider

		/**
		 * Can be called at startup to set the BuildConfigHelper for all of your request classes
		 * that subclass one of these base classes.
		 */
		fun init(microApiRequestDependencyProvider: MicroApiRequestDependencyProvider) {
			dependencyProvider = microApiRequestDependencyProvider
		}
	}

	/**
	 * Flag to indicate that the JWT and Token Version has been refreshed
	 */
	@get:Synchronized
	@set:Synchronized
	var hasRefreshedJwt: Boolean = false

	/**
	 * Build the RequestConfig needed for this request
	 */
    @Throws(MalformedURLException::class, JSONException::class)
    fun buildRequestConfig(): RequestConfig? {
		// A request config is built only when the state is LOADED. The other two states throw
		// distinct HttpExceptions, which propagate out of createHttpRequest.
		return when (msaManager.microApiAvailability) {
			MicroApiAvailability.NOT_SUPPORTED -> {
				throw HttpException.ApiNotSupportedException("MicroApi not supported: ${microApiType.value}")
			}
			MicroApiAvailability.NOT_LOADED -> {
				throw HttpException.ApiNotLoadedException("MicroApi not loaded: ${microApiType.value}")
			}
			MicroApiAvailability.LOADED -> {
				buildRequestConfigInternal()
			}
		}
	}

	@Throws(MalformedURLException::class, JSONException::class)
	private fun buildRequestConfigInternal(): RequestConfig? {
		val availableRoutingData = msaManager.microApiAvailableEndpoints
		// The first routing item with a matching enum value is used. When none matches, null is
		// returned and createHttpRequest turns that into a NoSuchElementException.
		val microApiRoutingItem = availableRoutingData.availableApis.find {
			it.microApiEnum == microApiType.value
		}

		return if (microApiRoutingItem != null) {
			val url = getUrl(microApiRoutingItem)
			// The JWT comes from the matched routing item, and the token version comes from the
			// shared routing data.
			RequestConfig(
					requestMethod = requestMethod,
					url = url,
					requestEndpoint = requestPath,
					encodedJwtToken = microApiRoutingItem.encodedJwtToken,
					encodedJwtSource = availableRoutingData.tokenVersion,
					requestParams = requestParams,
					requestBody = requestBody,
					partList = multipartBody
			)
		} else {
			null
		}
	}

	@Throws(MalformedURLException::class)
	private fun getUrl(microApiRoutingItem: MicroApiRoutingItem): URL?
	{
		// baseApiEndpoint carries no scheme, so HTTPS is prefixed here. A value that still does
		// not form a valid URL throws MalformedURLException.
		val urlString = "https://" + microApiRoutingItem.baseApiEndpoint
		return URL(urlString)
	}

	@Throws(IOException::class, JSONException::class)
	override fun createHttpRequest(path: String): Request? {
		// Availability is re-checked on every call, so a change in routing data between calls
		// affects the next request.
		val config = buildRequestConfig()
			?: throw NoSuchElementException("RequestConfig never set for MicroApiRequest ${this::class.java.name}")
		return config.toHttpRequest()
	}

	override fun getBuildConfigHelper(): BuildConfigHelper {
		return dependencyProvider.provideBuildConfigHelper()
	}

	override fun useJson(): Boolean {
		return true
	}

	/**
	 * The response is ignored: micro API requests never trigger the off-site check.
	 */
	override fun shouldCheckOffSite(response: T): Boolean {
		// Micro api calls do not check for off site
		return false
	}

	override fun toString(): String {
		// The concrete class name is prefixed so log output shows which subclass the request is.
		return "${this::class.java.name}=${super.toString()}"
	}
}
