package com.jalsafen.scratchandwin.aphone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.auth.AuthenticatedSession;
import com.jalsafen.request.model.Gender;
import com.jalsafen.scratchandwin.aphone.admanager.SnwAdActivity;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Date;
import java.util.concurrent.Callable;

/**
 * A player on the stand-in server for the home, game, result and tab tests: a fresh server state,
 * a new user signed up (and so logged in) through the request library as the sign-up screen does,
 * and helpers that follow the screens the app starts.
 */
public final class PlayTestSupport {

    private PlayTestSupport() {
    }

    public static StandInServer server() {
        return StandInServer.shared();
    }

    /** Resets the server and signs up a new player (20 points, 3 tokens); returns the e-mail. */
    public static String newPlayer() throws Exception {
        server().reset();
        PerkUserManager.INSTANCE.getUser().set(null);
        String email = "player" + System.nanoTime() + "@mail.example";
        final String[] failure = {null};
        final boolean[] done = {false};
        AuthAPIRequestController.INSTANCE.registerWithEmail(RuntimeEnvironment.getApplication(), email, "secret123", "secret123",
                Gender.FEMALE, new Date(0), new OnRequestFinishedListener<AuthenticatedSession>() {
                    @Override
                    public void onSuccess(@NonNull AuthenticatedSession session, @Nullable String message) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(@NonNull ErrorType errorType, @Nullable PerkResponse<AuthenticatedSession> response) {
                        failure[0] = errorType + " " + (response == null ? "" : response.getMessage());
                        done[0] = true;
                    }
                });
        await(() -> done[0]);
        assertTrue("sign-up failed: " + failure[0], failure[0] == null);
        return email;
    }

    /** Idles the main looper until the condition holds (15 s at most) while the server answers. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** The activity the given one started next, which must be of the expected class. */
    public static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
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

    /** Starts the activity of the intent as the system would, and waits until it is shown. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Runs the ad placement the caller started for a result (SnwAdActivity and the ad activity
     * its waterfall opens) and hands the ad screen's result back to the caller.
     */
    public static Intent runAdFor(Activity caller) throws Exception {
        ShadowActivity.IntentForResult request = nextForResult(caller, SnwAdActivity.class);
        ActivityController<SnwAdActivity> controller = Robolectric.buildActivity(SnwAdActivity.class, request.intent).setup();
        SnwAdActivity ad = controller.get();
        await(() -> {
            ShadowActivity.IntentForResult network = shadowOf(ad).getNextStartedActivityForResult();
            if (network != null && network.requestCode >= 0) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(network.intent.getComponent().getClassName());
                Activity adNetwork = Robolectric.buildActivity(type, network.intent).setup().get();
                await(adNetwork::isFinishing);
                shadowOf(ad).receiveResult(network.intent, shadowOf(adNetwork).getResultCode(), shadowOf(adNetwork).getResultIntent());
            }
            return ad.isFinishing();
        });
        Intent result = shadowOf(ad).getResultIntent();
        shadowOf(caller).receiveResult(request.intent, shadowOf(ad).getResultCode(), result);
        controller.destroy();
        return result;
    }
}
