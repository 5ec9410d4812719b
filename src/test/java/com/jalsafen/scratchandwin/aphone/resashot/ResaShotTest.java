package com.jalsafen.scratchandwin.aphone.resashot;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResaShotTest {
  private void shot(Class<? extends Activity> c, String name) throws Exception {
    Activity a = Robolectric.buildActivity(c).setup().visible().get();
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    View root = a.getWindow().getDecorView();
    Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(b));
    try (FileOutputStream o = new FileOutputStream("/tmp/resa/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
  }
  @Test public void shots() throws Exception {
    shot(com.jalsafen.scratchandwin.aphone.tabbedscreens.TabbedActivity.class, "tabbed");
    shot(com.jalsafen.scratchandwin.aphone.authentication.loginsignupplay.LoginSignupPlayActivity.class, "lsp");
    shot(com.jalsafen.scratchandwin.aphone.authentication.login.LoginActivity.class, "login");
    shot(com.jalsafen.scratchandwin.aphone.authentication.signup.SignupActivity.class, "signup");
    shot(com.jalsafen.scratchandwin.aphone.settings.SettingsActivity.class, "settings");
    shot(com.jalsafen.scratchandwin.aphone.walkthrough.WalkthroughActivity.class, "walkthrough");
    shot(com.jalsafen.scratchandwin.aphone.earnperkpoints.EarnPerkPointsActivity.class, "earn");
    shot(com.jalsafen.scratchandwin.aphone.appupdate.VersionCheckActivity.class, "update");
    shot(com.jalsafen.scratchandwin.aphone.homescreen.FBLikeActivity.class, "fblike");
    shot(com.jalsafen.scratchandwin.aphone.authentication.updateuserinfo.UserUpdateOverlayActivity.class, "overlay");
  }
}
