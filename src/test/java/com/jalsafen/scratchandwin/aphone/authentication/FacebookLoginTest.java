package com.jalsafen.scratchandwin.aphone.authentication;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.app;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.fresh;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.open;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.jalsafen.request.auth.AuthAPIRequestController;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginActivity;
import com.jalsafen.scratchandwin.aphone.authentication.signup.SignupActivity;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Date;

/**
 * Facebook log-in and sign-up through the served Facebook SDK. Facebook's own sign-in is out of
 * reach, so its outcome comes back as the SDK's FacebookActivity hands it to the app (the activity
 * result into the CallbackManager); the app then signs in at the stand-in server with the social
 * grant and reaches home.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @Before
    public void noAccounts() {
        fresh();
        // The profile request the app sends to Facebook after log-in goes to a name that never
        // resolves (RFC 2606), so it fails at once instead of reaching Facebook
        FacebookSdk.setFacebookDomain("facebook.invalid");
    }

    /** Clicks the screen's Facebook button and returns the SDK's request to its FacebookActivity. */
    private static ShadowActivity.IntentForResult facebookRequest(Activity screen, int button) {
        screen.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    /** The result FacebookActivity sets: a LoginClient.Result (package-private) made from its parcel form. */
    private static void facebookAnswers(Activity screen, ShadowActivity.IntentForResult request, int resultCode,
                                        String code, AccessToken token, String error) throws Exception {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(code);
        parcel.writeParcelable(token, 0);
        parcel.writeString(error);
        parcel.writeString(null);
        parcel.writeParcelable(request.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request"), 0);
        parcel.writeInt(-1);
        parcel.writeInt(-1);
        parcel.setDataPosition(0);
        Parcelable.Creator<?> results = (Parcelable.Creator<?>) Class.forName("com.facebook.login.LoginClient$Result")
                .getField("CREATOR").get(null);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) results.createFromParcel(parcel));
        parcel.recycle();
        shadowOf(screen).receiveResult(request.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AccessToken token(String value) {
        return new AccessToken(value, app().getString(R.string.facebook_app_id), "10001", Collections.singleton("email"),
                null, AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 3600000L), new Date(), null);
    }

    @Test
    public void facebookLoginCancelAndErrorStayThenSuccessReachesHome() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        facebookAnswers(login, facebookRequest(login, R.id.ib_fb_wrapper), Activity.RESULT_CANCELED, "CANCEL", null, null);
        facebookAnswers(login, facebookRequest(login, R.id.ib_fb_wrapper), Activity.RESULT_OK, "ERROR", null, "Login failed");
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertEquals("only Facebook's screen started", FacebookActivity.class.getName(), next.getComponent().getClassName());
        }
        assertFalse(login.isFinishing());
        assertNull(AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(app()));

        facebookAnswers(login, facebookRequest(login, R.id.ib_fb_wrapper), Activity.RESULT_OK, "SUCCESS", token("fb-ann"), null);
        started(HomeActivity.class);
        assertTrue(login.isFinishing());
        assertNotNull(AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(app()));
    }

    @Test
    public void facebookSignupReachesHome() throws Exception {
        SignupActivity signup = open(SignupActivity.class);
        facebookAnswers(signup, facebookRequest(signup, R.id.ib_signup_fb_wrapper), Activity.RESULT_OK, "SUCCESS", token("fb-bea"), null);
        started(HomeActivity.class);
        assertTrue(signup.isFinishing());
        assertNotNull(AuthAPIRequestController.INSTANCE.getCurrentAuthenticatedSessionDetails(app()));
    }
}
