/*
 * One test walks the e-mail log-in against a server that the @Before seeds with a single account.
 * It first checks that the choice screen's Log in view starts LoginActivity, then opens
 * LoginActivity from the walkthrough and works through the form. The form steps are the local
 * e-mail checks, a wrong password that the server refuses with a dialog, and the right password
 * reaching home. Home is then built one lifecycle step at a time so the user fetch can finish
 * after create and before the screen shows, and the tool bar must come to show 20 points and 3
 * tokens.
 */
package com.jalsafen.scratchandwin.aphone.authentication;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.dialogSaying;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.fresh;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.open;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.started;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginActivity;
import com.jalsafen.scratchandwin.aphone.authentication.loginsignupplay.LoginSignupPlayActivity;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityLoginBinding;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * E-mail log-in from the walkthrough and from the log-in/sign-up/play screen, against the
 * stand-in server: the form's own errors, the server's refusal, and home with the balances.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void account() {
        // Every test gets a fresh server holding ann with the password secret123, and the log-in
        // steps below rely on exactly that pair.
        fresh().addUser("ann@mail.test", "secret123", "female", "1990-03-15");
    }

    private static void assertError(ActivityLoginBinding b, String error) {
        // The error text and its visibility are bound data, so pending bindings are run first;
        // without this the check would read the state from before the click.
        b.executePendingBindings();
        assertEquals(View.VISIBLE, b.idLoginErrorTxt.getVisibility());
        assertEquals(error, b.idLoginErrorTxt.getText().toString());
    }

    @Test
    public void loginShowsErrorsThenHomeWithBalances() throws Exception {
        LoginSignupPlayActivity choice = open(LoginSignupPlayActivity.class);
        ArrayList<View> buttons = new ArrayList<>();
        // findViewsWithText can match more than one view with the Log in label, and the test
        // presses the last match in the view tree.
        choice.getWindow().getDecorView().findViewsWithText(buttons, choice.getString(R.string.log_in), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(buttons.size() - 1).performClick();
        started(LoginActivity.class);
        assertTrue(choice.isFinishing());

        WalkthroughActivity walkthrough = open(WalkthroughActivity.class);
        walkthrough.findViewById(R.id.id_walkthrough_login).performClick();
        LoginActivity login = open(started(LoginActivity.class));
        // The binding is found through one of its views, so the test can set the fields and read
        // the error view directly.
        ActivityLoginBinding b = DataBindingUtil.findBinding(login.findViewById(R.id.id_login_email));

        b.idLoginPassword.setText("secret123");
        // The e-mail is still empty, so the keyboard's Done action on the password submits the
        // form and local validation answers Invalid email.
        b.idLoginPassword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertError(b, "Invalid email");
        // An address without @ fails the same local check, this time through the button.
        b.idLoginEmail.setText("ann.mail.test");
        b.idLoginBtn.performClick();
        assertError(b, "Invalid email");

        b.idLoginEmail.setText("ann@mail.test");
        b.idLoginPassword.setText("wrong12");
        b.idLoginBtn.performClick();
        // A well-formed e-mail with a wrong password passes the local checks, so the refusal comes
        // from the server as a dialog and the screen stays open.
        dialogSaying("Invalid email or password").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(!login.isFinishing());

        b.idLoginPassword.setText("secret123");
        b.idLoginBtn.performClick();
        Intent toHome = started(HomeActivity.class);
        assertTrue(login.isFinishing());
        // The user arrives after home has bound its tool bar and before the bar is on screen
        ActivityController<HomeActivity> starting = Robolectric.buildActivity(HomeActivity.class, toHome).create();
        await(() -> PerkUserManager.INSTANCE.getUser().get() != null);
        final HomeActivity home = starting.start().postCreate(null).resume().visible().get();
        // 20 points and 3 tokens are the balances the server gives a newly added user, the same
        // figures the web pages show in WebPagesTest.
        await(() -> "20".contentEquals(((TextView) home.findViewById(R.id.perk_points)).getText()) && "3".contentEquals(((TextView) home.findViewById(R.id.perk_tokens)).getText()));
    }
}
