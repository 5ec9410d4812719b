/*
 * One test walks sign-up from the walkthrough: it fills in the e-mail and password, picks a
 * birthday and a gender from their pickers, and submits twice. The first submit uses an address
 * the server already holds and must end in the server's refusal dialog. The second runs under an
 * Arabic (Egypt) default locale and must end in the confirm-email dialog, home, and a fetched user
 * whose birthday and gender match the picks. A last check that the sign-up screen started nothing
 * further shows that no info-completion overlay follows.
 */
package com.jalsafen.scratchandwin.aphone.authentication;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.dialogSaying;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.fresh;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.open;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.pickDate;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.pickItem;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.started;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.signup.SignupActivity;
import com.jalsafen.scratchandwin.aphone.databinding.ActivitySignupBinding;
import com.jalsafen.scratchandwin.aphone.homescreen.HomeActivity;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.scratchandwin.aphone.user.User;
import com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity;
import com.jalsafen.standin.StandInServer;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E-mail sign-up with date of birth and gender creates the account on the stand-in server and
 * logs the app in; a taken e-mail shows the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @Test
    public void signupCreatesAccountWithBirthdayAndGenderThenHome() throws Exception {
        StandInServer server = fresh();
        // This account exists before the form is filled, so the first submit meets the duplicate
        // e-mail case.
        server.addUser("taken@mail.test", "secret123", "male", "1980-01-01");
        WalkthroughActivity walkthrough = open(WalkthroughActivity.class);
        walkthrough.findViewById(R.id.id_walkthrough_signup).performClick();
        SignupActivity signup = open(started(SignupActivity.class));
        ActivitySignupBinding b = DataBindingUtil.findBinding(signup.findViewById(R.id.id_signup_email));

        b.idSignupEmail.setText("taken@mail.test");
        b.idSignupPassword.setText("secret123");
        b.idSignupDob.performClick();
        // The month is zero-based: 2 is March, so the pick shows as 15-Mar-1990 and comes back
        // from the server as 1990-03-15.
        pickDate(1990, 2, 15);
        b.idSignupGender.performClick();
        // Item 1 of the gender list is Female, as the check below confirms; UserUpdateOverlayTest
        // picks item 0 for Male.
        pickItem(1);
        // The picked texts enable the button, which binds on the next pass
        b.executePendingBindings();
        b.executePendingBindings();
        assertEquals("15-Mar-1990", b.idSignupDob.getText().toString());
        assertEquals("Female", b.idSignupGender.getText().toString());
        assertTrue(b.idLoginBtn.isEnabled());
        b.idLoginBtn.performClick();
        // The form keeps its values after this dialog, so only the e-mail needs changing before
        // the second submit.
        dialogSaying("This email is already registered").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        b.idSignupEmail.setText("bea@mail.test");
        // On a device whose language writes other digits the date still goes out in ASCII
        Locale deviceLocale = Locale.getDefault();
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            // Only the submit click runs under the other locale, and the finally block restores
            // the default even if the click throws, so later tests are not left with it.
            b.idLoginBtn.performClick();
        } finally {
            Locale.setDefault(deviceLocale);
        }
        dialogSaying("Don't forget to confirm your email to unlock your points.")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(HomeActivity.class);
        assertTrue(signup.isFinishing());
        // The user is loaded after home is started, so the test waits for it before reading any
        // field.
        await(() -> PerkUserManager.INSTANCE.getUser().get() != null);
        User user = PerkUserManager.INSTANCE.getUser().get();
        assertEquals("bea@mail.test", user.getUEmail());
        // Reading 1990-03-15 back in Western digits shows the date was sent in ASCII while ar-EG
        // was the default.
        assertEquals("1990-03-15", user.getBirthday());
        assertEquals("female", user.getGender());
        // Both are known, so no overlay asks for them
        assertNull(shadowOf(signup).getNextStartedActivity());
    }
}
