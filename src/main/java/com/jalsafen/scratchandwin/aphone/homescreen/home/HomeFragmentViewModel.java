package com.jalsafen.scratchandwin.aphone.homescreen.home;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.jalsafen.scratchandwin.aphone.api.SnwApiController;
import com.jalsafen.scratchandwin.aphone.utility.AppUtility;
import com.jalsafen.util.PerkLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
*  Exposes the data to be used in the Home Fragment of the application.
 */

public class HomeFragmentViewModel {

	private static final String LOG_TAG = "HomeFragmentViewModel";
	private final ObservableField<String> presentDate;
	private final ObservableBoolean dataLoading;
	private final ObservableField<List<Object>> gamesList;
	private final Handler flurryAdFetchHandler;
	private final Context mContext;

	// region Constructors

	public HomeFragmentViewModel(@NonNull Context context) {
		/* Only the application context is kept, so that the given (possibly Activity) context
		 * is not leaked by this longer-lived object.
		 */

		mContext = context.getApplicationContext();

		dataLoading = new ObservableBoolean(false);
		gamesList = new ObservableField<>();
		presentDate = new ObservableField<>();

		// Created on the constructing thread, so that thread must have a Looper.
		flurryAdFetchHandler = new Handler();
	}
	// endregion Constructors

	// region Helper methods

	public ObservableField<String> getPresentDate() {
		return presentDate;
	}

	void setDate() {
		Date c = Calendar.getInstance().getTime();

		// Get the date today using Calendar object.
		SimpleDateFormat df = new SimpleDateFormat("EEEE, MMMM d", Locale.US);
		String formattedDate = df.format(c);
		getPresentDate().set(formattedDate);
	}

	// endregion Helper methods

	// region Data Loader declarations

	void loadGames() {
		// A load already in flight makes this a no-op, so a pull during loading starts no second
		// request.
		if (dataLoading.get()) {
			return;
		}
		PerkLogger.d(LOG_TAG, "Loading GamesList data...");

		// With no network the flag stays false, so a bound refresh spinner is never told to stop.
		if (AppUtility.isNetworkNotAvailable(mContext)) {  //No-network exists as per the detected status of the device
			PerkLogger.d(LOG_TAG, "Returning as network is unavailable!");
			return;
		}
		// The flag is set before the request; the finished listener is expected to clear it,
		// otherwise every later load is ignored.
		dataLoading.set(true);

		// The current list is emptied in place, without a new value being set on the field.
		if (gamesList.get() != null) {
			gamesList.get().clear();
		}

		/* Make API calls */
		SnwApiController.INSTANCE.getScratchGames(mContext
				, new GetScratchGamesRequestFinishedListener(HomeFragmentViewModel.this));

	}

	public ObservableBoolean getDataLoading() {
		return dataLoading;
	}

	public ObservableField<List<Object>> getGamesList() {
		return gamesList;
	}

	Handler getFlurryAdFetchHandler() {
		return flurryAdFetchHandler;
	}

	Context getContext() {
		return mContext;
	}
	// endregion Data Loader declarations
}
