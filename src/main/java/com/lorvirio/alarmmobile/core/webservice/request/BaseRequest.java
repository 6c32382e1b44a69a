package com.lorvirio.alarmmobile.core.webservice.request;

import com.lorvirio.alarmmobile.core.util.BuildConfigHelper;
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

/**
 * A request the request processor sends: its post data, how it becomes an HTTP request and how its
 * reply becomes a response object of type {@code T}.
 * <p>
 * The post data is sent as a form, or as one JSON object when {@link #useJson()} is true; the reply
 * is then read as JSON through {@link JSONParser#getMoshi()}, otherwise as XML through
 * {@link #doParseXml(XmlPullParser)}.
 *
 * @param <T> the response type
 */
public abstract class BaseRequest<T> {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    private final Map<String, String> mPostData = new LinkedHashMap<>();

    private RequestListener<T> mListener;

    private boolean mDeferred;

    private volatile boolean mNoConnection;

    public RequestListener<T> getListener() {
        return mListener;
    }

    public void setListener(final RequestListener<T> listener) {
        mListener = listener;
    }

    /** A null value is sent as an empty string. */
    public void setPostData(final String key, final String value) {
        mPostData.put(key, value == null ? "" : value);
    }

    public Map<String, String> getPostData() {
        return mPostData;
    }

    public abstract BuildConfigHelper getBuildConfigHelper();

    /**
     * Where this request is sent, given the backend's base URL.
     */
    public String getRequestUrl(final String baseUrl) {
        return baseUrl;
    }

    /**
     * Builds the HTTP request: a POST of the post data to {@code path}.
     */
    public Request createHttpRequest(final String path) throws IOException, JSONException {
        final RequestBody body;
        if (useJson()) {
            final JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : mPostData.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            body = RequestBody.create(json.toString(), JSON_MEDIA_TYPE);
        } else {
            final FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : mPostData.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        }
        return new Request.Builder().url(path).post(body).build();
    }

    public boolean useJson() {
        return false;
    }

    /**
     * Turns the HTTP reply into the response object.
     */
    public T doExtractResponse(final Response response) throws Exception {
        final ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try (InputStream stream = body.byteStream()) {
            if (useJson()) {
                return doExtractResponse(stream);
            }
            return new XmlExtractor<T>(this, getBuildConfigHelper().isDebug()).doExtractResponse(stream);
        }
    }

    /**
     * Reads a JSON reply into {@code T}, the type argument this request's class gives.
     */
    @SuppressWarnings("unchecked")
    protected T doExtractResponse(final InputStream inputStream) throws Exception {
        final Type responseType = getResponseType();
        if (responseType == null) {
            throw new IllegalStateException("No response type for " + getClass().getName());
        }
        return (T) JSONParser.getMoshi().adapter(responseType).fromJson(Okio.buffer(Okio.source(inputStream)));
    }

    /**
     * Reads an XML reply; the parser stands on the root element's start tag.
     */
    protected T doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException {
        throw new XmlPullParserException(getClass().getName() + " reads no XML reply");
    }

    /**
     * True when the reply sends the user off site (account setup) rather than carrying data; such a
     * reply is neither processed nor cached.
     */
    public boolean shouldCheckOffSite(final T response) {
        return false;
    }

    /** A deferred request waits in the queue until it is restored. */
    public boolean isDeferred() {
        return mDeferred;
    }

    public void defer() {
        mDeferred = true;
    }

    public void restore() {
        mDeferred = false;
    }

    /** True when the last attempt could not reach the server. */
    public boolean hasNoConnection() {
        return mNoConnection;
    }

    public void setNoConnection(final boolean noConnection) {
        mNoConnection = noConnection;
    }

    /**
     * The response type {@code T} as the concrete class binds it, or null when it stays a type
     * variable.
     */
    protected Type getResponseType() {
        final Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Type type = getClass();
        while (type != null) {
            final Class<?> raw;
            if (type instanceof ParameterizedType) {
                final ParameterizedType parameterized = (ParameterizedType) type;
                raw = (Class<?>) parameterized.getRawType();
                final TypeVariable<?>[] variables = raw.getTypeParameters();
                final Type[] arguments = parameterized.getActualTypeArguments();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = arguments[i];
                    if (argument instanceof TypeVariable && bindings.containsKey(argument)) {
                        argument = bindings.get(argument);
                    }
                    bindings.put(variables[i], argument);
                }
            } else if (type instanceof Class) {
                raw = (Class<?>) type;
            } else {
                return null;
            }
            if (raw == BaseRequest.class) {
                final Type bound = bindings.get(BaseRequest.class.getTypeParameters()[0]);
                return bound instanceof TypeVariable ? null : bound;
            }
            type = raw.getGenericSuperclass();
        }
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + mPostData.keySet();
    }
}
