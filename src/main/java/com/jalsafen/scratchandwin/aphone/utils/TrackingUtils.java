/*
 * Reports scratch-game page views to the event aggregator. Each call builds a Bundle with one
 * event key and a user-data Bundle with the stored perk_uuid, which is an empty string when none
 * is saved. Every method catches any exception and prints it, so tracking never throws to the
 * caller.
 */
package com.jalsafen.scratchandwin.aphone.utils;

import android.os.Bundle;

import com.tornerix.androidsdk.aggregator.KruxEventAggregator;

public class TrackingUtils {

	/**
	 * Logs page "Play" with Scratch_Play set to "Yes".
	 */
	public static void trackGamePlayed() {
		try {
			Bundle interstialSpecificExaplme = new Bundle();
			interstialSpecificExaplme.putString("Scratch_Play", "Yes");

			Bundle interstialSpecificExaplmeUserData = new Bundle();
			interstialSpecificExaplmeUserData.putString("perk_uuid", Utils.sharedPreferences.getString("perk_uuid", ""));
			KruxEventAggregator.trackPageView("Play", interstialSpecificExaplme, interstialSpecificExaplmeUserData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs page "Prize Play" with the given prize name as the value of Scratch_Prize_Play.
	 */
	public static void trackPrizeGamePlayed(String prize_name) {
		try {
			Bundle interstialSpecificExaplme = new Bundle();
			interstialSpecificExaplme.putString("Scratch_Prize_Play", prize_name);

			Bundle interstialSpecificExaplmeUserData = new Bundle();
			interstialSpecificExaplmeUserData
					.putString("perk_uuid", Utils.sharedPreferences.getString("perk_uuid", ""));
			KruxEventAggregator.trackPageView("Prize Play", interstialSpecificExaplme,
					interstialSpecificExaplmeUserData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs page "Promo" with Scratch_Promo set to "Yes".
	 */
	public static void trackOnPromoCardClicked() {
		try {
			Bundle interstialSpecificExaplme = new Bundle();
			interstialSpecificExaplme.putString("Scratch_Promo", "Yes");

			Bundle interstialSpecificExaplmeUserData = new Bundle();
			interstialSpecificExaplmeUserData.putString("perk_uuid", Utils.sharedPreferences.getString("perk_uuid", ""));
			KruxEventAggregator.trackPageView("Promo", interstialSpecificExaplme, interstialSpecificExaplmeUserData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the no-argument overload, this logs page "Promo App" with the app name under
	 * Scratch_Promo_App.
	 */
	public static void trackOnPromoCardClicked(String appname) {
		try {
			Bundle interstialSpecificExaplme = new Bundle();
			interstialSpecificExaplme.putString("Scratch_Promo_App", appname);

			Bundle interstialSpecificExaplmeUserData = new Bundle();
			interstialSpecificExaplmeUserData.putString("perk_uuid", Utils.sharedPreferences.getString("perk_uuid", ""));
			KruxEventAggregator.trackPageView("Promo App", interstialSpecificExaplme,
					interstialSpecificExaplmeUserData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
