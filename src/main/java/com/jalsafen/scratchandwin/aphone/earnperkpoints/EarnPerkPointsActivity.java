package com.jalsafen.scratchandwin.aphone.earnperkpoints;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalsafen.scratchandwin.aphone.PerkWebviewActivity;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.databinding.ActivityEarnPerkPointsBinding;
import com.jalsafen.scratchandwin.aphone.utility.PerkEventsBroadcastReceiver;
import com.jalsafen.scratchandwin.aphone.widgets.SNWToolBar;
import com.jalsafen.util.PerkLogger;
import com.jalsafen.webview.PerkPageType;

/**
 * Screen with two entry points for earning points, one opening rewards in the in-app web view and
 * one opening the Perk apps page externally; back acts as up navigation.
 */
public class EarnPerkPointsActivity extends AppCompatActivity
{
	private static final String LOG_TAG = "EarnPerkPointsActivity";
	private ActivityEarnPerkPointsBinding mActivityEarnPerkPointsBinding;
	/** The broadcast receiver listening to Perk events while this activity is alive*/
	private PerkEventsBroadcastReceiver mPerkEventsBroadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivityEarnPerkPointsBinding = DataBindingUtil.setContentView(this, R.layout.activity_earn_perk_points);
		setupToolbar();

		mActivityEarnPerkPointsBinding.idBrowsePerkRewards.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				/** Open the browse perk rewards in webview*/
				Intent redeemPointsIntent = new Intent(EarnPerkPointsActivity.this, PerkWebviewActivity.class);
				// The new-task flag starts the web view in a separate task from this screen.
				redeemPointsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				redeemPointsIntent.putExtra("title", getString(R.string.browse_perk_rewards));
				// The web view reads the "title" and "perk_page_type" extras, so their keys must
				// stay in step with it.
				redeemPointsIntent.putExtra("perk_page_type", PerkPageType.REDEMPTION_POINTS);
				startActivity(redeemPointsIntent);
			}
		});

		mActivityEarnPerkPointsBinding.idGetMorePerkApps.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				/** Open the more perk apps page in an external viewer*/
				Intent perkAppsIntent = new Intent(Intent.ACTION_VIEW);
				perkAppsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				perkAppsIntent.putExtra("title", getString(R.string.get_more_perk_apps));
				// The literal compares equal to itself, so the production URL is always used and
				// the dev branch never runs.
				if("prod".equalsIgnoreCase("prod"))
				{
					perkAppsIntent.setData(Uri.parse(getResources().getString(R.string.url_get_perk_apps)));
				}
				else
				{
					perkAppsIntent.setData(Uri.parse(getResources().getString(R.string.url_get_perk_apps_dev)));
				}
				startActivity(perkAppsIntent);
			}
		});

		// The receiver is registered here and unregistered in onDestroy; keeping both ends paired
		// avoids a leaked registration.
		mPerkEventsBroadcastReceiver = new PerkEventsBroadcastReceiver(this);
		mPerkEventsBroadcastReceiver.registerReceiver();
	}

	/**Setup the toolbar for the activity*/
	private void setupToolbar()
	{
		SNWToolBar perkToolbar = (SNWToolBar) findViewById(R.id.tool_bar);
		setSupportActionBar(perkToolbar);
		perkToolbar.setActionBarBinding(mActivityEarnPerkPointsBinding.actionBar);
		perkToolbar.setToolbarTitle(getString(R.string.title_activity_earn_perk_points));
		perkToolbar.setToolbarMode(SNWToolBar.ToolbarMode.TITLE);

		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null)
		{
			/** Enable back arrow*/
			supportActionBar.setHomeButtonEnabled(true);
			supportActionBar.setDisplayHomeAsUpEnabled(true);
			supportActionBar.setDisplayShowTitleEnabled(false);
		}
	}

	/**
	 * Starts the parent with CLEAR_TOP so an existing instance comes to the front instead of
	 * stacking a copy, then finishes this screen.
	 */
	@Override
	public boolean navigateUpTo(Intent upIntent)
	{
		/** Bring the parent activity to the top of the stack and finish this activity*/
		upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(upIntent);
		finish();
		return true;
	}

	/**
	 * Back goes to the support parent intent rather than popping the stack, so the parent is
	 * reached even when this screen was not launched from it.
	 */
	@Override
	public void onBackPressed()
	{
		/** Back behaves like up navigation to the parent activity*/
		navigateUpTo(getSupportParentActivityIntent());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A null receiver means it was already unregistered, so a repeat call does nothing.
		if(mPerkEventsBroadcastReceiver != null)
		{
			try
			{
				// Unregistering a receiver the manager no longer holds throws
				// IllegalArgumentException, which is logged instead of crashing during teardown.
				LocalBroadcastManager.getInstance(this).unregisterReceiver(mPerkEventsBroadcastReceiver);
				mPerkEventsBroadcastReceiver = null;
			}
			catch(IllegalArgumentException illegalArgumentException)
			{
				PerkLogger.e(LOG_TAG, "Error while unregistering broadcast receiver", illegalArgumentException);
			}
		}
	}
}
