/*
 * Shared static helpers for an Android app. They hold a one-time context, preferences editor and
 * display metrics, and sort the screen density into a bucket. That bucket drives a bitmap decode
 * option and the scale factors that the view-sizing helpers apply to backgrounds, padding,
 * margins, sizes and text. Other helpers wipe stored login state on logout, record analytics
 * events, check the environment for an emulator or an edited hosts file, and run AsyncTasks that
 * register the device and fill the ad waterfall lists on Main_Activity. Construct Utils once
 * before using the density helpers, and call initializationTracking before trackEvent.
 */
package com.jalsafen.scratchandwin.aphone.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorix.CommercialBreakSDK;
import com.obrorix.CommercialBreakSDKUserData;
import com.lanviren.sdk.Lanviren;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.jalsafen.scratchandwin.aphone.authentication.login.LoginActivity;
import com.jalsafen.scratchandwin.aphone.activities.Main_Activity;
import com.jalsafen.scratchandwin.aphone.activities.VideoPlayerController;
import com.jalsafen.scratchandwin.aphone.constants.APIConstants;
import com.jalsafen.scratchandwin.aphone.constants.StringConstants;
import com.jalsafen.scratchandwin.aphone.register.AssignValuesToDevices;
import com.jalsafen.scratchandwin.aphone.register.UnAssignUserDevice;
import com.jalsafen.scratchandwin.aphone.webservices.WebService;
import com.jalsafen.scratchandwin.aphone.webservices.WebServiceResponse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ly.count.android.sdk.Countly;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static apart from the constructor, getUXParams, snw_densities and wm, so
 * whatever the first constructor call stores is seen by all later callers.
 */
@SuppressLint("SdCardPath")
public class Utils {
	
	
	/**
	 * Set only by the constructor. Read by the constructor to fill metrics and realmetrics.
	 */
	public static Display display;
	public static String deviceId;
	public static Context _context;
	
	/**
	 * metrics comes from getMetrics and realmetrics from getRealMetrics. getResolution and
	 * setNonDPIViewTextSize read metrics, so both need the constructor to have run first.
	 */
	public static DisplayMetrics metrics;
	public static DisplayMetrics realmetrics;
	
	
	
	public static String UNAUTHORIZED="Authorization failure: \"Could not find user with supplied access token\""; 
	
	public enum imageType {MAIN,GAME_BOARD,POINTS,TOKENS,HOME,WIN }

	/**
	 * The force-login dialog now on screen, if any. showForceLogin checks it so that two dialogs
	 * are never stacked.
	 */
	public static AlertDialog customDialog=null;
	/**
	 * The activity that the force-login dialog's OK button starts LoginActivity from. Each new
	 * dialog overwrites it.
	 */
	public static Activity logoutact=null;
	/**
	 * Doubles as the one-time-init flag: the constructor and setContext do their setup only while
	 * this is still null.
	 */
	public static Context mContext = null;
	public static SharedPreferences sharedPreferences = null;
	/**
	 * One editor shared by every method here. Writes from the logout paths only persist when they
	 * reach commit.
	 */
	public static SharedPreferences.Editor editor = null;
	static String _userAgent = "";
	public static String DEVICE_INFO = "";
	public static String DEVICE_UA = "";
	public static PackageInfo pInfo = null;
	/**
	 * Starts as MOBILE. getUXParams only moves it to LARGE_TAB or XLARGE_TAB and never back.
	 */
	public static enum deviceType {MOBILE,LARGE_TAB,XLARGE_TAB};
	public static deviceType thisdevice=deviceType.MOBILE;
	/**
	 * True when densityDpi is not one of 120, 160, 240, 320, 480 or 640. The value 213 also counts
	 * as nonstandard.
	 */
	public static boolean nonstandard_density=false;
	/**
	 * The bucket that assets are treated as being authored for. The defaults 320 and xhdpi stay in
	 * place when getUXParams finds no bucket, for example a nonstandard density above 640 on any
	 * device type.
	 */
	public static int selected_density=320;
	/**
	 * Index-aligned with snw_densities, so position i names the bucket whose dpi is
	 * snw_densities[i].
	 */
	public static String[] snw_densities_str={"ldpi","mdpi","hdpi","xhdpi","xxhdpi","xxxhdpi"};
	public static String density_str=snw_densities_str[3];
	/**
	 * The device's actual densityDpi, copied unchanged in every branch of the constructor's
	 * mapping.
	 */
	public static int Density;
	/**
	 * BitmapFactory options built by getUXParams. Their preset inDensity and inTargetDensity make
	 * decodeResource scale each resource by target over source, whatever folder it came from.
	 */
	public static BitmapFactory.Options lbounds;
	
	/**
	 * Ascending bucket values. The search loops in getUXParams rely on this order to find the pair
	 * of buckets around Density.
	 */
	int [] snw_densities={120,160,240,320,480,640};
	
	WindowManager wm;

	/**
	 * All setup happens only on the first call while mContext is null. If setContext ran first,
	 * this whole block is skipped and display, metrics, Density and lbounds are never set, so
	 * construct Utils before calling setContext.
	 */
	@SuppressLint("InlinedApi")
	public Utils(Context context) 
	{
		if(mContext==null)
		{
	        mContext = context;
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	        editor = sharedPreferences.edit();
	        try {
	        	pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
	        
	        // Cached here so that PostDeviceInfo and initializationTracking can share the same
	        // device identifier.
	        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	        customDialog=null;
	        logoutact=null;
	        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			display = wm.getDefaultDisplay();
			
			metrics = new DisplayMetrics();
			realmetrics = new DisplayMetrics();
			display.getMetrics(metrics);
			display.getRealMetrics(realmetrics);
			
			// Standard buckets are copied as they are. Any other value, including 213, is also
			// copied but marks the density as nonstandard, which later selects the bucket search
			// and a fractional scale factor.
			int den=metrics.densityDpi;
			if(den==240)
				Density=240;
			else if(den==160)
				Density=160;
			else if(den==120)
				Density=120;
			else if(den==320)
				Density=320;
			else if(den==480)
				Density=480;
			else if(den==640)
				Density=640;
			else if(den==213)
			{	
				Density=213;
				nonstandard_density=true;
			}
			else
			{
				nonstandard_density=true;
				Density=metrics.densityDpi;
				
			}
			
			// Must run after Density and nonstandard_density are set, because it reads both to
			// pick the bucket and build lbounds.
			getUXParams();
			
		}
	}
	
	/**
	 * Picks the device class and the asset bucket, then builds lbounds. Tablets round a
	 * nonstandard density up to the next bucket; phones round it down. For example, Density 213
	 * gives hdpi (240) on a large or xlarge tablet but mdpi (160) on a phone.
	 */
	public void getUXParams()
	{
		
		// The size bits of screenLayout are masked and compared to an exact size class, so a
		// device is large or xlarge, never both.
		boolean xlarge = ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		
		
		if(xlarge)
			thisdevice=deviceType.XLARGE_TAB;
		else if(large)
			thisdevice=deviceType.LARGE_TAB;
			
	
		// Tablet with a nonstandard density: the loop below keeps the higher neighbour of the pair
		// that brackets Density. Example: 400 lies between 320 and 480, giving 480 and xxhdpi.
		if(thisdevice==deviceType.LARGE_TAB && nonstandard_density)
		{
			
			
					if(Density>120)
					{
						// Uses strict comparisons, so a density above 640 matches no pair and the
						// default 320 bucket remains.
						for(int i=0;i<snw_densities.length-1;i++)
						{
							if(snw_densities[i]<Density && Density<snw_densities[i+1])
							{
								
								selected_density=snw_densities[i+1];
								density_str=snw_densities_str[i+1];
								
								
							}	
						}
						
					}
					else
					{
						// A nonstandard density at or below 120 always falls back to the smallest
						// bucket, ldpi.
						selected_density=snw_densities[0];
						density_str=snw_densities_str[0];
						
					}
							
			
		}
		else if(thisdevice==deviceType.XLARGE_TAB && nonstandard_density)
		{
			
			
					if(Density>120)
					{
						for(int i=0;i<snw_densities.length-1;i++)
						{
							if(snw_densities[i]<Density && Density<snw_densities[i+1])
							{
								
								selected_density=snw_densities[i+1];
								density_str=snw_densities_str[i+1];
								
								
							}	
						}
						
					}
					else
					{
						selected_density=snw_densities[0];
						density_str=snw_densities_str[0];
						
					}
							
			
		}
		else
		{
		
		
		// Phones, and tablets with a standard density, end up here. A standard value maps directly
		// to its own bucket string.
		switch(Density)
		{
			case 120:
				density_str=snw_densities_str[0];
				selected_density=Density;
				break;
			case 160:
				density_str=snw_densities_str[1];
				selected_density=Density;
				break;
			case 240:
				density_str=snw_densities_str[2];
				selected_density=Density;
				break;
			case 320:
				density_str=snw_densities_str[3];
				selected_density=Density;
				break;
			case 480:
				density_str=snw_densities_str[4];
				selected_density=Density;
				break;
			case 640:
				density_str=snw_densities_str[5];
				selected_density=Density;
				break;
				
			default:
				
				// Phone with a nonstandard density: the lower neighbour is kept. For example, 213
				// lies between 160 and 240 and gives 160 and mdpi, and 560 lies between 480 and
				// 640 and gives 480.
				if(nonstandard_density)
				{
					if(Density>120)
					{
						for(int i=0;i<snw_densities.length-1;i++)
						{
							if(snw_densities[i]<Density && Density<snw_densities[i+1])
							{
								selected_density=snw_densities[i];
								density_str=snw_densities_str[i];
								
							}	
						}
						
					}
					else
					{
						selected_density=snw_densities[0];
						density_str=snw_densities_str[0];
						
					}
					
				}
				else
				{
					// Only reachable when Density is a standard value the switch does not list,
					// which the constructor's mapping never produces.
					selected_density=320;
					density_str=snw_densities_str[3];
					
				}
		
		}
	

		
		}
		
		// The decode scale is inTargetDensity divided by inDensity. Xlarge tablets get 2, large
		// tablets 1.5, nonstandard phones Density over selected_density, and standard phones 1.
		lbounds = new BitmapFactory.Options();
		
		
		if(thisdevice==deviceType.XLARGE_TAB)
		{
			lbounds.inDensity=Density;
			// Example: Density 160 gives 160 to 320, so a 100-pixel resource decodes to 200
			// pixels.
			lbounds.inTargetDensity=2*lbounds.inDensity;
			
		}
		else if(thisdevice==deviceType.LARGE_TAB)
		{
			if(nonstandard_density)
			{
				
				lbounds.inDensity=Density;
				// The cast truncates. Density 213 gives a target of 319, because 1.5 × 213 =
				// 319.5.
				lbounds.inTargetDensity=(int) (1.5*lbounds.inDensity);
				
			}
			else
			{
				lbounds.inDensity=Density;
				lbounds.inTargetDensity=(int) (1.5*lbounds.inDensity);
				
			}
		}

			else
			{
				// Phones: assets are treated as authored for the chosen bucket and scaled to the
				// real density. For example, 213 over 160 enlarges them by about 1.33.
				if(nonstandard_density)
				{
					
						lbounds.inDensity=selected_density;
						lbounds.inTargetDensity=Density;
					
					
				}
				else
				{
					lbounds.inDensity=Density;
					lbounds.inTargetDensity=Density;
				}
			
			}
	
	}
	
	
	/**
	 * Clears cookies, asks the server to unassign this device, signs out of a social login if that
	 * is how the user logged in, and then resets every stored session key. The cast requires
	 * mContext to be an Activity.
	 */
	public static void logoutClearAllSP()
	{
		
		try 
		{
			CookieSyncManager.createInstance(mContext);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
		} catch (Exception ex)
		{
				
		}
		
			// The token is read before the editor blanks it further down, so the unassign request
			// still carries the user's credentials.
			String acctoken=sharedPreferences.getString("prefAccess_token", "");
			
			
			// The request runs asynchronously, so it may finish after the preferences below are
			// already cleared.
			new UnAssignUserDevice((Activity)mContext,acctoken).execute();

		
		
		// Only when the stored login method is "facebook" are the SDK's current token and profile
		// set to null, so that the next login starts fresh.
		if((sharedPreferences.getString("loginCheck","")).equals("facebook"))
		{
				try
				{
					AccessToken.setCurrentAccessToken(null);
					Profile.setCurrentProfile(null);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
		}
		
			
		
		
		// These values are reset, not removed. Later readers get "", "0" or 0 instead of their own
		// defaults.
		editor.putString("prefEmailId", "");
		editor.putString("prefUserId", "");
		editor.putString("prefAccess_token", "");
		editor.putString("prefRefreshAccess_token", "");
		editor.putString("perkBalance", "100");
		editor.putString("notificationCount", "0");
		editor.putString("availableperks", "");
		editor.putString("pendingperks", "");
		editor.putString("availableTokens", "0");
		editor.putString("loginCheck", "");
		editor.putInt("lifetime_count", 0);
		editor.putInt("earning_session_count", 0);
		editor.putInt("views_required",0);
		editor.putInt("views_required_next_award", 0);
		editor.putString("referralCode", "");
		editor.putLong("prefExpiresIn", 0);
		editor.putLong("prefSystemMillis", 0);
		editor.putString("gameMusicState", "");
		editor.putString("sid", "");
		editor.putString("perk_uuid", "");
		editor.putBoolean("bonus screen shown for current day", false);
		editor.putString("current date", null);
		// Clears the in-memory boards as well, so the next user does not see cached game state.
		Main_Activity.pzboards.clear();
		StringConstants._loginUserID="";
		editor.putString(StringConstants.GRAND_PRIZE_DATA,null);
		// commit writes synchronously. Only at this point does the whole reset above reach disk.
		editor.commit();
		
	}
	
	/**
	 * Logs free system RAM in megabytes with a caller tag. When appmem is true, it also asks the
	 * VM to run garbage collection.
	 */
	public static void getmemory(String from,boolean appmem)
	{
		
	    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
	    activityManager.getMemoryInfo(mi);
	    // Dividing by 1048576 (1024 × 1024) turns bytes into whole megabytes. For example,
	    // 524288000 bytes gives 500.
	    long availableMegs = mi.availMem / 1048576L;

	    Log.d("SNW","SNW MEM AVAILABLE "+availableMegs+"   at    "+from);
	    
	    
	    if(appmem)
	    {
	    	
	    	
		    System.gc();
	        
	    }
	    
	    
	}

	/**
	 * A lighter one-time init: it sets the context, preferences, editor, package info and device
	 * id but no display metrics. Because it also sets mContext, it blocks the constructor's later
	 * setup.
	 */
	public static void setContext(Context context) {
        if (mContext == null) {
            mContext = context;
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            editor = sharedPreferences.edit();
            try {
            	pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
            
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        
        
       
        }
	
	}
	
	
	/**
	 * Does nothing unless a system service exists under the looked-up name. When one does, it
	 * broadcasts the stored email, tokens, balances, notification count and user id. Any exception
	 * is swallowed.
	 */
	public static void setvalueforPerkOS()
	{
		try
		{
			Object perk_svc = (Object)mContext.getSystemService("perk");
			if (perk_svc!=null)
			{
				Intent pointintent = new Intent("android.perk.PERK_PROFILE_UPDATED");
				pointintent.putExtra("email", sharedPreferences.getString("prefEmailId", ""));
				pointintent.putExtra("access_token", sharedPreferences.getString("prefAccess_token", ""));
				pointintent.putExtra("refresh_token", sharedPreferences.getString("prefRefreshAccess_token", ""));
				pointintent.putExtra("apoints", sharedPreferences.getString("availableperks", ""));
				pointintent.putExtra("ppoints", sharedPreferences.getString("pendingperks", ""));
				pointintent.putExtra("notificationcount", sharedPreferences.getString("notificationCount", ""));
				pointintent.putExtra("uid", sharedPreferences.getString("prefUserId", ""));
					
				// Sent through the application context so the broadcast does not depend on an
				// activity's lifetime.
				mContext.getApplicationContext().sendBroadcast(pointintent);
			
			
			}
			
			
		}
		
		catch(Exception ex)
		{
			
		}
					
		
	}
	
	
	
	/**
	 * Returns the name of the first account whose type is the Google account type, or null if no
	 * such account exists.
	 */
	public static String getDefaultEmail() {
	    AccountManager am = AccountManager.get(mContext); 
	    Account[] accounts = am.getAccounts(); 
	    if (accounts != null) 
	    {
	      for (Account ac : accounts) 
	      {
	        if (ac.type.equals("com.google")) 
	        {
	          return ac.name; 
	        }
	      }
	    }
	    return null;
	}
	/**
	 * Starts out assuming a connection. Returns false when there is no active network, when the
	 * active network is not connected, or when any exception is thrown, for example because
	 * mContext is still null.
	 */
	public static boolean isNetworkAvailable() {
		boolean nA = true;
		try{
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo == null || !netInfo.isConnected())
				nA = false;
		}catch(Exception e){
			nA = false;
			e.printStackTrace();
		}
		return nA;
	}
	
	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}
	/**
	 * Builds a "widthxheight" string from the cached metrics, for example "1080x1920". It needs
	 * the constructor to have run.
	 */
	public static String getResolution(Context context) 
	{
		
		
		
		final String rSolution = metrics.widthPixels + "x"
				+ metrics.heightPixels;
		return rSolution;
	}

	/**
	 * Returns the package versionName. The "1.0" fallback is kept only when the package lookup
	 * throws NameNotFoundException.
	 */
	public static String appVersion(Context context) {
		String appVersion = "1.0";
		try {
			PackageInfo i = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			appVersion = i.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersion;
	}

	/**
	 * Sets up the analytics libraries with the secure Android id as the device id. It must run
	 * before trackEvent, which uses the logger field created here. Any failure is printed and
	 * otherwise ignored.
	 */
	public static void initializationTracking(Context context) {
		try {
          
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Countly.sharedInstance().init(context, StringConstants.countlyServerURL, StringConstants.countylAppKey,deviceId);
            Countly.sharedInstance().setLoggingEnabled(true);
            logger = AppEventsLogger.newLogger(context);
            AppEventsLogger.activateApp(context); 
            logger = AppEventsLogger.newLogger(context);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
		


	}

	/**
	 * Sends the same event name to three analytics sinks in order. If logger is still null, the
	 * exception is caught only after the first two sinks have already recorded the event.
	 */
	public static void trackEvent(String event) {
		try {
			Countly.sharedInstance().recordEvent(event, 1);
			Lanviren.event(event);
			logger.logEvent("Perk-ScratchAndWin "+event);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	 /**
	  * Keeps the context in _context and reports only the hosts-file check.
	  */
	 public static boolean detectAdBlockers (Context c) {

	        _context = c;

	        // Detect Host File
	        boolean h = Utils.detectInHostFile();
	        return h;
	    }

		/**
		 * Checked in this order. The first readable file is the only one scanned.
		 */
		private static final String[] HOSTS_FILES = {
		    "/etc/hosts",
		    "/system/etc/hosts",
		    "/data/data/hosts",
		};
		
		/**
		 * Substrings searched for in hosts entries. A match anywhere in a non-comment line counts.
		 */
		private static final String[] HOSTS_FILE_PATTERNS = {
		
		    "liverail",
		
		};
		
		/**
		 * Returns true when a readable hosts file has a non-empty line that does not start with
		 * '#' and contains any pattern. A read error ends the scan and returns whatever was found
		 * so far.
		 */
		private static boolean detectInHostFile () {	
		    File hostsFile = null;
		    for (String fileName : Utils.HOSTS_FILES) {
		        hostsFile = new File(fileName);
		        if (hostsFile.canRead()) break;
		    }	
		
		    // After the loop, hostsFile is the last candidate when none was readable, so canRead
		    // is tested again here rather than relying on the loop.
		    if (hostsFile == null || !hostsFile.canRead()) return false;
		
		
		    boolean serverFound = false;
		    BufferedReader in = null;
		    try {
		        in = new BufferedReader(new FileReader(hostsFile));
		        String ln;
		        while ((ln = in.readLine()) != null ) {
		            // Only lines whose first character is '#' are skipped, so a commented line
		            // with leading spaces is still searched.
		            if (ln.length() > 0 && ln.charAt(0) != '#') {
		                for (String pattern : Utils.HOSTS_FILE_PATTERNS) {
		                    if (ln.contains(pattern)) {
		                        serverFound = true;
		                        break;
		                    }
		                }
		                if (serverFound) break;
		            }
		        }
		    }
		    catch (Exception e) {
		    }
		    finally {
		        if (in != null) {
		            try {
		                in.close();
		            } catch (IOException e) {
		            }
		        }
		    }
		    return serverFound;
		}
	 
	 /**
	  * Reads the kernel version from the os.version system property. The first branch takes
	  * priority, so on a kernel whose string holds the specific moor build, an asus device returns
	  * false even though that string also contains "x86".
	  */
	 public static boolean isx86Port()
	 {
		 
		 boolean x86port=false;
		 String kernelVersion = System.getProperty("os.version");
		 
		 if ((kernelVersion != null) && (kernelVersion.contains("3.10.20-x86_64_moor"))) 
		 {	 
			 
			 	if(!Build.MANUFACTURER.equals("asus"))
			 		x86port=true;
			 
		 }
		 else if((kernelVersion != null) && (kernelVersion.contains("x86")))
		 {
			 x86port=true;
			 
		 }
		
		 return x86port;
		 
	 }
	 
		/**
		 * Combines build-property checks and the kernel check with OR, so any single hit marks the
		 * device as an emulator. A failure in one check stops the remaining checks but keeps any
		 * hits already found.
		 */
		public static boolean isRunningOnEmulator() {
				boolean isEmulator = false;

				try {
					isEmulator |= Build.FINGERPRINT.startsWith("generic");
					isEmulator |= isx86Port();
					isEmulator |= Build.MODEL.contains("bluestacks");
					isEmulator |= Build.MODEL.contains("Emulator");
					isEmulator |= Build.MODEL.contains("VirtualBox");
					isEmulator |= Build.MODEL.equalsIgnoreCase("VirtualBox");
					isEmulator |= Build.MODEL.equalsIgnoreCase("Virtual Box");
					isEmulator |= Build.MODEL.equalsIgnoreCase("Virtual");
					isEmulator |= Build.BRAND.contains("Android-x86");
					isEmulator |= Build.MANUFACTURER.contains("VMware");
					isEmulator |= Build.MANUFACTURER.contains("BlueStacks");
					isEmulator |= Build.MANUFACTURER.contains("innotek GmbH");

					if (isEmulator == true) {

					} else {
						// Only reached when nothing else matched. Both brand and device must start
						// with "generic".
						isEmulator |= Build.BRAND.startsWith("generic")
								&& Build.DEVICE.startsWith("generic");
					}

				

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return isEmulator;
			}

	
	
	/**
	 * Shows a non-cancelable message whose OK button opens LoginActivity. An empty message is
	 * replaced by a default session-expired text. It does nothing if the activity is finishing or
	 * a force-login dialog is already showing.
	 */
	public static void showForceLogin(final Activity act, String message) 
	{
		
		if(!act.isFinishing() && (customDialog==null || !customDialog.isShowing()))
		{
		// Stored statically because the click listener reads logoutact, not act.
		logoutact=act;
		ContextThemeWrapper themedContext = new ContextThemeWrapper(act, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(themedContext);
				
	
		TextView msg = new TextView(act);
		
		if(message.length()>0)
			msg.setText(message);
		else
			msg.setText("Your Perk Session has expired. Please log in to continue.");
		
		msg.setPadding(20, 20, 20, 20);
		msg.setGravity(Gravity.CENTER);
		msg.setTextColor(Color.BLACK);
		msg.setTextSize(17);
		
		// setCancelable(false) means back presses and outside touches cannot dismiss the dialog,
		// so OK is the only way out.
		alertDialogBuilder.setView(msg).setCancelable(false).setNegativeButton("OK",new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				
				
				Intent loginintent=new Intent(logoutact,LoginActivity.class);
				logoutact.startActivity(loginintent);
				
				dialog.dismiss();
			}
		});

		customDialog = alertDialogBuilder.create();
		customDialog.show();
		}
		

	}
	
	/**
	 * Runs the full logout wipe and then writes the same keys a second time before showing the
	 * force-login dialog on act. The result argument is not read.
	 */
	public static void forceLogout(final Activity act,WebServiceResponse result)
	{
		
		
		Utils.logoutClearAllSP();
		
		
		editor.putString("prefEmailId", "");
		editor.putString("prefUserId", "");
		editor.putString("prefAccess_token", "");
		editor.putString("prefRefreshAccess_token", "");
		editor.putString("perkBalance", "100");
		editor.putString("notificationCount", "0");
		editor.putString("availableperks", "");
		editor.putString("pendingperks", "");
		// Unlike logoutClearAllSP, which stores "0", this leaves availableTokens as "", so
		// hasEnoughTokens returns false until a new value is stored.
		editor.putString("availableTokens", "");
		editor.putString("loginCheck", "");
		editor.putInt("lifetime_count", 0);
		editor.putInt("earning_session_count", 0);
		editor.putInt("views_required",0);
		editor.putInt("views_required_next_award", 0);
		editor.putString("referralCode", "");
		editor.putLong("prefExpiresIn", 0);
		editor.putLong("prefSystemMillis", 0);
		editor.putString("gameMusicState", "");
		editor.putString("sid", "");
		editor.putString("perk_uuid", "");
		editor.putBoolean("bonus screen shown for current day", false);
		editor.putString("current date", null);
		Main_Activity.pzboards.clear();		
	
		editor.putString(StringConstants.GRAND_PRIZE_DATA,null);
		editor.commit();
		
			// With an empty message, showForceLogin shows its default session-expired text.
			showForceLogin(act,"");
	}
	
	/**
	 * Compares the stored token count with the request. For example, "5" against 3 returns true,
	 * and "" always returns false. A non-numeric stored value makes parseInt throw
	 * NumberFormatException to the caller.
	 */
	public static boolean hasEnoughTokens(int numberOfTokens)
	{
		if(Utils.sharedPreferences.getString("availableTokens", "").length()>0)
			if(Integer.parseInt(Utils.sharedPreferences.getString("availableTokens", ""))>=numberOfTokens)
				return true;
			
		return false;
	}
	
	/**
	 * Formats the current local time in a fixed English format with a numeric zone offset, then
	 * URL-encodes it for use in a query string.
	 */
	public static String getTimestamp()
	{
		
		Calendar cal = Calendar.getInstance();
		Date currentLocalTime = cal.getTime();
		SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z",Locale.US);
				
		String localTime = date.format(currentLocalTime);
		
		// encode localTime
		
		try {
			// URLEncoder turns spaces into '+', which are then replaced by "%20". A '+' in the
			// zone offset is encoded as "%2B" beforehand, so it is not touched by this
			// replacement.
			localTime=URLEncoder.encode(localTime, "UTF-8").replaceAll("\\+", "%20");
			
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return localTime;
		
	}
	
	/**
	 * Detaches the background before recycling, so the view never draws a recycled bitmap. back is
	 * recycled only when both back and bg are non-null. bg itself is left as it is.
	 */
	public static void unSetBitmap(View view,Bitmap back,BitmapDrawable bg)
	{
		if(view!=null )
			view.setBackground(null);
		
		if(back!=null && bg!=null)
		{
			 back.recycle();
			
		}
	}
	
	
	
	/**
	 * Decodes res through the framework's normal density handling, without lbounds, and sets it as
	 * the view's background. A new bitmap is created on every call, and view must be non-null.
	 */
	public static void setBitmap(View view,Bitmap back,BitmapDrawable bg,int res)
	{
		
		
		 Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),res);
		 BitmapDrawable bg1 = new BitmapDrawable(mContext.getResources(), bitmap);
		
		// Versions before Jelly Bean only have the older setBackgroundDrawable method.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) 
		{
               view.setBackgroundDrawable(bg1);
        }
		else 
		{
            view.setBackground(bg1);
        }
		
		
	}
	/**
	 * Hides both system bars and lays content out behind them. Because of the sticky immersive
	 * flag, a swipe brings the bars back only briefly.
	 */
	public static void hideSystemUI(View mDecorView) 
	{
			mDecorView.setSystemUiVisibility(	View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
														View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
														View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
														View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
														View.SYSTEM_UI_FLAG_FULLSCREEN|
														View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
	

	/**
	 * Keeps the same layout flags as hideSystemUI but drops the hide flags. The bars reappear
	 * while content stays laid out full-screen, so it does not jump.
	 */
	public static void showSystemUI(View mDecorView) 
	{
				mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						 | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						 | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}
	
	/**
	 * Reads with the platform default charset. A "\n" follows every line, including the last, so
	 * non-empty input always ends with a newline. The reader, and with it the stream, is closed
	 * only when reading succeeds.
	 */
	public static String convertStreamToString(InputStream is) throws Exception {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    while ((line = reader.readLine()) != null) {
	      sb.append(line).append("\n");
	    }
	    reader.close();
	    return sb.toString();
	  }

	  /**
	   * A thin wrapper that returns exactly what convertStreamToString returns.
	   */
	  public static String getStringFromFile (InputStream inputStream) throws Exception {
	  
	    String ret = convertStreamToString(inputStream);
	    return ret;
	}

	  /**
	   * Extracts zippath/zipname into extractpath. Each file entry is renamed to its second path
	   * segment with the last '_'-suffix removed. Returns false on any IOException; other
	   * exceptions are thrown to the caller.
	   */
	  public static boolean unpackZip(String extractpath, String zippath, String zipname)
	  {
		  
		  
		  
		   
		    InputStream is;
		    ZipInputStream zis;
		    try 
		    {
		        String filename;
		        is = new FileInputStream(zippath+File.separator+zipname);
		        zis = new ZipInputStream(new BufferedInputStream(is));          
		        ZipEntry ze;
		        byte[] buffer = new byte[1024];
		        int count;
		         // Entries are processed in archive order, and each file is written completely
		         // before the next entry is read.
		         while ((ze = zis.getNextEntry()) != null) 
		        {
			            filename = ze.getName();
		            // Need to create directories if not exists, or
		            // it will generate an Exception...
			            if (ze.isDirectory()) 
			            {
			               // No separator is inserted here, so extractpath must already end with
			               // one for directories to be created in the right place.
			               File fmd = new File(extractpath+filename);
		               fmd.mkdirs();
		               continue;
		            }
			            String[] paths=null;
			            
			            
			            
			            String filepath="";
			            
			            // Only the segment after the first slash is used. For example,
			            // "images/button_xhdpi.png" gives "button_xhdpi.png".
			            if(filename.contains("/"))
			            	 paths=filename.split("/");	
			            
			            if(paths!=null)
			            	filepath=paths[1];
			            	
			            
			            // Example: in "button_xhdpi.png", '_' is at index 6 and '.' at 12, giving
			            // "button.png". A name missing either character, or an entry with no
			            // folder, makes substring throw StringIndexOutOfBoundsException.
			            int extpos=filepath.lastIndexOf(".");
			            int underpos=filepath.lastIndexOf("_");
			            String exactfilepath=filepath.substring(0,underpos)+filepath.substring(extpos,filepath.length());
		            
		            // All files are written flat into extractpath, so two entries that reduce to
		            // the same name overwrite each other.
		            String fullname= extractpath+File.separator+exactfilepath;  
		            FileOutputStream fout = new FileOutputStream(fullname);
		        
		            // Copies the entry in 1 KB chunks until read returns -1 at the end of the
		            // entry.
		            while ((count = zis.read(buffer)) != -1) 
			            {
		               fout.write(buffer, 0, count);             
		            }
		              fout.close();               
		            zis.closeEntry();
		        }

		            zis.close();
		    }
		   
		    catch(IOException e)
		    {
		        e.printStackTrace();
		        return false;
		    }
		    
		    return true;
	  }

	/**
	 * Gives view a background taken from resid, sized for the device class. Tablets and
	 * nonstandard phones use a bitmap decoded with lbounds and tagged with a density. Standard
	 * phones use the framework resource directly. Padding can optionally be scaled, and a
	 * TextView's text is always resized.
	 */
	public static void setDensityforNonAPIbitmap(View view,int resid,boolean padding)
		{
			
		
			Bitmap bmp;
			
			
			// Decoded with the preset scaling in lbounds. For example, on an xlarge tablet at 160
			// dpi, a 100-pixel image becomes 200 pixels.
			bmp= BitmapFactory.decodeResource(mContext.getResources(),resid,lbounds);
			
			BitmapDrawable bmpdr = null;
			
			
			
		
			
			// Tagging the bitmap with the display's own density makes the drawable show its pixels
			// one to one, which keeps the 2x upscale from the decode.
			if(thisdevice==deviceType.XLARGE_TAB)
			{
					bmp.setDensity(Density);
				 
			}
			else if(thisdevice==deviceType.LARGE_TAB)
			{
				
				if(nonstandard_density)
				{
						bmp.setDensity(selected_density);
				}
				else
				{
					bmp.setDensity(Density);
				}
				
				
				
			}
				else
				{
					
				
					
				
					// On a nonstandard phone, the bitmap already decoded at
					// Density/selected_density scale is tagged with Density, so it is drawn at
					// that decoded size.
					if(nonstandard_density)
					{
						bmp.setDensity(Density);
						
					}
					else
					{
						// Standard phones let the framework pick the resource. The decoded copy is
						// then recycled because it is not used.
						view.setBackgroundResource(resid);
						
						
						if (bmp!=null && !bmp.isRecycled())
						{

							bmp.recycle();
							
						}
						return;
						
					}
					
			
				}
			if(bmpdr==null)
			{
					bmpdr = new BitmapDrawable(mContext.getResources(),bmp);
					
			}
		
			view.setBackground(bmpdr);		
			
			
			// For a TextView, setNonDPIViewTextSize scales padding again, so a TextView passed
			// with padding true has its padding multiplied twice.
			if(padding)
			{
				setpaddingparams(view);
			}
			
			if(view instanceof TextView)
			{
				setNonDPIViewTextSize((TextView)view);
			}
		}

/**
 * Same sizing rules as setDensityforNonAPIbitmap, but the image becomes the TextView's left
 * compound drawable, and the text and padding are then rescaled.
 */
public static void setDensityforNonAPIbitmapleftDrawble(TextView view,int resid)
{
	

	Bitmap bmp;
	
	// The bitmap is decoded even on standard phones, where it is recycled straight away in the
	// else branch below.
	bmp= BitmapFactory.decodeResource(mContext.getResources(),resid,lbounds);
	
	BitmapDrawable bmpdr = null;
	
	if(thisdevice==deviceType.XLARGE_TAB)
	{
			bmp.setDensity(Density);
		 
	}
	else if(thisdevice==deviceType.LARGE_TAB)
	{
		
		if(nonstandard_density)
		{
				bmp.setDensity(selected_density);
		}
		else
		{
			bmp.setDensity(Density);
		}
		
		
		
	}
		else
		{
		
			if(nonstandard_density)
			{
				
			
					bmp.setDensity(Density);
			
				
				
				
			}
			else
			{
				// The resource-id overload lets the framework choose the density bucket and set
				// the drawable bounds.
				view.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0,0);
				
				if (bmp!=null && !bmp.isRecycled())
				{

					bmp.recycle();
					
				}
				return;
				
			}
			
			}
	
	// Created only on the tablet and nonstandard-phone paths. Intrinsic bounds come from the
	// bitmap's pixels and the density it was tagged with.
	bmpdr = new BitmapDrawable(mContext.getResources(),bmp);
	
	
	view.setCompoundDrawablesWithIntrinsicBounds(bmpdr, null, null,null);

	
	// Also scales padding, because setNonDPIViewTextSize calls setpaddingparams first.
	setNonDPIViewTextSize(view);
	
}





/**
 * Same as the left-drawable variant except that the image is placed above the text.
 */
public static void setDensityforNonAPIbitmaptopDrawble(TextView view,int resid)
{
	

	Bitmap bmp;
	
	bmp= BitmapFactory.decodeResource(mContext.getResources(),resid,lbounds);
	
	BitmapDrawable bmpdr = null;

	
	if(thisdevice==deviceType.XLARGE_TAB)
	{
			bmp.setDensity(Density);
		 
	}
	else if(thisdevice==deviceType.LARGE_TAB)
	{
		
		if(nonstandard_density)
		{
				bmp.setDensity(selected_density);
					
		}
		else
		{
			bmp.setDensity(Density);
		}
		
		
		
	}
		else
		{
		
			if(nonstandard_density)
			{
			
				
					bmp.setDensity(Density);
			
				
			}
			else
			{
				// The resource id goes in the top slot. The other positions are cleared to 0.
				view.setCompoundDrawablesWithIntrinsicBounds(0, resid, 0, 0);
				
				
				
				if (bmp!=null && !bmp.isRecycled())
				{

					bmp.recycle();
					
				}
				return;
				
				
			}
			
			}
	
	bmpdr = new BitmapDrawable(mContext.getResources(),bmp);
	

	
	view.setCompoundDrawablesWithIntrinsicBounds(null, bmpdr, null, null);
	
	// Text and padding are rescaled after the drawable is set, as in the left-drawable variant.
	setNonDPIViewTextSize(view);
		}




/**
 * Multiplies the view's current padding on each side by the device scale and truncates each result
 * to an int.
 */
public static void setpaddingparams(View view)
{
	
	// Scale: 2 for xlarge tablets, 1.5 for large tablets, Density/selected_density for nonstandard
	// phones, otherwise 1. For example, a phone at 213 dpi uses 213/160 = 1.33125, so 30 pixels of
	// padding becomes 39.
	float scale=1.0F;
	
	if(thisdevice==deviceType.XLARGE_TAB)
	{
		scale=2.0F;
		 
	}
	else if(thisdevice==deviceType.LARGE_TAB)
	{
		if(nonstandard_density)
		{
			scale=1.5F;
			
		}
		else
			scale=1.5F;
		
	}
		else
		{
	
			if(nonstandard_density)
				scale=(float)Density/selected_density;
				
		
		}
	
	
	float b_padding=view.getPaddingBottom();
	float top_padding=view.getPaddingTop();
	float l_padding=view.getPaddingLeft();
	float r_padding=view.getPaddingRight();
	
	// Each call multiplies whatever padding the view has at that moment, so calling this twice on
	// one view compounds the scale.
	view.setPadding((int)(l_padding*scale), (int)(top_padding*scale), (int)(r_padding*scale), (int)(b_padding*scale));
}




/**
 * Same scale as the single-argument overload, but applied to the given values, so repeated calls
 * do not compound.
 */
public static void setpaddingparams(View view,int leftpad,int toppad,int rightpad,int bottompad)
{
	
	float scale=1.0F;
	
	if(thisdevice==deviceType.XLARGE_TAB)
	{
		scale=2.0F;
		 
	}
	else if(thisdevice==deviceType.LARGE_TAB)
	{
		if(nonstandard_density)
		{
			scale=1.5F;
			
		}
		else
			scale=1.5F;
		
	}
		else
		{
	
			if(nonstandard_density)
				scale=(float)Density/selected_density;
				
		
		}
	
	view.setPadding((int)(leftpad*scale), (int)(toppad*scale), (int)(rightpad*scale), (int)(bottompad*scale));
}








/**
 * Scales the four margins by the device scale and, for a view that is not a TextView, also its
 * width and height. The view's layout params must be RelativeLayout.LayoutParams, or the cast
 * throws ClassCastException.
 */
public static void setNonAPIRelativeViewMargins(View view,int w,int h,int leftm,int topm,int rightm,int bottomm)
{
	
	float scale=1F;
	
	if(thisdevice==deviceType.XLARGE_TAB)
	{
		scale=2.0F;
		 
	}
	else if(thisdevice==deviceType.LARGE_TAB)
	{
		if(nonstandard_density)
		{
			scale=1.5F;
			
		}
		else
			scale=1.5F;
		
	}
		else
		{
	
			if(nonstandard_density)
				scale=(float)Density/selected_density;
				
		
		}

	
	
	// The params object is changed in place and only takes effect through setLayoutParams at the
	// end of the method.
	RelativeLayout.LayoutParams nwparams= (RelativeLayout.LayoutParams) view.getLayoutParams();
	nwparams.leftMargin=(int) (leftm*scale);
	nwparams.topMargin=(int)(topm*scale);
	nwparams.rightMargin=(int)(rightm*scale);
	nwparams.bottomMargin=(int)(bottomm*scale);
	
	
	// A TextView keeps its width and height, and gets its text and padding rescaled instead.
	if(view instanceof TextView)
	{
		setNonDPIViewTextSize((TextView) view);
	}
	else 
	{
		// A zero or negative w or h leaves the existing size alone, so special sizes such as
		// MATCH_PARENT are not scaled into wrong values.
		if(!(w<=0 || h<=0))
		{
		nwparams.width=(int)(w*scale);
		nwparams.height=(int)(h*scale);
		}	
	}
	
	view.setLayoutParams(nwparams);

}




/**
 * Sets a RelativeLayout child's width and height to w and h times the device scale. For example,
 * on a standard 240 dpi phone a 100 by 60 request becomes 75 by 45.
 */
public static void setNonAPIImageSizeparams(View view,int w,int h)
{
	
	float scale=1.0F;
	
	if(thisdevice==deviceType.XLARGE_TAB)
	{
		scale=2.0F;
		 
	}
	else if(thisdevice==deviceType.LARGE_TAB)
	{
		if(nonstandard_density)
		{
			scale=1.5F;
			
		}
		else
			scale=1.5F;
		
	}
		else
		{
	
			// Only this helper shrinks images on standard hdpi phones, by 0.75. Other standard
			// phones keep a scale of 1.
			if(nonstandard_density)
				scale=(float)Density/selected_density;
				
			else if(Density==240)
				scale=0.75F;
		}
	
	
	
	int neww=(int)(w*scale);
	int newh=(int)(h*scale);
	
	RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)view.getLayoutParams();
	params.width=neww;
	params.height=newh;
	view.setLayoutParams(params);
	
}




/**
 * Same as setNonAPIImageSizeparams without the 240 dpi shrink, and for views whose layout params
 * are LinearLayout.LayoutParams.
 */
public static void setNonAPIImageSizeLinearparams(View view,int w,int h)
{
	
	float scale=1.0F;
	
	if(thisdevice==deviceType.XLARGE_TAB)
	{
		scale=2.0F;
		 
	}
	else if(thisdevice==deviceType.LARGE_TAB)
	{
		if(nonstandard_density)
		{
			scale=1.5F;
			
		}
		else
			scale=1.5F;
		
	}
		else
		{
	
			if(nonstandard_density)
				scale=(float)Density/selected_density;
		
		}
	
	
	
	int neww=(int)(w*scale);
	int newh=(int)(h*scale);
	
	LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)view.getLayoutParams();
	params.width=neww;
	params.height=newh;
	
	
	view.setLayoutParams(params);
	
}


/**
 * True when at least one activity matches the intent with the default category, so starting it
 * will not throw ActivityNotFoundException.
 */
public static boolean isCallable(Intent intent) {
    
   List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
   return list.size() > 0;
}



/**
 * Rescales padding, then converts the view's text size from pixels to scale-dependent pixels with
 * a device factor. setTextSize(float) takes sp while getTextSize returns px.
 */
public static void setNonDPIViewTextSize(TextView view)
{
	
	// Calling this here is why every caller that resizes text also gets its padding scaled.
	setpaddingparams(view);
	
	
	float factor=1.0F;
	// This size is in pixels, so most branches divide the factor by metrics.density to turn it
	// back into sp.
	float existsize=view.getTextSize();
	
	

	if(thisdevice==deviceType.XLARGE_TAB)
	{
		factor=2.0F;
		// Example: at density 1.0 on an xlarge tablet, 14 px becomes 2 × 14 = 28 sp.
		factor=factor/metrics.density;
		 
	}
	else if(thisdevice==deviceType.LARGE_TAB)
	{
		if(nonstandard_density)
		{
			
			factor=selected_density/Density;
			
		}
		else
		{
				factor=1.5F;
					factor=factor/metrics.density;
			
		}
		
	
		
	}
		else
		{
			
	
			// Nonstandard phone: the size is first brought to density-independent units, then
			// multiplied by Density/selected_density. For example, 28 px at density 1.33 is about
			// 21 sp, times 1.33 gives about 28 sp.
			if(nonstandard_density)
			{
				factor=(float)Density/selected_density;
				existsize=existsize/metrics.density;
				
			}
			else
			{
				// Standard phone: dividing by density only converts px to sp, so the text keeps
				// its size when the font scale is 1.
				factor=1.0F;
				factor=factor/metrics.density;
				
				
			}
			
		
		}
			
	view.setTextSize(factor*existsize);

	
}







/**
 * Shows a non-cancelable notice whose only button logs the user out and finishes act.
 */
public static void ShowAdActivityBlockedDialog(final Activity act)
{
	AlertDialog.Builder  alertDialogBuilder = new AlertDialog.Builder(act);
	alertDialogBuilder.setMessage("Ad Activity Block Detected, Please Disable it").setCancelable(false)
	.setPositiveButton("Close Scratch And Win!",new DialogInterface.OnClickListener() 
	{
		// forceLogout runs before finish, so its force-login dialog is requested while act is not
		// yet finishing.
		public void onClick(DialogInterface dialog, int id) 
		{
			
			dialog.dismiss();
			Utils.forceLogout(act,null);
			act.finish();
		}
	});

	AlertDialog alertDialog = alertDialogBuilder.create();
	alertDialog.show();
}

/**
 * The first flow wins when both flags are true. "interstitial" is used when neither is set.
 */
public static String getPlacementID(boolean showLoginFlow1, boolean showLoginFlow2) {
    String placementID;
    if (showLoginFlow1) {
        placementID = "login_bonus";
    } else if (showLoginFlow2) {
        placementID = "login_bonus_end";
    } else {
        placementID = "interstitial";
    }
    return placementID;
}

/**
 * Returns null when the stored value is missing, empty, or the literal text "null" in any case.
 * Otherwise returns the stored id.
 */
public static String getLanvirenCampaignId() {
    String campaignId = Utils.sharedPreferences.getString(
            "lanviren campaign id", null);
    if (campaignId == null || campaignId.equalsIgnoreCase("null") || campaignId.length() == 0) {
        campaignId = null;
    }
    return campaignId;
}

/**
 * Posts this device's model and app version to the devices endpoint, then stores the returned
 * device id. The execute arguments are not read, and pInfo must already be set by the constructor
 * or setContext.
 */
public static class PostDeviceInfo extends AsyncTask<String, Void, WebServiceResponse>
{

    boolean isCampaignIdCallFired;
    /**
     * isFired tells onPostExecute that the campaign-id assignment has already been sent, so a
     * second request is skipped.
     */
    public PostDeviceInfo(boolean isFired)
    {
        isCampaignIdCallFired = isFired;
    }
    @Override
    protected WebServiceResponse doInBackground(String... params) {

        WebServiceResponse response = null;
        StringBuffer getparams = new StringBuffer();
        // Every value is appended without URL encoding, so a model name with '&' or spaces is
        // passed as it is.
        getparams.append("&product_identifier=").append("perk_aphone_scratchnwin")
                .append("&device_model=").append(Build.MODEL).append("&version=").append(pInfo.versionName);

        try
        {
            response = WebService.postAPIResponse(APIConstants.V3_DEVICES, getparams.toString(), true);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    return response;
    }

    /**
     * Runs on the UI thread. A null, empty or unparseable response, or any status other than
     * "success", leaves the stored preferences unchanged.
     */
    @Override
    protected void onPostExecute(WebServiceResponse result) {
        super.onPostExecute(result);
        if(result!=null && result.responseString!=null && result.responseString.length()>0) 
		{
            try
            {
                JSONObject responseObj = new JSONObject(result.responseString);
			
			 if (responseObj.getString("status").equals("success"))
			 {
				 
				 // The id is read from data.device.id. A missing key throws JSONException, which
				 // the catch below prints and ignores.
				 String id = responseObj.getJSONObject("data").getJSONObject("device").getString("id");
				 editor.putString("device_uuid", id);
				 
				 editor.commit();

                 String lanvirenCampaignId = getLanvirenCampaignId();
                 // Requires both a stored campaign id and no earlier send for this task.
                 if (lanvirenCampaignId != null && !isCampaignIdCallFired) {

                     new AssignValuesToDevices("campaign_id", null, lanvirenCampaignId).execute();
                 }
	
			}
                
            } catch (Exception ex) {
                ex.printStackTrace();
                
            }
            
        }
    }
}

/**
 * Starts the three placement-specific waterfall fetches on the thread pool, so they run in
 * parallel instead of queuing on the default serial executor.
 */
private static void callAppWaterFallAPIs() {
    new WaterfallAsyncForLogin().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    new WaterfallAsyncForLoginEnd().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    new WaterfallAsyncForClaimScreen().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
}

/**
 * Fetches the waterfall for the Interstitial placement and rebuilds
 * Main_Activity.waterfall_AdNets. It also starts the other placement fetches first, so one execute
 * refreshes all four lists.
 */
public static class WaterfallAsync extends AsyncTask<String, Void, WebServiceResponse>
{
	
Activity act; 


	@Override
	protected void onPreExecute() {
	}
	
	/**
	 * The other fetches are started before this request, so they run alongside it.
	 */
	@Override
	protected WebServiceResponse doInBackground(String... params) 
	{
	    callAppWaterFallAPIs();
		WebServiceResponse response = WebService.getAPIResponse(APIConstants.waterfallapi,"placement=Interstitial");
		
		return response;
	}

	/**
	 * Keeps the server's order for the supported SDK names and stores the unit id for specific
	 * SDKs. For example, sdks [ima, x, fan] with x unsupported give the list [ima, fan], with
	 * adtagurl and mFanUnitId set.
	 */
	@Override
	protected void onPostExecute(WebServiceResponse result) {
		super.onPostExecute(result);
        
		if (result != null && result.responseString != null && result.responseString != null && result.responseString.length() > 0) {
		
			try 
			{
				
				JSONObject adobj = new JSONObject(result.responseString);
				
				 if (adobj.getString("status").equals("success"))
				 {
					
                                        
					// Cleared before the array is read, so a success response with no waterfall
					// data leaves the list empty.
					Main_Activity.waterfall_AdNets.clear();
					
					JSONArray sdkarray=	(adobj.getJSONObject("data")).getJSONObject("waterfall").getJSONArray("sdks");
					
					int index=0;
					
					// Support is checked against the lowercased name, so default_AdNets entries
					// must be lowercase to match.
					List<String> supportedAds = Arrays.asList(Main_Activity.default_AdNets);
					
					for(int i=0;i<sdkarray.length();i++)
					{
						
						
						String adFrmServer= ((JSONObject)sdkarray.get(i)).getString("name");
						
						if(supportedAds.contains(adFrmServer.toLowerCase())){
							// index always equals the list size, so each insertion appends and the
							// server order is kept.
							Main_Activity.waterfall_AdNets.add(index,adFrmServer);
							index++;
							// These comparisons use the original case while the support check uses
							// lowercase, so a name such as "IMA" is added to the list but no unit
							// id is stored for it.
							if((((JSONObject)sdkarray.get(i)).getString("name")).equals("ima"))
							{
								
								VideoPlayerController.adtagurl= ((JSONObject)sdkarray.get(i)).getString("unit_id");
							
							}
                            if((((JSONObject)sdkarray.get(i)).getString("name")).equals("aerserv_interstitial"))
                            {
                                
                                Main_Activity.mAerServPlc= ((JSONObject)sdkarray.get(i)).getString("unit_id");
                                
                            }
                            
                            if((((JSONObject)sdkarray.get(i)).getString("name")).equals("fan"))
                            {
                                
                                Main_Activity.mFanUnitId= ((JSONObject)sdkarray.get(i)).getString("unit_id");
                                
                            }
						}
					}
		
				}
				
                                        
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
                                        
			}
		}

}	



/**
 * Same parsing as WaterfallAsync for the login_bonus placement, writing the _login lists and
 * unit-id fields. It does not start other fetches.
 */
public static class WaterfallAsyncForLogin extends AsyncTask<String, Void, WebServiceResponse>
{

	Activity act; 


	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected WebServiceResponse doInBackground(String... params) 
	{
		// The same endpoint as the other waterfall tasks. Only the placement parameter differs.
		WebServiceResponse response = WebService.getAPIResponse(APIConstants.waterfallapi,"placement=login_bonus");
		
		return response;
	}

	@Override
	protected void onPostExecute(WebServiceResponse result) {
		super.onPostExecute(result);
        
		if (result != null && result.responseString != null && result.responseString != null && result.responseString.length() > 0) {
		
			try 
			{
				
				JSONObject adobj = new JSONObject(result.responseString);
				
				 if (adobj.getString("status").equals("success"))
				 {
					
                                        
					// Cleared before parsing, so a malformed success response leaves the login
					// list empty.
					Main_Activity.waterfall_AdNets_login.clear();
					
					JSONArray sdkarray=	(adobj.getJSONObject("data")).getJSONObject("waterfall").getJSONArray("sdks");
					
					int index=0;
					
					List<String> supportedAds = Arrays.asList(Main_Activity.default_AdNets);
					
					for(int i=0;i<sdkarray.length();i++)
					{
						
						
						String adFrmServer= ((JSONObject)sdkarray.get(i)).getString("name");
						
						if(supportedAds.contains(adFrmServer.toLowerCase())){
							Main_Activity.waterfall_AdNets_login.add(index,adFrmServer);
							index++;
							if((((JSONObject)sdkarray.get(i)).getString("name")).equals("ima"))
							{
								
								VideoPlayerController.adtagurl_login= ((JSONObject)sdkarray.get(i)).getString("unit_id");
							
							}
                            if((((JSONObject)sdkarray.get(i)).getString("name")).equals("aerserv_interstitial"))
                            {
                                
                                Main_Activity.mAerServPlc_login= ((JSONObject)sdkarray.get(i)).getString("unit_id");
                                
                            }
                            
                            if((((JSONObject)sdkarray.get(i)).getString("name")).equals("fan"))
                            {
                                
                                Main_Activity.mFanUnitId_login= ((JSONObject)sdkarray.get(i)).getString("unit_id");
                                
                            }
                            
						}
					}
		
				}
				
                                        
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
                                        
			}
		}

}	



/**
 * Same parsing as WaterfallAsyncForLogin for the login_bonus_end placement, writing the _login_end
 * list and unit-id fields.
 */
public static class WaterfallAsyncForLoginEnd extends AsyncTask<String, Void, WebServiceResponse>
{

	Activity act; 


	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected WebServiceResponse doInBackground(String... params) 
	{
		WebServiceResponse response = WebService.getAPIResponse(APIConstants.waterfallapi,"placement=login_bonus_end");
		
		return response;
	}

	@Override
	protected void onPostExecute(WebServiceResponse result) {
		super.onPostExecute(result);
        
		if (result != null && result.responseString != null && result.responseString != null && result.responseString.length() > 0) {
		
			try 
			{
				
				JSONObject adobj = new JSONObject(result.responseString);
				
				 if (adobj.getString("status").equals("success"))
				 {
					
                                        
					Main_Activity.waterfall_AdNets_login_end.clear();
					
					JSONArray sdkarray=	(adobj.getJSONObject("data")).getJSONObject("waterfall").getJSONArray("sdks");
					
					int index=0;
					
					List<String> supportedAds = Arrays.asList(Main_Activity.default_AdNets);
					
					for(int i=0;i<sdkarray.length();i++)
					{
						
						
						String adFrmServer= ((JSONObject)sdkarray.get(i)).getString("name");
						
						if(supportedAds.contains(adFrmServer.toLowerCase())){
							Main_Activity.waterfall_AdNets_login_end.add(index,adFrmServer);
							index++;
							if((((JSONObject)sdkarray.get(i)).getString("name")).equals("ima"))
							{
								
								VideoPlayerController.adtagurl_login_end= ((JSONObject)sdkarray.get(i)).getString("unit_id");
							
							}
                            if((((JSONObject)sdkarray.get(i)).getString("name")).equals("aerserv_interstitial"))
                            {
                                
                                Main_Activity.mAerServPlc_login_end= ((JSONObject)sdkarray.get(i)).getString("unit_id");
                                
                            }
                            
                            if((((JSONObject)sdkarray.get(i)).getString("name")).equals("fan"))
                            {
                                
                                Main_Activity.mFanUnitId_login_end= ((JSONObject)sdkarray.get(i)).getString("unit_id");
                                
                            }
                            
						}
					}
		
				}
				
                                        
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
                                        
			}
		}

}	


/**
 * Fetches the claim_screen placement. Unlike the other waterfall tasks, it only fills the name
 * list and stores no unit ids.
 */
public static class WaterfallAsyncForClaimScreen extends AsyncTask<String, Void, WebServiceResponse>
{

	Activity act; 


	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected WebServiceResponse doInBackground(String... params) 
	{
		WebServiceResponse response = WebService.getAPIResponse(APIConstants.waterfallapi,"placement=claim_screen");
		
		return response;
	}

	@Override
	protected void onPostExecute(WebServiceResponse result) {
		super.onPostExecute(result);
        
		if (result != null && result.responseString != null && result.responseString != null && result.responseString.length() > 0) {
		
			try 
			{
				
				JSONObject adobj = new JSONObject(result.responseString);
				
				 if (adobj.getString("status").equals("success"))
				 {
					
                                        
					Main_Activity.waterfall_AdNets_claim_screen.clear();
					
					JSONArray sdkarray=	(adobj.getJSONObject("data")).getJSONObject("waterfall").getJSONArray("sdks");
					
					int index=0;
					
					List<String> supportedAds = Arrays.asList(Main_Activity.default_AdNets);
					
					for(int i=0;i<sdkarray.length();i++)
					{
						
						
						String adFrmServer= ((JSONObject)sdkarray.get(i)).getString("name");
						
						// The same lowercase support check as the other waterfall tasks. Names are
						// stored in their original case.
						if(supportedAds.contains(adFrmServer.toLowerCase())){
							Main_Activity.waterfall_AdNets_claim_screen.add(index,adFrmServer);
							index++;
						
						}
					}
					
				}
				
                                        
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
                                        
			}
		}

}

    /**
     * Maps the stored "gender" value case-insensitively to Male or Female. Any other value, a
     * missing value, or null preferences give Unknown.
     */
    private static CommercialBreakSDKUserData.Gender getUserGender() {
        if (Utils.sharedPreferences != null) {
            String result = Utils.sharedPreferences.getString("gender",
                    "unknown");

            if (result.equalsIgnoreCase("male")) {
                return CommercialBreakSDKUserData.Gender.Male;
            } else if (result.equalsIgnoreCase("female")) {
                return CommercialBreakSDKUserData.Gender.Female;
            }
        }
        return CommercialBreakSDKUserData.Gender.Unknown;
    }

    /**
     * Returns the stored "birthday" string as it is, or "" when it is missing or preferences are
     * not yet set.
     */
    private static String getUserBirthday() {
        String birthday = "";
        if (Utils.sharedPreferences != null) {
            birthday = Utils.sharedPreferences.getString("birthday", "");
        }
        return birthday;
    }

    /**
     * Builds the ad SDK's user data for activity from the stored gender and birthday and pushes it
     * to the SDK. Any exception is printed and ignored.
     */
    public static void passUserDataToCombreSDK(Activity activity) {

        try {
            CommercialBreakSDKUserData userData = new CommercialBreakSDKUserData(activity);

            userData.userGender = getUserGender();
            userData.userDOB = getUserBirthday();

            CommercialBreakSDK.updateUserData(userData);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    
    /**
     * Created by initializationTracking and read by trackEvent. It stays null until tracking is
     * initialized.
     */
    static AppEventsLogger logger;

}
