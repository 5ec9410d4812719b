package com.jalsafen.scratchandwin.aphone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalsafen.referralprogram.aphone.controller.APICallsController;
import com.jalsafen.referralprogram.aphone.models.userInfoModel.UserInfo;
import com.jalsafen.referralprogram.aphone.models.userInfoModel.UserInfoModel;
import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.auth.AuthenticatedSession;
import com.jalsafen.request.model.Data;
import com.jalsafen.request.model.Gender;
import com.jalsafen.request.util.PreferenceStore;
import com.jalsafen.scratchandwin.aphone.admanager.SnwAdActivity;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.standin.StandInServer;
import com.obrorix.CommercialBreakSDKActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * The steps the tests share: the stand-in server and players signed up or in through the request
 * library as the app's screens do, waiting while the server answers, the screens the app starts,
 * the dialogs it shows, and the ad placements it runs.
 */
public final class PlayTestSupport {

    public static final String PASSWORD = "secret123";

    /** The application of the test before; requests it left under way read their token from its preferences. */
    private static Application earlier;

    private PlayTestSupport() {
    }

    public static StandInServer server() {
        return StandInServer.shared();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stand-in server with no accounts, and the app with no session and no user. */
    public static StandInServer fresh() {
        server().reset();
        // Removed before the session is cleared, so such a request cannot load it back
        if (earlier != null) {
            PreferenceStore.INSTANCE.remove(earlier, "perk_token");
        }
        earlier = app();
        AuthAPIRequestController.INSTANCE.resetAuthenticationSession(app());
        PerkUserManager.INSTANCE.getUser().set(null);
        return server();
    }

    /** A fresh server and a new player signed up (20 points, 3 tokens); returns the e-mail. */
    public static String newPlayer() throws Exception {
        fresh();
        String email = email("player");
        signUp(email);
        return email;
    }

    public static String email(String name) {
        return name + System.nanoTime() + "@mail.example";
    }

    /** Signs up (which logs in) a new user as the sign-up screen does; the session becomes the current one. */
    public static void signUp(String email) throws Exception {
        Result<AuthenticatedSession> result = new Result<>();
        AuthAPIRequestController.INSTANCE.registerWithEmail(app(), email, PASSWORD, PASSWORD, Gender.FEMALE, new Date(0), result);
        result.await();
    }

    /** Signs in with the password grant as the log-in screen does. */
    public static void signIn(String email, String password) throws Exception {
        Result<AuthenticatedSession> result = new Result<>();
        AuthAPIRequestController.INSTANCE.authenticateWithEmail(app(), email, password, result);
        result.await();
    }

    /** The current user as the referral library reads it. */
    public static UserInfo user() throws Exception {
        Result<UserInfoModel> result = new Result<>();
        APICallsController.INSTANCE.getUserDetails(app(), result);
        return result.await().getUserInfo();
    }

    /** The current user enters the code, as ReferralValidationActivity sends it. */
    public static void redeem(String code) throws Exception {
        Result<Data> result = new Result<>();
        APICallsController.INSTANCE.redeemReferralCode(app(), result, code);
        result.await();
    }

    /**
     * Runs the main looper, frames and clock included, until the condition holds (15 s at most);
     * the server answers on its own threads.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** The next screen of this class the app starts; screens started before it are passed over. */
    public static Intent started(Class<? extends Activity> screen) throws Exception {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * The next activity started for a result, of the expected class. Robolectric also lists plain
     * starts here (request code -1); those are passed over.
     */
    public static ShadowActivity.IntentForResult nextForResult(Activity activity, Class<?> expected) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull("nothing started for a result, expected " + expected.getSimpleName(), started);
        } while (started.requestCode < 0);
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Creates, starts and resumes the screen the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Waits for a dialog with this message and returns it. */
    public static AlertDialog dialogSaying(String message) throws Exception {
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog != null && dialog.isShowing() ? (TextView) dialog.findViewById(android.R.id.message) : null;
            return text != null && message.contentEquals(text.getText());
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Sets the date in the date picker the app shows and presses OK. */
    public static void pickDate(int year, int month, int day) {
        shadowOf(getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks the item at this position in the list dialog the app shows. */
    public static void pickItem(int position) {
        shadowOf(getMainLooper()).idle();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        list.getListView().performItemClick(null, position, position);
    }

    /** Runs the ad placement the caller started for a result and hands the ad screen's result back to the caller. */
    public static Intent runAdFor(Activity caller) throws Exception {
        ShadowActivity.IntentForResult request = nextForResult(caller, SnwAdActivity.class);
        SnwAdActivity ad = runAd(request.intent);
        Intent result = shadowOf(ad).getResultIntent();
        shadowOf(caller).receiveResult(request.intent, shadowOf(ad).getResultCode(), result);
        return result;
    }

    /**
     * Runs SnwAdActivity for the intent and each ad activity its waterfall opens (with the
     * commercial break screen the obrorix SDK opens), and returns it once it has finished.
     */
    public static SnwAdActivity runAd(Intent intent) throws Exception {
        ActivityController<SnwAdActivity> controller = Robolectric.buildActivity(SnwAdActivity.class, intent).setup();
        SnwAdActivity ad = controller.get();
        await(() -> {
            ShadowActivity.IntentForResult network = shadowOf(ad).getNextStartedActivityForResult();
            // an ad activity (not a permission request, which names none)
            if (network != null && network.requestCode >= 0 && network.intent.getComponent() != null) {
                Activity adNetwork = open(network.intent);
                await(() -> {
                    Intent started = shadowOf(adNetwork).getNextStartedActivity();
                    if (started != null && started.getComponent() != null
                            && CommercialBreakSDKActivity.class.getName().equals(started.getComponent().getClassName())) {
                        open(started);
                    }
                    return adNetwork.isFinishing();
                });
                shadowOf(ad).receiveResult(network.intent, shadowOf(adNetwork).getResultCode(), shadowOf(adNetwork).getResultIntent());
            }
            return ad.isFinishing();
        });
        controller.destroy();
        return ad;
    }

    /** The web view in this view's tree. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Holds a request's answer; a failure fails the test. */
    public static final class Result<T> implements OnRequestFinishedListener<T> {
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

        public T await() throws Exception {
            PlayTestSupport.await(() -> data != null || failure != null);
            assertTrue("request failed: " + failure, failure == null);
            return data;
        }
    }
}
