/*
 * Background task that links this device to a user account with an HTTP PUT of form fields:
 * product identifier, access token, device id, app version and, when encoding worked, a timestamp.
 * The constructor captures the activity, the token and the current time, and doInBackground sends
 * the request and forces a logout on 401. Device id, version, headers and the stored token used in
 * the URL path all come from static Utils fields, which must be set before execute.
 */
package com.jalsafen.scratchandwin.aphone.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.jalsafen.scratchandwin.aphone.constants.APIConstants;
import com.jalsafen.scratchandwin.aphone.utils.Utils;
import com.jalsafen.scratchandwin.aphone.webservices.WebServiceResponse;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class AssignUserDevice extends AsyncTask<String, Void, String> {
    PackageInfo pInfo = null;
    String deviceID;
    Activity act;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String localTime = "";
    private String accesstoken;
    private boolean mIsEncoded;

    @SuppressLint("CommitPrefEdits")
    public AssignUserDevice(Activity activity, String _loginAccessToken) {
        act = activity;
        accesstoken = _loginAccessToken;

        Calendar cal = Calendar.getInstance();
        Date currentLocalTime = cal.getTime();
        // Locale.US keeps the day and month names in English whatever the device language, and Z
        // adds the numeric zone offset such as +0000.
        DateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        localTime = date.format(currentLocalTime);

        try {
            // URLEncoder writes spaces as +, so they are swapped for %20; the comma after the day
            // name becomes %2C.
            localTime = URLEncoder.encode(localTime, "UTF-8").replaceAll("\\+", "%20");
            mIsEncoded = true;
        } catch (UnsupportedEncodingException e) {
            // With this flag false, doInBackground leaves the timestamp field out.
            mIsEncoded = false;
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        try {

            deviceID = Utils.deviceId;
            HttpClient client = new DefaultHttpClient();
            // The path token comes from the prefAccess_token preference, not from the
            // constructor's token, and is empty if that preference is missing.
            HttpPut http = new HttpPut(new URI(APIConstants.REGISTER_DEVICE + Utils.sharedPreferences.getString("prefAccess_token", "") + "/devices.json"));

            List<NameValuePair> localArrayList = new ArrayList<NameValuePair>();
            localArrayList.add(new BasicNameValuePair("product_identifier", "perk_aphone_scratchnwin"));
            localArrayList.add(new BasicNameValuePair("access_token", accesstoken));
            localArrayList.add(new BasicNameValuePair("device_id", deviceID));
            localArrayList.add(new BasicNameValuePair("version", Utils.pInfo.versionName));
            if (mIsEncoded) {
                localArrayList.add(new BasicNameValuePair("timestamp", localTime));
            }

            http.setEntity(new UrlEncodedFormEntity(localArrayList));
            http.setHeader("Device-Info", Utils.DEVICE_INFO);
            http.setHeader("User-Agent", Utils.DEVICE_UA);
            HttpResponse response = client.execute(http);
            int status = response.getStatusLine().getStatusCode();
            // Only 401 is acted on; other statuses and the response body are ignored.
            if (status == 401) {
                WebServiceResponse webresponse = new WebServiceResponse("", status, "");
                Utils.forceLogout(act, webresponse);
            }

        } catch (Exception e) {

            // Any failure, such as a bad URI or a network error, is only printed, and the task
            // returns null either way.
            e.printStackTrace();
        }
        return null;
    }

}
