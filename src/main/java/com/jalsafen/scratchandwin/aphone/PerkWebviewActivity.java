/*
 * Reads the page type and title from the launch intent and sets up the title-mode toolbar with an
 * up arrow. On first creation it fills the fragment container with the web page fragment that
 * PerkWebViewController builds. A page event receiver is registered in onCreate and unregistered
 * in onDestroy. The back key is offered to the controller before the default behaviour, while the
 * up arrow simply finishes.
 */
package com.jalsafen.scratchandwin.aphone;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.jalsafen.scratchandwin.aphone.databinding.ActivityWebviewBinding;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.scratchandwin.aphone.utility.PerkEventsBroadcastReceiver;
import com.jalsafen.scratchandwin.aphone.widgets.SNWToolBar;
import com.jalsafen.webview.Constants;
import com.jalsafen.webview.PerkPageType;
import com.jalsafen.webview.PerkWebViewController;

/**
 * Shows one Perk web page, named by the extra "perk_page_type", under the title in the extra
 * "title". The user's access token goes with the page when there is a session.
 */
public class PerkWebviewActivity extends AppCompatActivity {

    private PerkEventsBroadcastReceiver mPerkEventsBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a page type there is nothing to show, so the activity closes before any layout
        // or receiver is set up; onDestroy's null check covers this early exit.
        final PerkPageType pageType = (PerkPageType) getIntent().getSerializableExtra("perk_page_type");
        if (pageType == null) {
            finish();
            return;
        }
        final ActivityWebviewBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        final SNWToolBar toolBar = (SNWToolBar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        toolBar.setActionBarBinding(binding.actionBar);
        toolBar.setToolbarTitle(getIntent().getStringExtra("title"));
        toolBar.setToolbarMode(SNWToolBar.ToolbarMode.TITLE);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The toolbar shows the title itself through setToolbarTitle, so the action bar's own
            // title is hidden.
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            // Pages such as forgot password are opened without a session
            final String accessToken = PerkUserManager.getUserAccessToken(this);
            // An empty or null token is passed as null, the two trailing arguments are null, and
            // the fragment is tagged so it can be found again by that tag.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container,
                            PerkWebViewController.INSTANCE.getPerkWebPageFragment(this, pageType,
                                    TextUtils.isEmpty(accessToken) ? null : accessToken, null, null),
                            Constants.FRAGMENT_TAG_PERK_WEB_VIEW)
                    .commit();
        }

        mPerkEventsBroadcastReceiver = new PerkEventsBroadcastReceiver(this);
        mPerkEventsBroadcastReceiver.registerReceiver();
    }

    @Override
    protected void onDestroy() {
        if (mPerkEventsBroadcastReceiver != null) {
            // The receiver is unregistered through LocalBroadcastManager and the field cleared, so
            // it is not unregistered twice.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mPerkEventsBroadcastReceiver);
            mPerkEventsBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The web page goes back in its own history first
        if (!PerkWebViewController.INSTANCE.handleBackPressForWebView(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen and returns to whatever started it, instead of navigating to a
        // declared parent.
        finish();
        return true;
    }
}
