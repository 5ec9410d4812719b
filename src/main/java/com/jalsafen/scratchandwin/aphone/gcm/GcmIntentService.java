/*
 * Handles GCM intents on the IntentService worker thread. Send-error and deleted types call
 * sendNotification with a text built from the extras. Ordinary messages go through
 * parseNotification, which reads fields from the extras and passes them to sendNotification; there
 * the "URL" field decides whether a notification is posted and what tapping it opens. An intent
 * with the SNW_SVC_INTENT action and type "show" shows a toast and starts a background fetch of
 * recent winners. Every path ends by releasing the wake lock from the WakefulBroadcastReceiver,
 * and sendNotification also writes the device id, notification id and deep-link string into static
 * StringConstants fields.
 */
package com.jalsafen.scratchandwin.aphone.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jalsafen.scratchandwin.aphone.R;
import com.jalsafen.scratchandwin.aphone.splash.SplashActivity;
import com.jalsafen.scratchandwin.aphone.constants.APIConstants;
import com.jalsafen.scratchandwin.aphone.constants.StringConstants;
import com.jalsafen.scratchandwin.aphone.webservices.WebService;
import com.jalsafen.scratchandwin.aphone.webservices.WebServiceResponse;

public class GcmIntentService extends IntentService 
{
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder mBuilder;
	SharedPreferences sharedPreferences;
	Intent notificationIntent;
	PendingIntent contentIntent;
    boolean mServiceBound = false;
    
	/**
	 * Action string that onHandleIntent compares against the incoming intent's action for the
	 * service-call branch.
	 */
	public static String SNW_SVC_INTENT = "com.jalsafen.scratchandwin.snwservice";

	public GcmIntentService() 
	{
		// The name passed to IntentService names its worker thread.
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) 
	{
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		String messageType = gcm.getMessageType(intent);

		// Empty extras skip all handling, but the wake lock below is still released.
		if (!extras.isEmpty()) 
		{
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) 
			{
				sendNotification("","","","Send error: " + extras.toString(),"","");
				
			} 
			else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
			{
				sendNotification("","","","Deleted messages on server: "+ extras.toString(),"","");
				
			} 
			else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
			{
				parseNotification(extras);
				
			} 
			else if (SNW_SVC_INTENT.equals(intent.getAction())) 
			{
				String type = intent.getExtras().getString("type");
				// The null and length checks keep equals from being called on a missing "type"
				// extra; only the exact, case-sensitive value "show" triggers the call.
				if (type != null && type.length () > 0 && type.equals("show")) 
				{
					Toast.makeText(this,"My Service API called", Toast.LENGTH_LONG).show();
					Log.d("SNW SERVICE", "My Service API called");
					// The AsyncTask's result is only logged in onPostExecute, so this call has no
					// effect on any notification.
					new getrecentWinners().execute();
				}
			}
		}
		
		// Must run on every path, including empty extras, so the wake lock taken when the receiver
		// started this service is released.
		WakefulBroadcastReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Fetches recent winners in the background with an empty parameter string. On any exception it
	 * logs the stack trace and hands null to onPostExecute, which only writes a log line.
	 */
	public class getrecentWinners extends AsyncTask<String, Void, WebServiceResponse> 
	{

		public getrecentWinners(){

				}

		@Override
		protected WebServiceResponse doInBackground(String... args) 
		{
			WebServiceResponse apiResponse = null;
			try 
			{	
				String URL = APIConstants.GET_RECENT_WINNERS;
				String _params = "";
				Log.d("SNW SERVICE", "My Service API called POST CALLED");
				apiResponse = WebService.getAPIResponse(URL, _params);
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
			return apiResponse;
		}

		@Override
		protected void onPostExecute(WebServiceResponse result) 
		{
			Log.d("SNW SERVICE", "My Service API called POST DONE");

			
		}

	}

    /**
     * Keys are matched case-insensitively, so "url" and "URL" both fill URL, and a key that is
     * absent leaves its field as "". If two keys differ only in case, the one iterated last wins.
     * Example: extras {"url":"2:1","alert":"Hi"} give URL="2:1", alert="Hi", and every other field
     * "".
     */
    private void parseNotification(Bundle extras)
    {
		String URL ="";
		String tickerText = "";
    	String contentTitle = "";
		String alert = "";
		String device_id = "";
		String notification_id = "";


		for(String key : extras.keySet())
        {
        	if(key.equalsIgnoreCase("notification_id"))
        	{
				notification_id=extras.get(key).toString();
        	}
			else if(key.equalsIgnoreCase("URL"))
        	{
				URL=extras.get(key).toString();
        	}
        	else if(key.equalsIgnoreCase("device_id"))
        	{
        		device_id = extras.get(key).toString();
        	}
        	else if(key.equalsIgnoreCase("alert"))
        	{
        		alert = extras.get(key).toString();
        	}
        	else if(key.equalsIgnoreCase("contentTitle"))
        	{
        		contentTitle = extras.get(key).toString();
        	}
        	else if(key.equalsIgnoreCase("tickerText"))
        	{
        		tickerText = extras.get(key).toString();
        	}
        }
		sendNotification(tickerText, contentTitle, alert, URL,device_id,notification_id);
    }
    
    /**
     * The static StringConstants fields are written before any URL check, so they change even when
     * no notification is posted. The first two ifs are independent; the third starts an else-if
     * chain. "1:", "2:1" and "2:2" must match exactly, "2:3" and "3:" only need to appear
     * somewhere in the text, and any other value posts nothing.
     */
    private void sendNotification(String tickerText, String contentTitle, String alert, String URL, String device_id, String notification_id)
	{
		StringConstants._pnDeviceID  = device_id;
		StringConstants._pnNotificationID=notification_id;

		if(URL.equals("1:"))
		{

				mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Intent notificationIntent = new Intent(this,SplashActivity.class);
				// make sure to flag the Splash_Activity intent to flush the stack
				notificationIntent.putExtra("PNHandler","perkscratch://");
				StringConstants.intentdata = "perkscratch://";
				// With CLEAR_TOP and SINGLE_TOP, if SplashActivity is already in the task, the
				// activities above it are cleared and the existing instance gets the intent
				// instead of a new one being created.
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						|Intent.FLAG_ACTIVITY_SINGLE_TOP);

				// Request code 0 with FLAG_UPDATE_CURRENT means equal SplashActivity intents share
				// one PendingIntent, whose extras are replaced by the latest "PNHandler" value.
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);


				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
						.setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle(contentTitle)
						.setTicker(tickerText)
						.setWhen(System.currentTimeMillis())
						.setDefaults(Notification.DEFAULT_SOUND)
						.setDefaults(Notification.DEFAULT_VIBRATE)
						.setAutoCancel(true)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
						.setContentText(alert);

				// The second setDefaults call replaces the first, so only vibration comes from the
				// defaults and the sound is set here.
				mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
				mBuilder.setContentIntent(contentIntent);
				// Every branch posts with id 0, so each new notification replaces the one before
				// it.
				mNotificationManager.notify(0, mBuilder.build());

		}

		if(URL.equals("2:1"))
		{

			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(this,SplashActivity.class);
			// make sure to flag the Splash_Activity intent to flush the stack
			notificationIntent.putExtra("PNHandler","perkscratch://game:1");
			StringConstants.intentdata = "perkscratch://game:1";
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					|Intent.FLAG_ACTIVITY_SINGLE_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);


			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(contentTitle)
					.setTicker(tickerText)
					.setWhen(System.currentTimeMillis())
					.setDefaults(Notification.DEFAULT_SOUND)
					.setDefaults(Notification.DEFAULT_VIBRATE)
					.setAutoCancel(true)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
					.setContentText(alert);

			mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
			mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(0, mBuilder.build());

		}
		if(URL.equals("2:2"))
		{

			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(this,SplashActivity.class);
			// make sure to flag the Splash_Activity intent to flush the stack
			notificationIntent.putExtra("PNHandler","perkscratch://game:2");
			StringConstants.intentdata = "perkscratch://game:2";
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					|Intent.FLAG_ACTIVITY_SINGLE_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);


			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(contentTitle)
					.setTicker(tickerText)
					.setWhen(System.currentTimeMillis())
					.setDefaults(Notification.DEFAULT_SOUND)
					.setDefaults(Notification.DEFAULT_VIBRATE)
					.setAutoCancel(true)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
					.setContentText(alert);

			mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
			mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(0, mBuilder.build());

		}
		else if(URL.contains("2:3"))
		{

			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(this,SplashActivity.class);
			// make sure to flag the Splash_Activity intent to flush the stack
			notificationIntent.putExtra("PNHandler","perkscratch://game:3");
			StringConstants.intentdata = "perkscratch://game:3";
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					|Intent.FLAG_ACTIVITY_SINGLE_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);


			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(contentTitle)
					.setTicker(tickerText)
					.setWhen(System.currentTimeMillis())
					.setDefaults(Notification.DEFAULT_SOUND)
					.setDefaults(Notification.DEFAULT_VIBRATE)
					.setAutoCancel(true)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
					.setContentText(alert);

			mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
			mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(0, mBuilder.build());

		}
		else if(URL.contains("3:"))
		{
			// everything after the "3:" prefix is the link to open
			String splittedURL = URL.substring(2, URL.length()+0);

			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Unlike the other branches, tapping opens whatever app handles the parsed link rather
			// than SplashActivity; the extra and intentdata are still set to the game 3 link.
			Intent notificationIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(splittedURL));
			notificationIntent.putExtra("PNHandler","perkscratch://game:3");
			StringConstants.intentdata = "perkscratch://game:3";
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					|Intent.FLAG_ACTIVITY_SINGLE_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);


			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(contentTitle)
					.setTicker(tickerText)
					.setWhen(System.currentTimeMillis())
					.setDefaults(Notification.DEFAULT_SOUND)
					.setDefaults(Notification.DEFAULT_VIBRATE)
					.setAutoCancel(true)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
					.setContentText(alert);

			mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
			mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(0, mBuilder.build());

		}


	}

}
