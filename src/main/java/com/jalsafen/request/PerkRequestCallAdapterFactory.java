/*
 * Lets Retrofit service methods return PerkRequest<X>, where X must be a List or a Data subtype.
 * Retrofit is told to parse the body as PerkResponse<X>. Each call is wrapped in a
 * RetrofitPerkRequest together with Retrofit's callback executor and the raw class of X. For
 * PerkRequest<List<Item>>, X is List<Item>, the raw class is List and the body type is
 * PerkResponse<List<Item>>.
 */
package com.jalsafen.request;

import android.support.annotation.NonNull;

import com.jalsafen.request.model.Data;
import com.jalsafen.util.PerkLogger;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

class PerkRequestCallAdapterFactory extends CallAdapter.Factory {

    private static final String TAG = "d";

    @Override
    public CallAdapter<PerkResponse<?>, PerkRequest<?>> get(final
                                                            @NonNull
                                                            Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        Class<?> outerClass = getRawType(returnType);
        // Returning null lets Retrofit try its other call adapter factories for other return
        // types.
        if (PerkRequest.class != outerClass) {
            return null;
        }

        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("PerkRequest must have generic type (e.g., PerkRequest<PerkResponse<AuthorisedSession>>)");
        }

        // getParameterUpperBound resolves a wildcard such as ? extends Data to its bound.
        final Type useType = getParameterUpperBound(0, (ParameterizedType) returnType);
        final Class<?> useClass = getRawType(useType);
        if (!List.class.isAssignableFrom(useClass)
                && !Data.class.isAssignableFrom(useClass)) {
            throw new IllegalStateException("Perk Request generic type should be an instance of java.util.List or com.jalsafen.request.model.Data");
        }

        // Hand-built PerkResponse<X> type; the owner type is null because PerkResponse is a
        // top-level class.
        final Type responseType = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{useType};
            }
            @Override
            public Type getOwnerType() {
                return null;
            }
            @Override
            public Type getRawType() {
                return PerkResponse.class;
            }
        };

        final Executor callbackExecutor = retrofit.callbackExecutor();
        return new CallAdapter<PerkResponse<?>, PerkRequest<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }
            @Override
            public PerkRequest<?> adapt(Call<PerkResponse<?>> call) {
                return toPerkRequest(call);
            }
            public PerkRequest<?> toPerkRequest(Call<PerkResponse<?>> call) {
                // A null call is logged and yields null instead of a request.
                if (call == null) {
                    PerkLogger.e(TAG, "Call returned in the call ada");
                    return null;
                }

                return new RetrofitPerkRequest<>(call, callbackExecutor, useClass);
            }
        };
    }
}
