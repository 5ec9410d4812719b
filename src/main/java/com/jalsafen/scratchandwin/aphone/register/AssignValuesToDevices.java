/*
 * Background task that updates this device's record on the v3 devices endpoint with an HTTP PUT.
 * The request carries one caller-chosen key and value alongside product identifier, model, app
 * version and timestamp. The device is addressed by the device_uuid preference, and the response
 * status is only logged. Version, device id and headers come from static Utils fields.
 */
package com.jalsafen.scratchandwin.aphone.register;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.jalsafen.scratchandwin.aphone.constants.APIConstants;
import com.jalsafen.scratchandwin.aphone.utils.Utils;

import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class AssignValuesToDevices extends AsyncTask<String, Void, String> {
    private static final String TAG = "TAG";
    String mDeviceID;
    String mLocalTime = "";
    private boolean mIsEncoded;
    private final String mKey, mValue;


    public AssignValuesToDevices(String key, String registrationToken, String campaignId) {

        Log.d(TAG, "AssignValuesToDevices: ");
        mKey = key;
        // The registration token wins whenever it is non-null, and campaignId is sent only when it
        // is null, so passing both sends just the token.
        mValue = registrationToken != null ? registrationToken : campaignId;

        Calendar cal = Calendar.getInstance();
        Date currentLocalTime = cal.getTime();
        DateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        // Unlike the other register tasks, this timestamp stays unencoded here and is escaped once
        // by the form entity.
        mLocalTime = date.format(currentLocalTime);
    }

    @Override
    protected String doInBackground(String... urls) {
        try {

            mDeviceID = Utils.deviceId;
            HttpClient client = new DefaultHttpClient();
            // A missing device_uuid preference leaves the URL ending in a bare slash.
            String putUrl = APIConstants.V3_DEVICES + "/" + Utils.sharedPreferences.getString("device_uuid", "");
            Log.d(TAG, "doInBackground: put url " + putUrl);

            HttpPut http = new HttpPut(new URI(putUrl));

            List<NameValuePair> localArrayList = new ArrayList<NameValuePair>();
            localArrayList.add(new BasicNameValuePair("product_identifier", "perk_aphone_scratchnwin"));
            localArrayList.add(new BasicNameValuePair("device_model", Build.MODEL));
            localArrayList.add(new BasicNameValuePair("version", Utils.pInfo.versionName));
            localArrayList.add(new BasicNameValuePair(mKey, mValue));
            localArrayList.add(new BasicNameValuePair("timestamp", mLocalTime));

            http.setEntity(new UrlEncodedFormEntity(localArrayList));
            http.setHeader("Device-Info", Utils.DEVICE_INFO);
            http.setHeader("User-Agent", Utils.DEVICE_UA);
            HttpResponse response = client.execute(http);

            StatusLine statusLine = response.getStatusLine();

            // No status code is checked, so a 401 here does not log the user out.
            Log.d(TAG, "doInBackground: status line " + statusLine);

        } catch (Exception e) {
            // Errors are printed and swallowed, and the result is null in every path.
            e.printStackTrace();
        }
        return null;
    }

}
