package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.util.RawBytesExtractor
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Response

/**
 * Requests binary data made of a response followed by a light mode and a dark mode image.
 * @param requestType The type of request
 */
abstract class BaseRawBytesMultipleImagesRequest<T : BaseMwsResponse>(requestType: Int)
    : BaseTokenRequest<T>(requestType) {

    /**
     * Set only in doExtractResponse. Reading it before a successful extraction throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rawBytes: ByteArray

    lateinit var rawBytesDark: ByteArray

    /**
     * Extract response assuming binary data
     */
    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): T? {
        // The body layout is [4-byte length N][N response bytes][4-byte length L][L light
        // bytes][4-byte length D][D dark bytes]. For example, with N=100 the light length is at
        // offset 104 and the light image starts at 108.
        response.body?.byteStream()?.let { responseByteStream ->
            var response: T?
            val rawBytesExtractor = RawBytesExtractor(responseByteStream)
            // Extract length of the response.
            val responseLength = rawBytesExtractor.extractInt(0)
            // Validation.
            val stubSize = 0 /* start bytes */ + 4 /* int length for response length */
            // Rejects a response length larger than the bytes that follow the 4-byte length field.
            val sizeOfRawData = rawBytesExtractor.rawBytes.size - responseLength - stubSize
            if (sizeOfRawData < 0) {
                throw IOException("Response results in negative array size.")
            }
            // Extract light mode image length.
            val lightModeImageLength = rawBytesExtractor.extractInt(4 + responseLength)
            var pos = 4 + responseLength + 4
            // Extract light mode image.
            rawBytes = rawBytesExtractor.extractBytes(pos, lightModeImageLength)
            pos += lightModeImageLength
            // Extract dark mode image length.
            val darkModeImageLength = rawBytesExtractor.extractInt(pos)
            pos += 4
            // Extract dark mode image.
            rawBytesDark = rawBytesExtractor.extractBytes(pos, darkModeImageLength)
            // Create Response Stream
            val responseStream = ByteArrayInputStream(rawBytesExtractor.rawBytes,
                    4, responseLength)
            response = addRawBytesToResponse(responseStream)
            // The whole raw buffer, not just the response part, is cached. This only happens when
            // parsing succeeded, the token status is 0, and the light image is non-empty.
            if (response != null && response.tokenStatus == 0 && rawBytes.isNotEmpty()) {
                cacheRequest(rawBytesExtractor.rawBytes)
            }
            responseStream.close()
            return response
        }
        // A response with no body yields null and leaves both byte arrays unset.
        return null
    }

    /**
     * Attach the light mode and dark mode binary data to response object
     * @param responseStream The response stream
     */
    @Throws(IOException::class)
    abstract fun addRawBytesToResponse(responseStream: InputStream): T?

    /**
     * Cache the response
     * @param rawResponse The raw response
     */
    protected abstract fun cacheRequest(rawResponse: ByteArray)
}
