package com.jalsafen.referralprogram.aphone;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalsafen.referralprogram.aphone.controller.APICallsController;
import com.jalsafen.referralprogram.aphone.models.userInfoModel.UserInfo;
import com.jalsafen.referralprogram.aphone.models.userInfoModel.UserInfoModel;
import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.auth.AuthenticatedSession;
import com.jalsafen.request.auth.SecretKeys;
import com.jalsafen.request.auth.SecretKeysRequester;
import com.jalsafen.request.model.Data;
import com.jalsafen.request.model.Gender;
import com.jalsafen.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sessions on the stand-in server for the referral tests: users sign up and log in through the
 * request library, as the app does.
 */
final class ReferralTestSupport {

    /** The host application's part the request library needs: its secret keys. */
    public static class App extends Application implements SecretKeysRequester {
        @NonNull
        @Override
        public SecretKeys getSecretKeys() {
            return new SecretKeys("api-key", "client", "product", "prod-key", "dev-key");
        }
    }

    static final String PASSWORD = "secret123";

    private ReferralTestSupport() {
    }

    static Context context() {
        StandInServer.shared();
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Signs up (which logs in) a new user; the session becomes the current one. */
    static void signUp(String email) throws Exception {
        Result<AuthenticatedSession> result = new Result<>();
        AuthAPIRequestController.INSTANCE.registerWithEmail(context(), email, PASSWORD, PASSWORD, Gender.FEMALE, new Date(0), result);
        result.await();
    }

    static void logIn(String email) throws Exception {
        Result<AuthenticatedSession> result = new Result<>();
        AuthAPIRequestController.INSTANCE.authenticateWithEmail(context(), email, PASSWORD, result);
        result.await();
    }

    /** The current user as the referral library reads it. */
    static UserInfo user() throws Exception {
        Result<UserInfoModel> result = new Result<>();
        APICallsController.INSTANCE.getUserDetails(context(), result);
        return result.await().getUserInfo();
    }

    /** The current user enters the code, as ReferralValidationActivity sends it. */
    static void redeem(String code) throws Exception {
        Result<Data> result = new Result<>();
        APICallsController.INSTANCE.redeemReferralCode(context(), result, code);
        result.await();
    }

    /** A new user who enters the referrer's code; the referrer is logged in again after. */
    static void addTeammate(String referrerEmail, String code, String email) throws Exception {
        signUp(email);
        redeem(code);
        logIn(referrerEmail);
    }

    static String email(String name) {
        return name + System.nanoTime() + "@mail.example";
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Holds a request's answer; a failure fails the test. */
    static final class Result<T> implements OnRequestFinishedListener<T> {
        private T data;
        private String failure;

        @Override
        public void onSuccess(@NonNull T data, @Nullable String message) {
            this.data = data;
        }

        @Override
        public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<T> response) {
            failure = errorType + " " + (response == null ? "" : response.getMessage());
        }

        T await() throws Exception {
            ReferralTestSupport.await(() -> data != null || failure != null);
            assertTrue("request failed: " + failure, failure == null);
            return data;
        }
    }
}
