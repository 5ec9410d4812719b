/*
 * Plugs Gson into Retrofit as the request and response body converter. When the Retrofit method
 * carries an ApiEndpoint annotation, its path() value names a field. The request converter adds
 * that field to the serialized body, holding the same placeholder string that AccessTokenInjector
 * looks for. Responses are read straight from the body stream using the adapter for the declared
 * type.
 */
package com.jalsafen.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jalsafen.request.auth.annotation.ApiEndpoint;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static JsonConverterFactory create(@NonNull Gson gson) {
        return new JsonConverterFactory(gson);
    }

    private final Gson gson;
    private JsonConverterFactory(@NonNull Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Without an ApiEndpoint annotation, tokenFieldName stays null and convert writes the
        // value unchanged.
        String tokenFieldName = null;
        if (methodAnnotations != null) {
            for (Annotation annotation : methodAnnotations) {
                if (annotation instanceof ApiEndpoint) {
                    tokenFieldName = ((ApiEndpoint) annotation).path();
                }
            }
        }

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter, tokenFieldName);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter<>(gson, adapter);
    }

    /**
     * Serializes request values to UTF-8 JSON, optionally adding the placeholder field.
     */
    private static final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private static final Charset UTF8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;
        private final String tokenFieldName;
        private JsonRequestBodyConverter(@NonNull Gson gson, @NonNull TypeAdapter<T> adapter, @Nullable String tokenFieldName) {
            this.gson = gson;
            this.adapter = adapter;
            this.tokenFieldName = tokenFieldName;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);

            // Adds a field holding the access token placeholder to the body object, replaced
            // before sending
            if (!TextUtils.isEmpty(tokenFieldName)) {
                // The value must serialize to a JSON object; getAsJsonObject throws
                // IllegalStateException for arrays, primitives or null. addProperty overwrites any
                // existing field with the same name.
                JsonObject body = adapter.toJsonTree(value).getAsJsonObject();
                body.addProperty(tokenFieldName, "___perk___access___token___");
                gson.toJson(body, jsonWriter);
            } else {
                adapter.write(jsonWriter, value);
            }

            // Closing flushes the JsonWriter and the OutputStreamWriter into the buffer; reading
            // the buffer before this could miss buffered characters.
            jsonWriter.close();
            return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
        }
    }

    private static final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;
        private JsonResponseBodyConverter(@NonNull Gson gson, @NonNull TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // charStream decodes with the response's declared charset, and the body is closed in
            // finally whether parsing succeeds or throws.
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            try {
                return adapter.read(jsonReader);
            } finally {
                value.close();
            }
        }
    }
}
