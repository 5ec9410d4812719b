package com.jalsafen.scratchandwin.aphone.authentication;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.jalsafen.request.ErrorType;
import com.jalsafen.request.OnRequestFinishedListener;
import com.jalsafen.request.PerkResponse;
import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.request.auth.AuthenticatedSession;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Steps the sign-in tests share: a fresh stand-in server and no session, waiting while the server
 * answers, the screens the app starts, and the dialog it shows.
 */
public final class ServerSteps {

    private ServerSteps() {
    }

    /** The stand-in server with no accounts, and the app with no session and no user. */
    public static StandInServer fresh() {
        StandInServer server = StandInServer.shared();
        server.reset();
        AuthAPIRequestController.INSTANCE.resetAuthenticationSession(app());
        PerkUserManager.INSTANCE.getUser().set(null);
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, frames included, until the condition holds; the server answers on its
     * own threads.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        final long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** The next screen of this class the app starts; screens started before it are passed over. */
    public static Intent started(final Class<? extends Activity> screen) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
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
    public static AlertDialog dialogSaying(final String message) throws Exception {
        waitFor("a dialog saying " + message, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                TextView text = dialog != null && dialog.isShowing() ? (TextView) dialog.findViewById(android.R.id.message) : null;
                return text != null && message.contentEquals(text.getText());
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Sets the date in the date picker the app shows and presses OK. */
    public static void pickDate(int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks the item at this position in the list dialog the app shows. */
    public static void pickItem(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        list.getListView().performItemClick(null, position, position);
    }

    /** Signs in with the password grant as the log-in screen does, and waits for the session. */
    public static void signIn(String email, String password) throws Exception {
        final boolean[] done = new boolean[1];
        AuthAPIRequestController.INSTANCE.authenticateWithEmail(app(), email, password,
                new OnRequestFinishedListener<AuthenticatedSession>() {
                    @Override
                    public void onSuccess(AuthenticatedSession session, String message) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(ErrorType errorType, PerkResponse<AuthenticatedSession> response) {
                        fail("sign-in failed: " + errorType);
                    }
                });
        waitFor("the session", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        assertNotNull(AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(app()));
    }
}
