/*
 * An OkHttp interceptor, used as a singleton, that builds Retrofit instances on one shared client
 * and signs each outgoing call. setApplicationContext must be called first: it keeps a weak
 * reference to the application context and reads the user agent from a WebView. Without a live
 * context, requests go out unsigned. For each request, signRequest injects the access token. A GET
 * request then gains a timestamp query parameter, and its encoded query is signed. A PUT, POST or
 * DELETE body is rebuilt as form or JSON data with a timestamp, and the rebuilt body is signed.
 * The request and the response are logged only when the logger's level allows INFO.
 */
package com.jalsafen.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.jalsafen.request.auth.AuthSigner;
import com.jalsafen.request.util.DeviceInfoUtil;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.util.reference.PerkWeakReference;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

import retrofit2.Retrofit;

@KeepName
@KeepPublicClassMembers
@KeepPublicClassMemberNames
@Keep
public class APIRequestFacade implements Interceptor {
    private static final String TAG = APIRequestFacade.class.getSimpleName();
    public static final APIRequestFacade INSTANCE = new APIRequestFacade();
    private static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");
    /**
     * Created on the first call to create and reused by every Retrofit built afterwards.
     */
    private OkHttpClient client = null;
    /**
     * Held weakly, so once the context is collected, intercept sends requests without signing
     * them.
     */
    private PerkWeakReference<Context> appContext = null;
    private String userAgent;
    private PerkWeakReference<WebView> webView = null;

    private
    @Nullable
    String getTimestamp() {
        try {
            // The locale is fixed to English so day and month names do not change with the device
            // language. A null return makes every caller skip signing.
            DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            Date currentDate = new Date();
            return dateFormat.format(currentDate);
        } catch (IllegalArgumentException e) {
            PerkLogger.e(TAG, "Error while parsing current timestamp", e);
            return null;
        }
    }

    private String fetchUserAgent(@NonNull Context context) {
        // Drops the WebView kept from an earlier call before creating a new one.
        if (webView != null) {
            webView.clear();
            webView = null;
        }

        WebView wv = null;
        String userAgent = null;

        try {
            wv = new WebView(context.getApplicationContext());
            webView = new PerkWeakReference<>(wv);
            // Reads the WebView back through the weak reference. If it has already been collected,
            // userAgent stays null and no User-Agent header is added.
            wv = (webView != null) ? webView.get() : null;

            if (wv != null) {
                final WebSettings webSettings = wv.getSettings();
                userAgent = webSettings.getUserAgentString();
            }
        } catch (RuntimeException ex) {
            userAgent = null;
        }

        return userAgent;
    }

    private @NonNull
    String readRequestBody(@NonNull RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException | UnsupportedCharsetException | Error e) {
            // Turns read failures into an unchecked exception, so they spread out of intercept
            // rather than returning an empty string.
            throw new IllegalStateException("Error while reading request body", e);
        }
    }

    private @NonNull
    Request signRequest(@NonNull Context context, @NonNull Request request) throws PerkApiException {
        String method = request.method();
        if (TextUtils.isEmpty(method)) {
            PerkLogger.e(TAG, "Request method is not provided for Perk API request.");
            throw new IllegalStateException("Request method is not provided for Perk API request.");
        }

        // The token is injected before dispatching on the method, so a request with any other
        // method still carries the token but gets no signature.
        request = AccessTokenInjector.INSTANCE.injectTokenIntoRequest(context, request);
        switch (method) {
            case "GET":
                return signGetRequest(context, request);

            case "PUT":
            case "POST":
            case "DELETE":
                return signBodyRequest(context, request);
        }
        PerkLogger.e(TAG, "Currently we do not support adding authentication to request method: " + method);
        return request;
    }

    private @NonNull
    RequestBody buildFormBody(@NonNull Context context, @NonNull String timeStamp, @Nullable String reqBody) throws PerkApiException {
        FormBody.Builder builder = new FormBody.Builder();
        // The timestamp is always the first field. When the original body is empty, it is the only
        // field.
        builder.add("timestamp", timeStamp);

        if (TextUtils.isEmpty(reqBody)) {
            return builder.build();
        }

        // The token injector receives the original encoded body and the builder, so original
        // fields reach the new body only through that call.
        AccessTokenInjector.INSTANCE.injectTokenIntoForm(context, reqBody, builder);
        return builder.build();
    }

    private @Nullable
    RequestBody signBody(@NonNull Context context, @Nullable RequestBody requestBody) throws PerkApiException {
        String timestamp = getTimestamp();
        if (TextUtils.isEmpty(timestamp)) {
            return null;
        }

        // A null or empty body becomes a form body holding only the timestamp, whatever content
        // type the request had.
        if (requestBody == null) {
            return buildFormBody(context, timestamp, null);
        }

        String body = readRequestBody(requestBody);
        if (TextUtils.isEmpty(body)) {
            return buildFormBody(context, timestamp, null);
        }

        MediaType contentType = requestBody.contentType();
        // A non-empty body without a content type is sent unchanged and unsigned.
        if (contentType == null) {
            PerkLogger.w(TAG, "Content type for the request is not available, that's why not adding authorization details.");
            return null;
        }

        // Only type and subtype are compared, so "application/json; charset=utf-8" is treated as
        // JSON.
        if (isSameMediaType(FORM_MEDIA_TYPE, contentType)) {
            return buildFormBody(context, timestamp, body);

        } else if (isSameMediaType(JSON_MEDIA_TYPE, contentType)) {
            return buildJsonBody(context, timestamp, body);
        }

        PerkLogger.w(TAG, "Content type " + contentType + " is not supported, that's why not adding authorization details.");
        return null;
    }

    private void addAuthHeaders(@NonNull Context context, @NonNull Request.Builder builder, @NonNull String body) {
        // The signature covers exactly the string passed in: the encoded query for GET, or the
        // final body otherwise. Anything that changes that text afterwards would invalidate the
        // signature.
        String authHeader = AuthSigner.INSTANCE.buildAuthorization(context, body);
        builder.header("Authorization", authHeader);
        builder.header("Device-Info", DeviceInfoUtil.INSTANCE.getDeviceInfo(context));

        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        if (JSON_MEDIA_TYPE != null) {
            builder.header("Accept", JSON_MEDIA_TYPE.toString());
        }
    }

    private void logRequest(@NonNull Request request) {
        // Returns early when INFO is above the configured level. Building the log would otherwise
        // read the whole request body.
        if (PerkLogger.LogLevel.INFO.level > PerkLogger.getLogLevel().level) {
            return;
        }

        StringBuilder requestString = new StringBuilder();
        requestString.append(request.method()).append(" ").append(request.url().toString()).append("\n");
        requestString.append(request.headers().toString()).append("\n");

        RequestBody requestBody = request.body();
        if (requestBody != null) {
            requestString.append(readRequestBody(requestBody)).append("\n");
        }

        PerkLogger.i(TAG, "------------ Request ------------\n" + requestString.toString());
    }

    private void logResponse(@NonNull Response response) {
        if (PerkLogger.LogLevel.INFO.level > PerkLogger.getLogLevel().level) {
            return;
        }

        StringBuilder responseString = new StringBuilder();
        responseString.append(response.code()).append(" ").append(response.message())
                .append(" --> ").append(response.request().method()).append(" ")
                .append(response.request().url()).append("\n");
        responseString.append(response.headers().toString()).append("\n");

        try {
            // The body is logged only when a Content-Length header is present. peekBody copies up
            // to twice that length (200 bytes for a length of 100) and leaves the real body unread
            // for the caller.
            String contentLengthStr = response.header("Content-Length");

            if (!TextUtils.isEmpty(contentLengthStr)) {
                int contentLength = Integer.valueOf(contentLengthStr.trim()).intValue();
                ResponseBody responseBody = response.peekBody(contentLength * 2);
                responseString.append(responseBody.string()).append("\n");
            }
        } catch (IOException | NumberFormatException e) {
            PerkLogger.e(TAG, "Error while parsing response", e);
        }

        PerkLogger.d(TAG, "------------ Response ------------\n" + responseString.toString());
    }

    private boolean isSameMediaType(@Nullable MediaType type1, @Nullable MediaType type2) {
        // Two nulls match, a single null does not, and any parameters such as charset are ignored.
        return ((type1 == null && type2 == null)
                || (type1 != null && type2 != null
                && TextUtils.equals(type1.type(), type2.type())
                && TextUtils.equals(type1.subtype(), type2.subtype())));
    }

    private @NonNull
    Request signGetRequest(@NonNull Context context, @NonNull Request request) {
        HttpUrl url = request.url();
        if (url == null) {
            throw new IllegalStateException("Request URL is invalid for Perk API request.");
        }

        String timestamp = getTimestamp();
        if (TextUtils.isEmpty(timestamp)) {
            return request;
        }

        HttpUrl.Builder builder = url.newBuilder();
        AccessTokenInjector.INSTANCE.injectTokenIntoUrl(context, url, builder);

        // setQueryParameter replaces any timestamp already in the URL, so the URL carries one
        // value, which goes into the signed query.
        builder.setQueryParameter("timestamp", timestamp);
        url = builder.build();
        // The percent-encoded query is signed exactly as it will be sent.
        String query = url.encodedQuery();
        if (TextUtils.isEmpty(query)) {
            PerkLogger.e(TAG, "Query string for the request is not available that's why cannot add authentication header.");
            return request;
        }

        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.url(url);
        addAuthHeaders(context, requestBuilder, query);
        return requestBuilder.build();
    }

    private @NonNull
    RequestBody buildJsonBody(@NonNull Context context, @NonNull String timestamp, @Nullable String body) {
        try {
            JsonParser parser = new JsonParser();
            // The body must be a JSON object. An array or a primitive makes getAsJsonObject throw,
            // and that exception is rethrown wrapped.
            JsonObject json = parser.parse(body).getAsJsonObject();
            // addProperty overwrites a timestamp the caller already put in the body.
            json.addProperty("timestamp", timestamp);

            AccessTokenInjector.INSTANCE.injectTokenIntoJson(context, json);
            // The body is serialized again after the token is injected, so the bytes sent and
            // signed include both additions.
            body = json.toString();

            // The new body is always typed as plain application/json, without charset parameters.
            return RequestBody.create(JSON_MEDIA_TYPE, body);

        } catch (JsonSyntaxException | IllegalStateException e) {
            throw new IllegalStateException("Error while parsing JSON request body", e);
        }
    }

    private @NonNull
    Request signBodyRequest(@NonNull Context context, @NonNull Request request) throws PerkApiException {
        RequestBody newRequestBody = signBody(context, request.body());
        if (newRequestBody == null) {
            return request;
        }

        Request.Builder requestBuilder = request.newBuilder();

        switch (request.method()) {
            case "POST":
                requestBuilder.post(newRequestBody);
                break;

            case "PUT":
                requestBuilder.put(newRequestBody);
                break;

            case "DELETE":
                requestBuilder.delete(newRequestBody);
                break;

            default:
                PerkLogger.e(TAG, "Adding authorization parameter is not support for request method: " + request.method());
                break;
        }

        // Reads back the rebuilt body, so the signature matches the bytes that will be sent.
        String body = readRequestBody(newRequestBody);
        addAuthHeaders(context, requestBuilder, body);
        return requestBuilder.build();
    }

    public Retrofit create(@NonNull String baseUrl) {
        PerkLogger.i(TAG, "Initializing API request facade for base URL: " + baseUrl);
        // Each call returns a new Retrofit, but all of them share this client and therefore this
        // interceptor. Retrofit rejects a baseUrl that does not end with "/".
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(this).build();
        }

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JsonConverterFactory.createDefault())
                .addCallAdapterFactory(new PerkRequestCallAdapterFactory())
                .client(client)
                .build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request == null) {
            throw new IllegalStateException("Request details are not available that's why cannot send the request");
        }

        // A context that has been collected, or was never set, still lets the request proceed,
        // only unsigned.
        Context context = (appContext != null) ? appContext.get() : null;
        if (context != null) {
            request = signRequest(context, request);
        } else {
            PerkLogger.e(TAG, "Application context is not valid any more that's why cannot send the request");
        }

        logRequest(request);

        Response response = chain.proceed(request);
        logResponse(response);

        return response;
    }

    public void setApplicationContext(@NonNull Context context) {
        if (appContext != null) {
            // Compares the argument itself with the stored application context. It returns early
            // only when the caller passes the application context. Any other context replaces the
            // reference and fetches the user agent again.
            if (context == appContext.get()) {
                return;
            }

            appContext.clear();
            appContext = null;
        }

        appContext = new PerkWeakReference<>(context.getApplicationContext());
        this.userAgent = fetchUserAgent(context);
    }
}
