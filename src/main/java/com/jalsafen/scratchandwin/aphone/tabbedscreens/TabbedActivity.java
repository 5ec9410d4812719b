/*
 * Shows the tabbed pages under a toolbar with an up button: a pager filled by
 * TabbedFragmentPagerAdapter and a tab strip linked to it. The pager opens on the page index from
 * the intent. While it is alive, the activity listens for the app's local broadcasts, such as log
 * out or points updated. It unregisters that receiver when destroyed. Both the up button and the
 * fragments' play-now action simply finish the activity, returning to the screen below.
 */
package com.jalsafen.scratchandwin.aphone.tabbedscreens;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityTabbedBinding;
import com.jalsafen.scratchandwin.aphone.databinding.FragmentTabbedBinding;
import com.jalsafen.scratchandwin.aphone.homescreen.adapter.TabbedFragmentPagerAdapter;
import com.jalsafen.scratchandwin.aphone.utility.PerkEventsBroadcastReceiver;
import com.jalsafen.scratchandwin.aphone.widgets.SNWToolBar;

/**
 * Screen with the winners circle, daily bonus and rewards tabs, opened on the tab given in
 * {@link #EXTRA_TAB_POSITION}. The tab fragments use it as their navigator.
 */
public class TabbedActivity extends AppCompatActivity implements ITabbedNavigator {

    /**
     * An int page index; when it is absent the pager opens on page 0.
     */
    public static final String EXTRA_TAB_POSITION = "tab_position";
    private PerkEventsBroadcastReceiver mPerkEventsBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityTabbedBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_tabbed);
        final SNWToolBar toolBar = (SNWToolBar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        // The toolbar gets the included action bar binding so it can fill that bar's views.
        toolBar.setActionBarBinding(binding.actionBar);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The title is hidden because the toolbar shows its own action bar layout instead.
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        // The tab strip and the pager go into the content frame
        final FragmentTabbedBinding tabbedBinding = FragmentTabbedBinding.inflate(getLayoutInflater(), binding.contentFrame, true);
        tabbedBinding.idViewpager.setAdapter(new TabbedFragmentPagerAdapter(this, getSupportFragmentManager()));
        // Called after the adapter is set so the tab strip builds its tabs from the adapter's
        // pages.
        tabbedBinding.idSlidingTabs.setupWithViewPager(tabbedBinding.idViewpager);
        // Only on a first creation; after recreation the pager keeps the page the user was on.
        if (savedInstanceState == null) {
            tabbedBinding.idViewpager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB_POSITION, 0));
        }

        mPerkEventsBroadcastReceiver = new PerkEventsBroadcastReceiver(this);
        // Lets a log out broadcast finish this screen and a points update refresh the user info
        // while it is open.
        mPerkEventsBroadcastReceiver.registerReceiver();
    }

    @Override
    protected void onDestroy() {
        if (mPerkEventsBroadcastReceiver != null) {
            // Unregistered here and nulled so a second onDestroy path cannot unregister it twice.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mPerkEventsBroadcastReceiver);
            mPerkEventsBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to the activity below instead of building a parent stack.
        finish();
        return true;
    }

    /**
     * Play now leads back to the games on the home screen, which is below this one.
     */
    @Override
    public void handlePlayNowButtonClick() {
        finish();
    }
}
