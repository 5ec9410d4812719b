package com.norrador.network;

import com.norrador.ads.AdFailure;
import com.norrador.util.ANLog;
import com.norrador.util.Constants;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad response from the Ad server, parsed with AdResponseParser
 *
 */
public class AdResponse {
    /**
     * {@link JSONObject} for response from the ad server
     */
    protected JSONObject responseJson;

    /**
     * String status of the response from the ad server
     */
    private String status;

    /**
     * Failure messages sent by the ad server
     */
    private AdFailure failureMessage;

    /**
     * AdResponseParser with data on Ad and fallback networks
     */
    private AdResponseParser responseData;


    /**
     * Payload of a server-to-server ad, set from outside through setS2SAdData; it is never filled
     * from the ad server response here.
     */
    private JSONObject s2sAdData;

    private boolean s2sAdReady;

    private int s2sNetworkIndex;

    /**
     * AdResponse constructor with inputs to be used by AdResponse
     *
     * @param responseObject {@link JSONObject} for response from the ad server
     */
    public AdResponse(final JSONObject responseObject) {
        // The raw JSON is kept even when parsing fails, so getFailureMessage can still read
        // status, uuid and zid from it later.
        this.responseJson = responseObject;
        try {
            // A missing status key throws before responseData is created, leaving it null; the
            // getters below that skip the null check then throw NullPointerException.
            parseResponse();
        } catch (JSONException e) {
            ANLog.e("JSONException in AdResponse : " + e.getMessage());
        }
    }

    /**
     * Method to parse the AdResponse created
     */
    private void parseResponse() throws JSONException {
        status = responseJson.getString(Constants.STATUS);
        responseData = new AdResponseParser(responseJson);
        responseData.parse();
    }

    /**
     * Method to get Ad Network Data as the {@link JSONObject} from the AdResponse
     *
     * @return {@link JSONObject} of the current ad network data being returned
     */
    public JSONObject getANAdData() {
        // Null-guarded, unlike most getters here, so it returns null when the constructor failed
        // to parse.
        return (responseData != null ? responseData.getANAdData() : null);
    }

    /**
     * Method to get Click trackers for the Ad
     *
     * @return {@link java.util.ArrayList} of Click trackers
     */
    public ArrayList getClickTrackers() {
        return responseData.getClickTrackers();
    }

    /**
     * Method to get Custom Ad Network Class Name
     *
     * @return Custom Ad network Class name as String
     */
    public String getCustomAdNetworkClassName() {
        return responseData.getCustomAdNetworkClassName();
    }

    /**
     * Method to get Custom Ad Network Data in the form of {@link JSONObject}
     *
     * @return {@link JSONObject} with Custom Ad Network Data
     */
    public JSONObject getCustomAdNetworkData() {
        return responseData.getCustomAdNetworkData();
    }

    /**
     * Method to get Failure message from AdResponse
     *
     * @return FailureMessage as the AdFailure, or null if the status is not FAIL
     */
    public AdFailure getFailureMessage() {
        // The comparison ignores case, so "fail" and "Fail" also match STATUS_FAIL.
        if (status != null && status.equalsIgnoreCase(Constants.STATUS_FAIL)) {
            try {
                // A new AdFailure is built on every call; if uuid or zid is missing, the exception
                // is logged and null is returned, the same as a non-FAIL status.
                failureMessage = new AdFailure();
                failureMessage.setStatus(responseJson.getString(Constants.STATUS));
                failureMessage.setUuid(responseJson.getString(Constants.UUID));
                failureMessage.setZid(responseJson.getString(Constants.ZID));
                return failureMessage;
            } catch (JSONException e) {
                ANLog.e("JSONException in AdResponse : " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Method to get Impressions trackers for the Ad
     *
     * @return {@link ArrayList} of Impression trackers
     */
    public ArrayList getImpressionTrackers() {
        return responseData.getImpressionTrackers();
    }

    /**
     * Method to get Network priority index from the Networks in the Ad response
     *
     * @return Integer: Index of the Network from the networks list
     */
    public int getNetworkPriorityIndex() {
        return responseData.getNetworkPriorityIndex();
    }

    /**
     * Method to get Networks from AdResponse
     *
     * @return {@link JSONObject} with Network details from AdResponse
     */
    public JSONObject getNetworksJSON() {
        return responseData.getNetworksJSON();
    }

    public JSONObject getS2SAdData() {
        return s2sAdData;
    }

    public int getS2SNetworkIndex() {
        return s2sNetworkIndex;
    }

    /**
     * Method to get Response Status
     *
     * @return String with Response Status
     */
    public String getStatus() {
        return status;
    }

    public boolean isS2SAdReady() {
        return s2sAdReady;
    }

    public boolean isS2SNetworkAvailable() {
        return responseData.isS2SNetworkAvailable();
    }

    /**
     * Method update the fallback queue
     *
     * @return true: if fallback is present, else returns false
     */
    public boolean updateFallback() throws JSONException {
        // With no parsed response this reports no fallback instead of throwing.
        return responseData != null ? responseData.updateFallback() : false;
    }

    public void setS2SAdData(final JSONObject s2sAdData) {
        this.s2sAdData = s2sAdData;
    }

    public void setS2SAdReady(final boolean s2sAdReady) {
        this.s2sAdReady = s2sAdReady;
    }

    /**
     * Reads the position from the payload stored by setS2SAdData, so it must be called after that
     * setter; optInt gives 0 when the key is absent, and a null payload leaves the index
     * unchanged.
     */
    public void setS2SNetworkIndex() {
        if (s2sAdData != null) {
            s2sNetworkIndex = s2sAdData.optInt(Constants.S2S_POSITION);
        }
    }
}
