package com.jalsafen.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalsafen.request.annotation.NullableData;
import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.auth.AuthenticatedSession;
import com.jalsafen.request.model.Data;
import com.jalsafen.request.model.Error;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.util.reference.AnonymousClassAnnotation;
import com.jalsafen.util.reference.PerkWeakReference;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>
 * Singly use wrapper of Retrofit call per request.
 * </p>
 */
@AnonymousClassAnnotation
final class RetrofitPerkRequest<T> implements PerkRequest<T>, AuthAPIRequestController.OnAuthenticatedSessionRefreshedListener,
        Callback<PerkResponse<T>> {

    private static final String TAG = "e";

    // ************************************************************************************
    // Private members
    // ************************************************************************************

    private final Call<PerkResponse<T>> call;
    private final Executor callbackExecutor;
    private final Class dataClass;
    private PerkWeakReference<Context> contextRef = null;
    private PerkWeakReference<OnRequestFinishedListener<T>> listenerRef = null;
    private int retryCount = 0;
    private boolean synchronous = false;

    // ************************************************************************************
    // Constructor
    // ************************************************************************************

    RetrofitPerkRequest(@NonNull final Call<?> retrofitCall, @Nullable final Executor callbackExecutor,
                        @NonNull final Class perkDataClass) {
        // Unchecked cast: the caller must pass a call whose response type is PerkResponse<T>; a
        // mismatch shows up only when the data is used.
        call = (Call<PerkResponse<T>>) retrofitCall;
        this.callbackExecutor = callbackExecutor;
        this.dataClass = perkDataClass;
    }

    // ************************************************************************************
    // Private utility methods
    // ************************************************************************************

    @Nullable
    private Error extractErrorDetails(@NonNull final PerkResponse<T> perkResponse) {
        final T data = perkResponse.getData();
        if (data == null) {
            return null;
        }
        try {
            final Gson gson = new Gson();
            final Type type = new TypeToken<Data>() {
            }.getType();
            // The typed data is written back to JSON and read again as Data, so the error details
            // can be read whatever class T is.
            final String rawData = new Gson().toJson(data);
            final Data errorDataWrapper = gson.fromJson(rawData, type);
            return errorDataWrapper != null ? errorDataWrapper.getErrorDetails() : null;
        } catch (final Throwable t) {
            PerkLogger.e(TAG, "There is an error while finding error details from the response.", t);
        }
        return null;
    }

    @NonNull
    private T handleErrorStatus(final int statusCode, @Nullable final PerkResponse<T> perkResponse)
            throws PerkRequestException {
        final Context context = contextRef != null ? contextRef.get() : null;
        switch (statusCode) {
            case 401:
                return handleUnauthorized(context, perkResponse);
            case 403:
                // Perk account is suspended
                final ErrorType errorType = ErrorType.ACCOUNT_SUSPENDED;
                errorType.setResponseCode(statusCode);
                fail("Server has returned forbidden error when request is completed.", errorType, perkResponse);
                // fail either throws (synchronous) or has already notified the listener
                // (asynchronous), so null is returned only on the asynchronous path.
                return null;
            case 429:
                Error errorDetails = null;
                if (perkResponse != null) {
                    errorDetails = extractErrorDetails(perkResponse);
                }
                // Only error code 429001 inside a 429 response means a forced update; every other
                // 429 is reported as CLIENT_ERROR.
                if (errorDetails != null && 429001 == errorDetails.getErrorCode()) {
                    failWithStatus(statusCode, perkResponse, ErrorType.FORCE_UPDATE);
                } else {
                    failWithStatus(statusCode, perkResponse, ErrorType.CLIENT_ERROR);
                }
                return null;
            default:
                failWithStatus(statusCode, perkResponse, ErrorType.CLIENT_ERROR);
                return null;
        }
    }

    @NonNull
    private T handleUnauthorized(@Nullable final Context context, @Nullable final PerkResponse<T> perkResponse)
            throws PerkRequestException {
        final ErrorType errorType = ErrorType.UNAUTHORIZED;
        errorType.setResponseCode(401);
        // If there is not valid applicationContext instance, cannot notify listeners
        // but logs the information about the failure by throwing an exception.
        if (context == null) {
            PerkLogger.e(TAG, "Application context is not valid when request is finished.");
            fail("Application context is not valid when request is finished.", errorType, perkResponse);
            return null;
        }

        // If there is no authenticated session, just notify listener about the error,
        // otherwise refresh the session.
        final AuthenticatedSession authenticatedSession = AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(context);
        if (authenticatedSession == null) {
            fail("Authenticated session is not valid any more.", errorType, perkResponse);
            return null;
        }

        // Refresh authenticated session
        if (synchronous) {
            try {
                AuthAPIRequestController.INSTANCE.refreshAuthenticationSessionSync(context);
                // Refresh authenticated session is successful and retry the action.
                return retry("User session is not authenticated", errorType, perkResponse);
            } catch (final PerkRequestException prex) {
                // The refresh failure is kept as the cause, while the error type stays
                // UNAUTHORIZED.
                throw new PerkRequestException("User session is not authenticated.", errorType, perkResponse, prex);
            }
        } else {
            // Refresh the session; the request is executed again once it is refreshed.
            if (++retryCount >= 3) {
                fail("User session is not authenticated.", errorType, perkResponse);
                return null;
            }
            AuthAPIRequestController.INSTANCE.refreshAuthenticationSession(context, this);
            return null;
        }
    }

    @NonNull
    private T handleSuccessfulResponse(@Nullable final PerkResponse<T> perkResponse, final boolean isNoContent)
            throws PerkRequestException {
        final T data;
        // If no content, which means that 204 is returned by the server
        // successful message doesn't have body. In this case, final data
        // returned is null but it is treated as a successful response.
        if (!isNoContent && perkResponse == null) {
            // If perk response is empty and No-Content is not returned, it is considered an error.
            fail("Data received in response body is empty", ErrorType.UNEXPECTED_ERROR, null);
            return null;
        } else {
            data = perkResponse != null ? perkResponse.getData() : null;
            // If Data is null but response is successful because NullableData
            // annotation is present on the request, then handle successfully.
            if (data == null && !dataClass.isAnnotationPresent(NullableData.class) && !isNoContent) {
                // If data is null and NullableData annotation is
                // not present, it will be considered as an error.
                fail("Data received in response body is empty", ErrorType.UNEXPECTED_ERROR, perkResponse);
                return null;
            }
            // In synchronous mode the data is returned directly, so there is no listener to notify
            // and only the context is released.
            if (!synchronous) {
                notifySuccess(data, perkResponse != null ? perkResponse.getMessage() : null);
            } else {
                releaseContext();
            }
            return data;
        }
    }

    @NonNull
    private T handleFailure(@NonNull final Throwable t) throws PerkRequestException {
        // Check internet connectivity if no internet connection exists,
        // call handleNoConnection method.
        final Context context = contextRef != null ? contextRef.get() : null;
        // A missing context is treated as "connected", so the failure is reported straight away
        // instead of being retried as a connectivity problem.
        final boolean isConnected = context == null ||
                ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null &&
                        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isConnected();
        // Only an IOException with no active network is retried; every other throwable, including
        // an IOException while a network is up, is reported at once as UNEXPECTED_ERROR.
        if (!isConnected && t instanceof IOException) {
            return handleNoConnection();
        } else {
            notifyFailure(t.getMessage(), ErrorType.UNEXPECTED_ERROR, null, t);
            return null;
        }
    }

    @NonNull
    private T handleHttpResponse(@NonNull final Response<PerkResponse<T>> httpResponse) throws PerkRequestException {
        final int statusCode = httpResponse.code();

        // Check successful response. If it is successful, handle it and notify listener.
        // If it is http 204, but does not have body
        if (statusCode >= 200 && statusCode < 300) {
            final PerkResponse<T> perkResponse = httpResponse.body();
            return handleSuccessfulResponse(perkResponse, statusCode == 204);
        } else {
            PerkResponse<T> perkErrorResponse = null;
            try {
                // There is a http error occurred. Extract error body and create a wrapper
                // for it.
                final ResponseBody errorBody = httpResponse.errorBody();
                final String rawErrorBody = errorBody != null ? errorBody.string() : null;
                // An empty or missing error body leaves perkErrorResponse null, and the status
                // handlers below run without server details.
                if (!TextUtils.isEmpty(rawErrorBody)) {
                    // Build the response type parameterized with the data class
                    final TypeToken<?> type = TypeToken.getParameterized(PerkResponse.class, dataClass);
                    final Type mapType = type.getType();
                    final Gson gson = new Gson();
                    perkErrorResponse = gson.fromJson(rawErrorBody, mapType);
                }
                // 4xx codes go to handleErrorStatus and 5xx codes go to handleServerError, which
                // retries; other codes such as 1xx or 3xx fail with UNEXPECTED_ERROR and their
                // status code.
                if (statusCode >= 400 && statusCode < 500) {
                    // Handle client errors
                    return handleErrorStatus(statusCode, perkErrorResponse);
                } else if (statusCode >= 500 && statusCode < 600) {
                    // Handle Perk server errors
                    return handleServerError(statusCode, perkErrorResponse);
                } else {
                    PerkLogger.e(TAG, "Unexpected response code " + statusCode
                            + " is received for Perk API with response body:\n" + perkErrorResponse);
                    final ErrorType errorType = ErrorType.UNEXPECTED_ERROR;
                    errorType.setResponseCode(statusCode);
                    fail("Error code received: " + statusCode, errorType, perkErrorResponse);
                    return null;
                }
            } catch (final PerkRequestException prex) {
                throw prex;
            } catch (final Throwable t) {
                PerkLogger.e(TAG, "Error while reading response body returned in error response.", t);
                if (statusCode >= 400 && statusCode < 500) {
                    // Handle client errors
                    return handleErrorStatus(statusCode, null);
                } else if (statusCode >= 500 && statusCode < 600) {
                    // Handle Perk server errors
                    return handleServerError(statusCode, null);
                } else {
                    PerkLogger.e(TAG, "Unexpected response code " + statusCode
                            + " is received for Perk API with response body:\n" + null);
                    final ErrorType errorType = ErrorType.UNEXPECTED_ERROR;
                    errorType.setResponseCode(statusCode);
                    fail("Error code received: " + statusCode, errorType, null);
                    return null;
                }
            }
        }
    }

    /**
     * Clears the weak reference as well as the field, so handlers that run later see a null
     * context.
     */
    private void releaseContext() {
        // Release context weak reference instance
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    private void failWithStatus(final int statusCode, @Nullable final PerkResponse<T> perkResponse,
                                @NonNull final ErrorType errorType) throws PerkRequestException {
        final String message = perkResponse != null ? perkResponse.getMessage() : null;
        errorType.setResponseCode(statusCode);

        // The error type gets server error details when they could be extracted; otherwise its
        // details are cleared.
        final Error error = perkResponse == null ? null : extractErrorDetails(perkResponse);
        if (error != null) {
            errorType.setErrorDetails(error);
        } else {
            errorType.setErrorDetails(null);
        }

        // The server message is preferred; an empty one falls back to a generic text, e.g. "Error
        // code received: 404".
        fail(TextUtils.isEmpty(message) ? "Error code received: " + statusCode : message, errorType, perkResponse);
    }

    private void notifySuccess(@NonNull final T data, @Nullable final String message) {
        // Notify listener if it is not null
        final OnRequestFinishedListener<T> requestFinishedListener = listenerRef != null ? listenerRef.remove() : null;
        listenerRef = null;
        if (requestFinishedListener != null) {
            // Callbacks run on the given executor, or on the main thread when none was supplied,
            // never on the thread that received the response.
            if (callbackExecutor != null) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        requestFinishedListener.onSuccess(data, message);
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        requestFinishedListener.onSuccess(data, message);
                    }
                });
            }

        } else {
            PerkLogger.w(TAG, "Listener is not valid any more that's why cannot inform the listener about successful response.");
        }

        releaseContext();
    }

    // Calls notifyFailure method with null value of Throwable
    private void fail(@NonNull final String message, @NonNull final ErrorType errorType,
                      @Nullable final PerkResponse<T> perkResponse) throws PerkRequestException {
        notifyFailure(message, errorType, perkResponse, null);
    }

    // Notifies the listener about the failure via listener callback or throws and exception
    // if sync call was called.
    private void notifyFailure(@NonNull final String message, @NonNull final ErrorType errorType,
                               @Nullable final PerkResponse<T> perkResponse, @Nullable final Throwable t)
            throws PerkRequestException {
        // Synchronous callers receive failures only as exceptions; the listener and context stay
        // as they are.
        if (synchronous) {
            throw new PerkRequestException(message, errorType, perkResponse, t);
        } else {
            // Notify listener about the network failure. If listener reference is null or empty,
            // it was removed due to request cancellation
            final OnRequestFinishedListener<T> requestFinishedListener = listenerRef != null ?
                    listenerRef.remove() : null;
            listenerRef = null;
            if (requestFinishedListener != null) {

                if (callbackExecutor != null) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            requestFinishedListener.onFailure(errorType, perkResponse);
                        }
                    });

                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            requestFinishedListener.onFailure(errorType, perkResponse);
                        }
                    });
                }
            } else {
                PerkLogger.w(TAG, "Listener is not valid any more " +
                        "that's why cannot inform the listener that there is an error while executing request.");
            }

            // The context is released after every asynchronous failure report, including when no
            // listener was left to notify.
            releaseContext();
        }
    }

    @NonNull
    private T handleNoConnection() throws PerkRequestException {
        // Retry to send request until Perk server is accessible or
        // number of retries is reached.
        return retry("There is no internet connection while executing request.", ErrorType.NETWORK_ERROR, null);
    }

    @NonNull
    private T handleServerError(final int statusCode, @Nullable final PerkResponse<T> perkResponse)
            throws PerkRequestException {
        // Check Perk server error message. If it is not possible to get the message,
        // populate user-friendly message for error.
        final String message = perkResponse != null ? perkResponse.getMessage() : null;
        final ErrorType errorType = ErrorType.SERVER_ERROR;
        errorType.setResponseCode(statusCode);
        // Retry to send request until Perk server is accessible or
        // number of retries is reached.
        return retry(TextUtils.isEmpty(message) ? "Perk server is not responding" : message,
                errorType, perkResponse);
    }

    @NonNull
    private T retry(@NonNull final String failureMessage, @NonNull final ErrorType errorType,
                    @Nullable final PerkResponse<T> perkResponse) throws PerkRequestException {
        // Increment retry count and give the request one more chance to succeed.
        retryCount++;
        // Retries are counted across the whole life of this instance, including those after a
        // session refresh, so a request is sent at most three times in total (the first send plus
        // two retries) before the stored failure is reported.
        if (retryCount < 3) {
            if (synchronous) {
                try {
                    // A Call can be executed only once, so a fresh clone is executed.
                    return handleHttpResponse(call.clone().execute());
                } catch (final Exception e) {
                    // Any failure on the synchronous retry is rethrown with the error type of the
                    // failure that triggered the retry, not the type of the new exception.
                    throw new PerkRequestException(e.getMessage(), errorType, null, e);
                }
            } else {
                // A Retrofit Call can be executed only once, so each asynchronous retry enqueues a
                // fresh clone with this object as callback; the result comes back through
                // onResponse or onFailure.
                call.clone().enqueue(this);
                return null;
            }
        } else {
            fail(failureMessage, errorType, perkResponse);
            return null;
        }
    }

    // Rethrows the given throwable without requiring it to be declared.
    private static <E extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws E {
        // The cast is unchecked and erased, so no cast happens at runtime and any Throwable passes
        // through unchanged; the declared RuntimeException return type exists only so callers can
        // write "throw".
        throw (E) thrown;
    }

    // ************************************************************************************
    // PerkRequest methods
    // ************************************************************************************

    /**
     * Method for implementation of {@link PerkRequest#cancel()}.
     * Sends request to Retrofit to best effort cancellation operation.
     */
    @Override
    public void cancel() {
        // Best-effort cancellation of the current call only; clones already enqueued by retry or
        // by a session refresh are not cancelled by this.
        call.cancel();
    }

    /**
     * Method for implementation of {@link PerkRequest#clone()}
     * Creates a new duplicate instance of the {@link PerkRequest} instance
     * by cloning its original instance.
     *
     * @return New instance of cloned {@link PerkRequest} instance.
     */
    @NonNull
    @Override
    public PerkRequest<T> clone() {
        // Clone the request and return it
        return new RetrofitPerkRequest<>(call.clone(), callbackExecutor, dataClass);
    }

    /**
     * Method for implementation of {@link PerkRequest#executeAsync(Context, OnRequestFinishedListener)}.
     * Executes the request returned from corresponding Retrofit Api method
     * asynchronously and notifies the listener when it is finished.
     *
     * @param context  Application context which is used for session refresh.
     * @param listener Listener to be executed once request is executed.
     *                 <b>NOTE:</b> Listener reference passed is kept as a weak reference. That's
     *                 why, it is probably removed at a random stage during operations of Perk Request.
     */
    @Override
    public void executeAsync(@NonNull final Context context, @NonNull final OnRequestFinishedListener<T> listener) {
        // Releases any context from an earlier execution of this instance before a new one is
        // stored.
        releaseContext();

        // Only the application context is held, and only weakly, so an Activity passed in is not
        // kept alive by a pending request.
        contextRef = new PerkWeakReference<>(context.getApplicationContext());
        // Set application context for APIRequest facade
        APIRequestFacade.INSTANCE.setApplicationContext(context.getApplicationContext());
        // A listener from an earlier execution is dropped so only the newest listener is notified.
        if (listenerRef != null) {
            // Check listener reference and release it if needed
            listenerRef.clear();
            listenerRef = null;
        }
        listenerRef = new PerkWeakReference<>(listener);
        // Cleared here because a previous executeSync on this instance may have set it.
        synchronous = false;

        // Get authenticated session details. If the token is expired,
        // then refresh it before performing the actual request.
        if (call.request() != null &&
                call.request().url() != null &&
                TextUtils.equals(call.request().url().encodedPath(), "/tokens")) {
            call.enqueue(this);
        } else {
            final AuthenticatedSession authenticatedSession =
                    AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(context);
            // With no stored session, or one whose token has not expired, the request is sent as
            // is; a 401 response later leads into handleUnauthorized.
            if (authenticatedSession == null || !authenticatedSession.isTokenExpired()) {
                // Send the request with the current session, otherwise request will fail later on.
                call.enqueue(this);
            } else {
                // Refresh access token before sending the request
                AuthAPIRequestController.INSTANCE.refreshAuthenticationSession(context, this);
            }
        }
    }

    /**
     * Method for implementation of {@link PerkRequest#executeSync(Context)}}.
     * Executes the request returned from corresponding Retrofit Api method
     * synchronously and returns response result as return value or throws an
     * {@link PerkRequestException} if there is an error.
     *
     * @param context Application context which is used for authentication session refresh.
     * @return Data instance that is returned from Perk API as a part of successful response body.
     * If there is no data, then null is returned.
     * @throws PerkRequestException Exception thrown if there is any wrongdoing while processing
     *                              the request.
     */
    @NonNull
    @Override
    public T executeSync(@NonNull final Context context) {
        try {
            releaseContext();
            contextRef = new PerkWeakReference<>(context.getApplicationContext());
            // Set application context for APIRequest facade
            APIRequestFacade.INSTANCE.setApplicationContext(context.getApplicationContext());

            // Set before any handler runs, because fail and notifyFailure decide from this flag
            // whether to throw or to call the listener.
            synchronous = true;
            try {
                if (call.request() == null ||
                        call.request().url() == null ||
                        !TextUtils.equals(call.request().url().encodedPath(), "/tokens")) {
                    // Get authenticated session details. If the token is expired,
                    // then refresh it before performing the actual request.
                    final AuthenticatedSession authenticatedSession =
                            AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(context);
                    // A refresh failure throws here, before the request is sent, and reaches the
                    // caller through the PerkRequestException catch below.
                    if (authenticatedSession != null && authenticatedSession.isTokenExpired()) {
                        AuthAPIRequestController.INSTANCE.refreshAuthenticationSessionSync(context);
                    }
                }
                return handleHttpResponse(call.execute());
            } catch (final PerkRequestException requestException) {
                // Rethrown as is so it is not wrapped again by the generic Exception branch below.
                throw requestException;
            } catch (final Exception e) {
                throw new PerkRequestException("Error while executing request",
                        ErrorType.UNEXPECTED_ERROR, null, e);
            }
        } catch (final Throwable thrown) {
            // The generic argument lets a checked PerkRequestException leave this method even
            // though executeSync declares no checked exceptions; callers still receive the
            // original exception object, not a wrapper.
            throw RetrofitPerkRequest.<RuntimeException>sneakyThrow(thrown);
        }
    }

    // ************************************************************************************
    // OnAuthenticatedSessionRefreshedListener methods
    // ************************************************************************************

    /**
     * Method for the abstract implementation of {@link AuthAPIRequestController.OnAuthenticatedSessionRefreshedListener}.
     * Executes this (Request) object once authentication session is refreshed successfully.
     *
     * @param session Authenticated session details when it is refreshed.
     */
    @Override
    public void onAuthenticationSessionRefreshed(@Nullable final AuthenticatedSession session) {
        if (session != null) {
            // Once authenticated session is refreshed, try to
            // execute actual data operation request again.
            call.clone().enqueue(this);
        } else {
            try {
                // Notify listener about the error
                final ErrorType errorType = ErrorType.UNAUTHORIZED;
                errorType.setResponseCode(401);
                // fail only throws in synchronous mode, and refresh callbacks come only from the
                // asynchronous path, so the catch guards unexpected errors rather than a normal
                // outcome.
                fail("User's session is not authenticated", errorType, null);
            } catch (final Exception e) {
                PerkLogger.e(TAG, "Error occurred while handling failure response " +
                        "and listener is not notified about it.");
            }
        }
    }

    // ************************************************************************************
    // Callback Retrofit methods
    // ************************************************************************************

    /**
     * Method for the implementation of {@link Callback#onFailure(Call, Throwable)} method.
     * Handles error and notifies listener about it.
     *
     * @param call Retrofit call object invoked for the corresponding API.
     * @param t    Throwable instance occurred while calling the API.
     */
    @Override
    public void onFailure(final Call<PerkResponse<T>> call, final Throwable t) {
        try {
            // Failures while reporting a failure are only logged, so the listener may never be
            // called in that case.
            handleFailure(t);
        } catch (final Throwable th) {
            PerkLogger.e(TAG, "Error occurred while handling failure response " +
                    "and listener is not notified about it.", th);
        }
    }

    /**
     * Method for the implementation of {@link Callback#onResponse(Call, Response)}.
     * Handles response and notifies changes to listener.
     *
     * @param call     Retrofit call object invoked for the corresponding API.
     * @param response Response returned from Perk server.
     */
    @Override
    public void onResponse(final Call<PerkResponse<T>> call, final Response<PerkResponse<T>> response) {
        try {
            // Errors in handling are only logged, because throwing from a Retrofit callback would
            // not reach the caller.
            handleHttpResponse(response);
        } catch (final Throwable t) {
            PerkLogger.e(TAG, "Error occurred while handling failure response " +
                    "and listener is not notified about it.", t);
        }
    }
}
