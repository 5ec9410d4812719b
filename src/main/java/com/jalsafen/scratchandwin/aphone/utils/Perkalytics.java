/*
 * Sends single analytics events as JSON POSTs, each on its own new lowest-priority thread, so
 * callers do not wait on the network. init stores the API key, appended to the URL as a query
 * parameter, and the value of the Device-Info header. setDevlopmentMode picks the development or
 * production host. Events sent before init carry the fields' initial values.
 */
package com.jalsafen.scratchandwin.aphone.utils;

import android.util.Log;

import com.jalsafen.util.ServerSetting;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Perkalytics {

	private static final String		TAG				= "Perkalytics";
	private static String			apikey			= "";
	private static String			postHeader		= "";

	// Supported event parameter keys
	public static final String		NETWORK			= "network";
	public static final String		ISPRIMARY		= "is_primary";
	public static final String		FILLED			= "filled";
	public static final String		PLACEMENT_ID	= "placement_ID";
	private static boolean			isDev			= false;

	public static void init(String _apikey, String _header) {
		apikey = _apikey;
		postHeader = _header;
	}

	/**
	 * Each call starts a new thread with no queue or retry; the map is read later on that thread,
	 * so changing it after the call can change what is sent.
	 */
	public static void event(final String _eventName, final Map<String, Object> parameters) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				// Lowers the Linux scheduling priority of the worker thread, in addition to the
				// Java priority set on the thread below.
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
				Perkalytics.postEvent(_eventName, parameters);
			}
		};
		Thread t = new Thread(r);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	/**
	 * Same as the overload above, but the event's data object is always empty.
	 */
	public static void event(final String _eventName) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
				Perkalytics.postEvent(_eventName, null);
			}
		};
		Thread t = new Thread(r);
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	private static void postEvent(String eventName, Map<String, Object> parameters) {
		try {
			String url = null;

			// The flag is read at send time, so a later setDevlopmentMode call affects events not
			// yet posted.
			if (getDevlopmentMode()) {
				url = "http://analytics-dev.example/api/v1/events.json?api_key=" + apikey;
			} else {
				url = "https://analytics.example/api/v1/events.json?api_key=" + apikey;
			}

			URL url1 = new URL(ServerSetting.resolve(url));
			HttpURLConnection urlConnection = (HttpURLConnection) url1.openConnection();
			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setRequestProperty("Device-Info", postHeader);
			urlConnection.setRequestMethod("POST");
			urlConnection.setUseCaches(false);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			OutputStream os = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

			// Create main json object
			JSONObject jObjectMain = new JSONObject();

			// Data Object
			JSONObject object = new JSONObject();

			// create events array()
			JSONArray jArray = new JSONArray();
			// For event "ad_shown" with {network: "x"} the body is
			// {"data":{"events":[{"name":"ad_shown","data":{"network":"x"},"_meta":{}}]}}.
			JSONObject jArrayObject = new JSONObject();
			jArrayObject.put("name", eventName);
			JSONObject jArrayObjectData = new JSONObject();
			// A null or empty map gives an empty data object; JSONObject.put throws for NaN or
			// infinite numbers, which drops the whole event in the catch below.
			if (parameters != null && parameters.size() > 0) {
				for (Map.Entry<String, Object> entry : parameters.entrySet()) {
					jArrayObjectData.put(entry.getKey(), entry.getValue());
				}
			}
			jArrayObject.put("data", jArrayObjectData);
			JSONObject jArrayObjectMeta = new JSONObject();
			jArrayObject.put("_meta", jArrayObjectMeta);
			jArray.put(jArrayObject);

			// Add events array data into data object
			object.put("events", jArray);

			// Add "data" object in main object
			jObjectMain.put("data", object);
			// getOutputStream has already opened the connection, so the later connect() does
			// nothing; the request completes when getResponseCode is read.
			writer.write(jObjectMain.toString());
			writer.flush();
			writer.close();
			os.close();
			urlConnection.connect();
			// The status is only logged; any failure is printed and the event is not resent.
			int nHttpStatusCode = urlConnection.getResponseCode();
			Log.w(TAG, "statuscode->" + nHttpStatusCode);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * @return true when events go to the development server, false for production.
	 */
	private static boolean getDevlopmentMode() {
		return isDev;
	}

	/**
	 * Turn the development server on or off.
	 * 
	 * @param devMode
	 * <ul>
	 * <li>true: Development API</li>
	 * <li>false: Production API</li>
	 * </ul>
	 */
	public static void setDevlopmentMode(boolean devMode) {
		Perkalytics.isDev = devMode;
	}

}
