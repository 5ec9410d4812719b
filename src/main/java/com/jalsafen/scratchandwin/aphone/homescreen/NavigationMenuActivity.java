/*
 * Hosts the home screen's left navigation drawer for concrete subclasses. onCreate inflates the
 * data-binding layout, installs the custom toolbar as the action bar, registers the events
 * receiver, and wires a NavigationMenuViewModel that calls back into this activity through
 * IHomeActivityNavigator. List taps are filtered here and passed to the view model, which either
 * asks this activity or its subclass to switch content, or starts other screens. The drawer header
 * shows the current User, refreshed each time the drawer opens and, while the activity is resumed,
 * whenever the user manager reports a change. Subclasses reach the binding, view model and adapter
 * through final getters.
 */
package com.jalsafen.scratchandwin.aphone.homescreen;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityHomeBinding;
import com.jalsafen.scratchandwin.aphone.databinding.MenuListFooterBinding;
import com.jalsafen.scratchandwin.aphone.events.EventTrackingManager;
import com.jalsafen.scratchandwin.aphone.events.TrackingEvents;
import com.jalsafen.scratchandwin.aphone.homescreen.adapter.LeftMenuAdapter;
import com.jalsafen.scratchandwin.aphone.settings.SettingsActivity;
import com.jalsafen.scratchandwin.aphone.user.PerkUserManager;
import com.jalsafen.scratchandwin.aphone.user.User;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.scratchandwin.aphone.utility.PerkEventsBroadcastReceiver;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;
import com.jalsafen.scratchandwin.aphone.widgets.SNWToolBar;
import com.jalsafen.util.PerkLogger;

/**
 * Abstract base Activity that implements functionality for the navigation menu and the navigation drawer.
 */
public abstract class NavigationMenuActivity extends AppCompatActivity implements IHomeActivityNavigator {
    private static final String LOG_TAG = "NavigationMenuActivity";
    /**
     * Positions 0, 1 and 2 are destinations handled inside this activity, so tapping the one
     * already selected only closes the drawer; taps at position 3 and above always reach the view
     * model.
     */
    private static final int MENU_ITEMS_WITH_SELECTION = 3; // Items up to which selection is needed in the menu
    private ActivityHomeBinding mActivityHomeBinding;
    private LeftMenuAdapter mLeftMenuAdapter;
    private PerkEventsBroadcastReceiver mPerkEventsBroadcastReceiver;
    private NavigationMenuViewModel mNavigationMenuViewModel;

    /**
     * Refreshes the menu header whenever the user changes
     */
    private final Observable.OnPropertyChangedCallback mUserUpdateCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(final Observable sender, final int propertyId) {
            updateMenuHeader();
        }
    };

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the data binding layout for this activity
        mActivityHomeBinding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        // The toolbar is looked up after setContentView has inflated the layout;
        // setActionBarBinding hands it the action-bar part of the same binding, and NO_TITLE
        // matches the action bar's own title being hidden below.
        SNWToolBar toolBar = (SNWToolBar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        toolBar.setActionBarBinding(getActivityHomeBinding().actionBar);
        toolBar.setToolbarMode(SNWToolBar.ToolbarMode.NO_TITLE);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false); // Don't show title because we are handling title in custom layout
            actionBar.setHomeAsUpIndicator(R.drawable.ic_hamburger); // hamburger for closed state
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The receiver is given this activity and registered here; onDestroy unregisters it from
        // the LocalBroadcastManager and clears the field.
        mPerkEventsBroadcastReceiver = new PerkEventsBroadcastReceiver(this);
        mPerkEventsBroadcastReceiver.registerReceiver();
        // The navigator is set before the view model is bound to the drawer layout and before the
        // list listener is installed, so clicks routed through the view model can reach this
        // activity.
        mNavigationMenuViewModel = new NavigationMenuViewModel();
        mNavigationMenuViewModel.setHomeActivityNavigator(this);
        // Set the view model on the navigation drawer view
        getActivityHomeBinding().leftMenuWrapper.setViewmodel(mNavigationMenuViewModel);
        // Runs after the binding and view model exist, because the drawer setup reads the binding
        // and its click listener uses the view model.
        setupNavigationDrawer(toolBar);
    }

    @Override
    protected void onDestroy() {
        if (mPerkEventsBroadcastReceiver != null) {
            // If unregistering throws IllegalArgumentException the error is only logged and the
            // field keeps its value; super.onDestroy runs either way.
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mPerkEventsBroadcastReceiver);
                mPerkEventsBroadcastReceiver = null;
            } catch (IllegalArgumentException e) {
                PerkLogger.e(LOG_TAG, "Error while unregistering broadcast receiver", e);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user callback is attached only between onResume and onPause, so live header updates
        // arrive only in the foreground; changes made while paused are picked up when the drawer
        // next opens.
        PerkUserManager.INSTANCE.addUserChangedCallback(mUserUpdateCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes exactly the callback added in onResume, keeping the two balanced across every
        // resume/pause cycle.
        PerkUserManager.INSTANCE.removeUserChangedCallback(mUserUpdateCallback);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Check for action bar item clicks
        switch (item.getItemId()) {
            // android.R.id.home is the action bar's home button, here showing the hamburger, and
            // it opens the drawer instead of navigating up.
            case android.R.id.home: // This is for the hamburger in toolbar
                getActivityHomeBinding().drawerLayout.openDrawer(GravityCompat.START);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Setup the left navigation drawer
     * @param toolBar The action bar
     */
    private void setupNavigationDrawer(final SNWToolBar toolBar) {
        // Set drawer shadow
        getActivityHomeBinding().drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Set the adapter for the left menu
        final ListView drawerListView = getActivityHomeBinding().leftMenuWrapper.leftMenuList;
        mLeftMenuAdapter = new LeftMenuAdapter(this);
        drawerListView.setAdapter(mLeftMenuAdapter);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getLeftMenuAdapter() == null) {
                    return;
                }
                // The drawer is closed before the selection check, so a repeated tap still
                // dismisses it. Example: with position 1 selected, tapping row 1 closes the drawer
                // and returns, while tapping row 5 closes it and passes 5 to handleMenuItemClick.
                getActivityHomeBinding().drawerLayout.closeDrawers();
                // Check if this position is already selected.
                if (position < MENU_ITEMS_WITH_SELECTION && position == getLeftMenuAdapter().getSelectedPosition()) {
                    PerkLogger.d(LOG_TAG, "Returning as position is already selected");
                    return;
                }
                // The application context is passed, which is why the view model's own activity
                // launches set FLAG_ACTIVITY_NEW_TASK.
                mNavigationMenuViewModel.handleMenuItemClick(getApplicationContext(), position);
            }
        });
        // Inflate footer and set version
        final MenuListFooterBinding footerBinding = MenuListFooterBinding.inflate(LayoutInflater.from(this));
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Produces the app name, a space, then versionName; a null pInfo leaves just the name
            // and the space. On NameNotFoundException the footer keeps whatever text its layout
            // holds.
            String versionName = getString(R.string.app_name) + " " + (pInfo != null ? pInfo.versionName : "");
            footerBinding.idAppVersion.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            PerkLogger.e(LOG_TAG, "Exception trying to get version information:", e);
        }
        // The footer becomes an extra row after the adapter's rows, so taps on it also reach
        // onItemClick with its own position.
        drawerListView.addFooterView(footerBinding.getRoot());
        // Toggle that links the toolbar hamburger with the navigation drawer
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, getActivityHomeBinding().drawerLayout,
                toolBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(final View view) {
                super.onDrawerOpened(view);
                // Each open is tracked, and the header reloads from PerkUserManager, covering user
                // changes that happened while the change callback was detached.
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.MENU_TAP);
                updateMenuHeader();
            }

            @Override
            public void onDrawerClosed(View view) {
                // The chained null checks keep this from failing if the binding is missing. The
                // list then scrolls back to row 0 with a zero offset over 10 ms, so the next open
                // starts at the top.
                if (getActivityHomeBinding() != null &&
                        getActivityHomeBinding().leftMenuWrapper != null &&
                        getActivityHomeBinding().leftMenuWrapper.leftMenuList != null) {
                    getActivityHomeBinding().leftMenuWrapper.leftMenuList.smoothScrollToPositionFromTop(0, 0, 10);
                }
                super.onDrawerClosed(view);
            }
        };
        getActivityHomeBinding().drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toggle's indicator match whether the drawer is currently open.
        drawerToggle.syncState();
    }

    /**
     * Utility method to update the menu header values
     */
    private void updateMenuHeader() {
        // Skips the update until onCreate has created the view model. A null User from the manager
        // leaves the header bound to whatever user it showed before.
        if (mNavigationMenuViewModel == null) {
            return;
        }
        User user = PerkUserManager.INSTANCE.getUser(this);
        if (user == null) {
            PerkLogger.d(LOG_TAG, "Returning as user instance not available");
            return;
        }
        getActivityHomeBinding().leftMenuWrapper.setUser(user);
    }

    @Override
    public void handleSettingsClick() {
        startActivity(new Intent(this, SettingsActivity.class));
        getActivityHomeBinding().drawerLayout.closeDrawers();
    }

    @Override
    public void handlePerkLogoClick() {
        getActivityHomeBinding().drawerLayout.closeDrawers();
    }

    /**
     * Subclass accessors; each returns null if called before onCreate assigns the field.
     */
    protected final ActivityHomeBinding getActivityHomeBinding() {
        return mActivityHomeBinding;
    }

    protected final NavigationMenuViewModel getNavigationMenuViewModel() {
        return mNavigationMenuViewModel;
    }

    protected final LeftMenuAdapter getLeftMenuAdapter() {
        return mLeftMenuAdapter;
    }

    @Override
    public void onTurboScratchClick() {
        getActivityHomeBinding().drawerLayout.closeDrawers();
        // A full-screen, translucent, title-less dialog that cannot be cancelled with back or
        // outside taps, so the user must press one of its two buttons.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_turbo_scratch_enable);
        dialog.findViewById(R.id.id_turbo_enable_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.TURBO_SCRATCH_ENABLED);
                PerkPreferencesManager.INSTANCE.enableTurboScratch(true);
                AppUtility.dismissDialog(dialog);
            }
        });
        dialog.findViewById(R.id.id_turbo_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTrackingManager.INSTANCE.trackEvents(TrackingEvents.TURBO_SCRATCH_DISABLED);
                // Both buttons write the preference, so cancel explicitly stores false rather than
                // leaving an earlier true in place.
                PerkPreferencesManager.INSTANCE.enableTurboScratch(false);
                AppUtility.dismissDialog(dialog);
            }
        });
        AppUtility.showAlertDialog(dialog);
    }
}
