/*
 * Replaces a fixed placeholder string with the current session's access token in outgoing request
 * data: JSON bodies, query parameters, a URL path segment and form fields. Every path gets the
 * token from getAccessToken. That method reads the authenticated session from
 * AuthAPIRequestController and fails with a 401 PerkApiException when there is no session or the
 * token is empty. A token is fetched only when a placeholder is found, once per placeholder. The
 * URL and JSON paths do not declare that exception, so they pass it on unchecked through
 * sneakyThrow.
 */
package com.jalsafen.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.auth.AuthenticatedSession;
import com.jalsafen.util.PerkLogger;

import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

class AccessTokenInjector {

    private static final String TAG = AccessTokenInjector.class.getSimpleName();

    static final AccessTokenInjector INSTANCE = new AccessTokenInjector();

    private AccessTokenInjector() {
    }

    /**
     * Rewrites in place the string members equal to the placeholder, in this object and in nested
     * objects, including objects inside arrays. Strings held directly in an array are not
     * replaced. Members that are neither objects nor arrays go to injectTokenIntoEntry, which
     * ignores anything but strings.
     */
    void injectTokenIntoJson(@NonNull Context context, @NonNull JsonObject jsonObject) {
        for (final Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isJsonNull() && entry.getValue().isJsonObject()) {
                try {
                    injectTokenIntoJson(context, entry.getValue().getAsJsonObject());
                    continue;
                } catch (IllegalStateException ignored) {
                    ignored.printStackTrace();
                }
            } else if (entry.getValue() != null && !entry.getValue().isJsonNull() && entry.getValue().isJsonArray()) {
                // If an array element is not an object, getAsJsonObject throws
                // IllegalStateException. Elements before it are already rewritten and the rest are
                // skipped. The array then falls through to injectTokenIntoEntry, which returns
                // because it is not a string. For [{"t": placeholder}, 5], the first element gets
                // the token and 5 stops the loop.
                try {
                    JsonArray jsonArray = entry.getValue().getAsJsonArray();
                    for (int ii = 0; ii < jsonArray.size(); ii += 1) {
                        injectTokenIntoJson(context, jsonArray.get(ii).getAsJsonObject());
                    }
                    continue;
                } catch (IllegalStateException ignored) {
                    ignored.printStackTrace();
                }
            }

            injectTokenIntoEntry(context, entry);
        }
    }

    /**
     * Copies the token into newUrl for each query key of currentUrl whose first value equals the
     * placeholder; currentUrl is only read. For ?a=1&t=___perk___access___token___ only t is set.
     * setQueryParameter replaces every value of that key, so a repeated key ends up with the
     * single token.
     */
    void injectTokenIntoUrl(@NonNull Context context, @NonNull HttpUrl currentUrl, @NonNull HttpUrl.Builder newUrl) {
        try {
            String query = currentUrl.query();
            if (TextUtils.isEmpty(query) || !query.contains("___perk___access___token___")) {
                return;
            }

            Set<String> queryParameterNames = currentUrl.queryParameterNames();
            if (queryParameterNames == null) {
                throw new PerkApiException(401);
            }

            for (String key: queryParameterNames) {
                String value = currentUrl.queryParameter(key);
                if (!"___perk___access___token___".equals(value)) {
                    continue;
                }

                try {
                    newUrl.setQueryParameter(key, getAccessToken(context));
                } catch (PerkApiException fault) {
                    throw fault;
                } catch (Exception fault) {
                    throw new PerkApiException(401, fault);
                }
            }
        } catch (PerkApiException fault) {
            // The method does not declare PerkApiException, so it is rethrown unchecked; the
            // leading throw satisfies the compiler, since sneakyThrow never returns.
            throw AccessTokenInjector.<RuntimeException>sneakyThrow(fault);
        }
    }

    /**
     * Returns a copy of the request with the placeholder substring replaced by the token in the
     * first path segment that contains it, or the same request when no segment does. For
     * /users/___perk___access___token___/items, segment 1 becomes the token, and a segment
     * x___perk___access___token___ keeps its x prefix. Later segments are not examined.
     */
    @NonNull
    Request injectTokenIntoRequest(@NonNull Context context, @NonNull Request request) throws PerkApiException {
        HttpUrl url = request.url();
        if (url == null) {
            throw new IllegalStateException("Request URL is invalid for Perk API request.");
        }

        List<String> pathSegments = url.pathSegments();
        if (pathSegments == null || pathSegments.isEmpty()) {
            return request;
        }

        int pathSegmentIndex = -1;
        String pathSegment = null;
        for (int ii = 0; ii < pathSegments.size(); ii += 1) {
            String value = pathSegments.get(ii);
            if (TextUtils.indexOf(value, "___perk___access___token___") > -1) {
                pathSegmentIndex = ii;
                pathSegment = value.replace("___perk___access___token___", getAccessToken(context));
                break;
            }
        }

        if (pathSegmentIndex < 0 || TextUtils.isEmpty(pathSegment)) {
            return request;
        }

        try {
            HttpUrl newUrl = url.newBuilder()
                    .setPathSegment(pathSegmentIndex, pathSegment)
                    .build();
            return request.newBuilder()
                    .url(newUrl)
                    .build();
        } catch (Exception fault) {
            throw new PerkApiException(401, fault);
        }
    }

    /**
     * Rebuilds an encoded form field by field into builder, putting in the token where a value
     * equals the placeholder. split with limit -1 keeps empty values, so a= is kept as (a, empty),
     * while a or a=b=c is logged and dropped. An empty form yields one empty field that is dropped
     * the same way. addEncoded takes names and the token as already encoded.
     */
    void injectTokenIntoForm(@NonNull Context context, @NonNull String form, @NonNull FormBody.Builder builder) throws PerkApiException {
        String[] fields = form.split("&");
        for (String field : fields) {
            String[] keyValueArray = field.split("=", -1);
            if (keyValueArray.length != 2) {
                PerkLogger.e(TAG, "Error while appending key value pair: " + field);
                continue;
            }

            String value = keyValueArray[1];
            if ("___perk___access___token___".equals(value)) {
                builder.addEncoded(keyValueArray[0], getAccessToken(context));
            } else {
                builder.addEncoded(keyValueArray[0], value);
            }
        }
    }

    private void injectTokenIntoEntry(@NonNull Context context, @NonNull Map.Entry<String, JsonElement> entry) {
        try {
            JsonElement jsonElement = entry.getValue();
            if (!jsonElement.isJsonPrimitive() || !jsonElement.getAsJsonPrimitive().isString()) {
                return;
            }

            String value = jsonElement.getAsString();
            if (!"___perk___access___token___".equals(value)) {
                return;
            }

            try {
                entry.setValue(new JsonPrimitive(getAccessToken(context)));
            } catch (PerkApiException fault) {
                throw fault;
            } catch (Exception fault) {
                throw new PerkApiException(401, fault);
            }
        } catch (PerkApiException fault) {
            throw AccessTokenInjector.<RuntimeException>sneakyThrow(fault);
        }
    }

    /**
     * Looks the token up on every call; a missing session or empty token raises 401 rather than
     * inserting an empty value.
     */
    @NonNull
    private String getAccessToken(@NonNull Context context) throws PerkApiException {
        AuthenticatedSession authenticatedSession = AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(context);
        if (authenticatedSession == null) {
            throw new PerkApiException(401);
        }

        String accessToken = authenticatedSession.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            throw new PerkApiException(401);
        }

        return accessToken;
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
