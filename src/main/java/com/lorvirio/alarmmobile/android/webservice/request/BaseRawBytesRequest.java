/*
 * Splits a response body laid out as a 4-byte length, an MWS response of that length, and then raw
 * bytes. The raw tail is kept for getRawBytes. The MWS part is parsed as JSON or as XML. The full
 * byte array goes to the subclass's cacheRequest when the parse yields a response whose token
 * status is 0 and the raw tail is non-empty.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.core.webservice.request.XmlExtractor;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;
import com.lorvirio.alarmmobile.util.Converter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An extension of {@link BaseTokenRequest} that parses responses consisting of a length-prefixed MWS response followed
 * by raw bytes, and caches the whole response when it is successful and carries raw bytes.
 */
public abstract class BaseRawBytesRequest<T extends BaseMwsResponse> extends BaseTokenRequest<T>
{
    /**
     * Raw tail of the most recent extracted response; it stays null until doExtractResponse runs
     * on a response that has a body.
     */
    private byte[] mRawBytes;

    public BaseRawBytesRequest(final int requestWaitMillis)
    {
        super(requestWaitMillis);
    }

    @Override
    public T doExtractResponse(final Response response) throws Exception
    {
        T responseObject = null;

        final ResponseBody responseBody = response.body();

        if (responseBody != null)
        {
            final InputStream responseStream = responseBody.byteStream();
            // The whole body is read into memory 8192 bytes at a time, because the length prefix
            // has to be read before the split is possible.
            final ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int nextByte;
            final byte[] buffer = new byte[8192];
            while ((nextByte = responseStream.read(buffer)) > -1)
            {
                byteBuffer.write(buffer, 0, nextByte);
            }

            responseStream.close();

            final byte[] allBytes = byteBuffer.toByteArray();

            // The first 4 bytes hold the size of the MWS response that follows them
            final int headerSize = Converter.intFromByteArray(allBytes, 0);
            // Example: 100 bytes total with a header size of 60 leaves 100 - 60 - 4 = 36 raw
            // bytes. A header size larger than the body allows makes this negative and raises the
            // IOException below.
            final int arrayLength = allBytes.length - headerSize - 4;
            if (arrayLength >= 0)
            {
                mRawBytes = new byte[arrayLength];
            }
            else
            {
                throw new IOException("Response results in negative array size.");
            }
            System.arraycopy(allBytes, 4 + headerSize, mRawBytes, 0, mRawBytes.length);

            // This stream covers exactly headerSize bytes after the 4-byte prefix, so the parsers
            // never see the raw tail.
            final ByteArrayInputStream responseXmlStream = new ByteArrayInputStream(allBytes, 4, headerSize);

            if (useJson())
            {
                // With the default addRawBytesToResponse below, this JSON path yields null unless
                // a subclass overrides it.
                responseObject = addRawBytesToResponse((T) doExtractResponse(responseXmlStream));
            }
            else
            {
                responseObject = new XmlExtractor<T>(this, false).doExtractResponse(responseXmlStream);
            }

            // Caching needs a parsed response, a token status of 0 and a non-empty raw tail;
            // otherwise nothing is cached.
            if (responseObject != null && responseObject.getTokenStatus() == 0 && mRawBytes.length > 0)
            {
                cacheRequest(allBytes);
            }
        }

        return responseObject;
    }

    /**
     * Get the raw bytes that followed the MWS response.
     *
     * @return the raw bytes
     */
    public byte[] getRawBytes()
    {
        return mRawBytes;
    }

    /**
     * Receives the whole body, including the 4-byte prefix and the MWS part.
     */
    protected abstract void cacheRequest(byte[] allBytes);

    /**
     * Default discards the parsed response and returns null.
     */
    protected T addRawBytesToResponse(T responseObject)
    {
        return null;
    }
}
