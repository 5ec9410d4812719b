package com.jalsafen.scratchandwin.aphone.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.appupdate.VersionCheckActivity;
import com.jalsafen.scratchandwin.aphone.game.RateusPopupActivity;
import com.jalsafen.scratchandwin.aphone.homescreen.FBLikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update prompt and the two popups, started as the app starts them: their bound layouts show
 * the texts and buttons the activities look up, and the buttons do their jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndPopupScreensTest {

    @Test
    public void versionUpdateHidesCloseOnlyWhenForced() {
        Intent forced = new Intent(RuntimeEnvironment.getApplication(), VersionCheckActivity.class)
                .putExtra("force", true);
        Activity a = Robolectric.buildActivity(VersionCheckActivity.class, forced).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.id_version_update_close_btn).getVisibility());
        assertEquals("A new version is here!",
                ((TextView) a.findViewById(R.id.id_version_update_welcome_txt)).getText().toString());
        a.findViewById(R.id.id_version_update_btn).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), store.getData());

        Activity optional = Robolectric.buildActivity(VersionCheckActivity.class).setup().get();
        View close = optional.findViewById(R.id.id_version_update_close_btn);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(optional.isFinishing());
    }

    @Test
    public void popupsShowTheirTextsAndCloseOrOpenLinks() {
        Activity fb = Robolectric.buildActivity(FBLikeActivity.class).setup().get();
        assertEquals("Like us on Facebook",
                ((TextView) fb.findViewById(R.id.fb_popup_title)).getText().toString());
        fb.findViewById(R.id.buttonFbLike).performClick();
        assertEquals(Uri.parse(fb.getString(R.string.url_like_on_facebook)),
                shadowOf(fb).getNextStartedActivity().getData());
        assertTrue(fb.isFinishing());
        Activity fb2 = Robolectric.buildActivity(FBLikeActivity.class).setup().get();
        fb2.findViewById(R.id.alert_iv_closebtn).performClick();
        assertTrue(fb2.isFinishing());

        Activity rate = Robolectric.buildActivity(RateusPopupActivity.class).setup().get();
        assertEquals("Enjoying the game?",
                ((TextView) rate.findViewById(R.id.id_rateus_title)).getText().toString());
        assertFalse(rate.isFinishing());
        rate.findViewById(R.id.id_rateus_loveit_btn).performClick();
        assertEquals(Uri.parse("market://details?id=" + rate.getPackageName()),
                shadowOf(rate).getNextStartedActivity().getData());
    }
}
