/*
 * Launches SplashActivity under Robolectric and then keeps building whichever activity the current
 * screen started, passing along the starting intent, until a screen starts nothing. Between hops
 * it runs the main looper in short rounds so that work posted after setup can start the next
 * screen. Only the last screen is reported: collectTexts walks its decor view for visible text,
 * and the same view is drawn into a bitmap and saved as a PNG.
 */
package com.jalsafen.scratchandwin.aphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsafen.scratchandwin.aphone.splash.SplashActivity;
import com.jalsafen.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (not part of the test run): the stand-in server, then the launcher under
 * Robolectric, following the screens it opens; prints the screen that shows with its visible texts
 * and writes it to target/start.png. Run it with {@code mvn -B test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The shared server's URL is printed before the splash is built, so it is known before any
        // screen runs.
        System.out.println("Stand-in server at " + StandInServer.shared().url());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so each screen's start is followed
        // once. Only one intent per screen is read, and the loop ends as soon as the newest screen
        // has started nothing.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            // The class comes from the intent's component name. asSubclass throws if that class is
            // not an Activity, and the intent is passed so its extras reach the new screen.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Twenty rounds of idle plus 50 ms sleep give about one second. Work that finishes off
            // the main thread can post back during that time and start the next screen before the
            // loop checks again.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        }
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen: " + screen.getClass().getName() + "\nTexts:" + texts);
        // The qualifiers give a 360x640 dp screen at xhdpi, 2 px per dp, so a full-screen decor
        // view yields a 720x1280 bitmap. A zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If the target directory is missing, the
        // stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }

    /**
     * Walks the tree depth first and prints in tree order. isShown is false when the view or any
     * ancestor is hidden, so returning early skips a hidden group's whole subtree. TextView
     * subclasses such as buttons are included, and empty texts are left out.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
