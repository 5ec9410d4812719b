/*
 * Both tests seed a user without a gender, one also without a birthday, and hand the work to
 * submitOverlay. The helper signs in and triggers the user fetch that starts
 * UserUpdateOverlayActivity. It then fills in whatever is missing, submits and waits for the
 * overlay to finish. Last, it clears the cached user and fetches again, so the User it returns
 * reflects what the server stored rather than what the app held.
 */
package com.jalsafen.scratchandwin.aphone.authentication;

import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.app;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.fresh;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.open;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.pickDate;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.pickItem;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.signIn;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.started;
import static com.jalsafen.scratchandwin.aphone.PlayTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.databinding.DataBindingUtil;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateOverlayActivity;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityUserUpdateOverlayBinding;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.scratchandwin.aphone.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After a user fetch that lacks the date of birth or gender the overlay asks for them, and the
 * server stores what was submitted, the birthday as yyyy-MM-dd.
 */
@RunWith(RobolectricTestRunner.class)
public class UserUpdateOverlayTest {

    /** Signs in, fetches the user as the app does after log-in and submits the overlay that follows. */
    private static User submitOverlay(String email, boolean pickDate, String shownDate) throws Exception {
        signIn(email, "secret123");
        // This fetch, not signIn, is what makes the app start the overlay, so it must come before
        // the overlay is looked for.
        PerkUserManager.INSTANCE.getUserInfo(app());
        final UserUpdateOverlayActivity overlay = open(started(UserUpdateOverlayActivity.class));
        ActivityUserUpdateOverlayBinding b = DataBindingUtil.findBinding(overlay.findViewById(R.id.prompt_overlay_dob));
        b.executePendingBindings();
        // Submit starts disabled while a field is empty; it enables only after both fields hold
        // text.
        assertFalse(b.promptOverlaySubmit.isEnabled());
        // When the server already holds a birthday the field arrives filled, so the picker is
        // skipped and the shown date comes from the stored value.
        if (pickDate) {
            b.promptOverlayDob.performClick();
            pickDate(1990, 2, 15);
        }
        b.promptOverlayGender.performClick();
        pickItem(0);
        b.executePendingBindings();
        // Two binding passes are needed: the first applies the picked texts and the second applies
        // the submit state that depends on them.
        b.executePendingBindings();
        assertEquals(shownDate, b.promptOverlayDob.getText().toString());
        assertEquals("Male", b.promptOverlayGender.getText().toString());
        b.promptOverlaySubmit.performClick();
        await(() -> overlay.isFinishing());
        // Clearing the cached user means the wait below can only be met by the answer to the new
        // fetch.
        PerkUserManager.INSTANCE.getUser().set(null);
        PerkUserManager.INSTANCE.getUserInfo(app());
        await(() -> PerkUserManager.INSTANCE.getUser().get() != null);
        return PerkUserManager.INSTANCE.getUser().get();
    }

    @Test
    public void overlayStoresPickedBirthdayAndGender() throws Exception {
        fresh().addUser("cid@mail.test", "secret123", null, null);
        User user = submitOverlay("cid@mail.test", true, "15-Mar-1990");
        assertEquals("1990-03-15", user.getBirthday());
        assertEquals("male", user.getGender());
    }

    @Test
    public void overlayKeepsStoredBirthdayWhenOnlyGenderIsMissing() throws Exception {
        fresh().addUser("dee@mail.test", "secret123", null, "1985-07-04");
        // The stored 1985-07-04 is shown as 04-Jul-1985 and must come back unchanged after a
        // submit that only adds the gender.
        User user = submitOverlay("dee@mail.test", false, "04-Jul-1985");
        assertEquals("1985-07-04", user.getBirthday());
        assertEquals("male", user.getGender());
    }
}
