/*
 * Background task that detaches this device from a user account with an HTTP DELETE whose
 * parameters ride in the query string. The constructor stores the activity and token and prepares
 * a percent-encoded timestamp. doInBackground builds the URL, sends it and forces a logout on 401.
 * Device id, app version and headers come from static Utils fields that must be ready before
 * execute.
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
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.impl.client.DefaultHttpClient;

public class UnAssignUserDevice extends AsyncTask<String, Void, String> {
    PackageInfo pInfo = null;
    String deviceID;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Activity act;
    private String accesstoken, localTime;
    private boolean mIsEncoded;


    @SuppressLint("CommitPrefEdits")
    public UnAssignUserDevice(Activity activity, String _loginAccessToken) {
        act = activity;
        accesstoken = _loginAccessToken;

        Calendar cal = Calendar.getInstance();
        Date currentLocalTime = cal.getTime();
        DateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        localTime = date.format(currentLocalTime);

        try {
            // Spaces come out of URLEncoder as + and are rewritten to %20, so the string can go
            // straight into the query.
            localTime = URLEncoder.encode(localTime, "UTF-8").replaceAll("\\+", "%20");
            mIsEncoded = true;
        } catch (UnsupportedEncodingException e) {
            mIsEncoded = false;
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            deviceID = Utils.deviceId;
            HttpClient httpClient = new DefaultHttpClient();
            String url;
            // The two branches differ only in the trailing timestamp parameter, which is dropped
            // when encoding failed.
            if (mIsEncoded) {
                // The token appears twice, in the path and as access_token. Neither it nor the
                // device id is encoded, so a character such as a space makes the URI constructor
                // throw, and the catch below absorbs that.
                url = APIConstants.UNREGISTER_DEVICE + accesstoken
                        + "/devices.json?product_identifier=perk_aphone_scratchnwin&access_token=" + accesstoken + "&device_id=" + deviceID
                        + "&version=" + Utils.pInfo.versionName
                        + "&timestamp=" + localTime;

            } else {
                url = APIConstants.UNREGISTER_DEVICE + accesstoken
                        + "/devices.json?product_identifier=perk_aphone_scratchnwin&access_token=" + accesstoken + "&device_id=" + deviceID
                        + "&version=" + Utils.pInfo.versionName;

            }

            URI uri = new URI(url);
            HttpDelete httpDelete = new HttpDelete(uri);
            httpDelete.setHeader("Device-Info", Utils.DEVICE_INFO);
            httpDelete.setHeader("User-Agent", Utils.DEVICE_UA);

            HttpResponse response = httpClient.execute(httpDelete);
            int status = response.getStatusLine().getStatusCode();
            // Only 401 triggers forceLogout, with an empty body; other statuses are ignored.
            if (status == 401) {
                WebServiceResponse webresponse = new WebServiceResponse("", status, "");
                Utils.forceLogout(act, webresponse);
            }

        } catch (Exception e) {
            // Failures are only printed, and null is returned regardless.
            e.printStackTrace();
        }

        return null;
    }
}
