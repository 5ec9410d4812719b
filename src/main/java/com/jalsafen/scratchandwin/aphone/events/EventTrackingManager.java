package com.jalsafen.scratchandwin.aphone.events;

import android.os.Bundle;
import android.text.TextUtils;

import com.lanviren.sdk.Lanviren;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.tornerix.androidsdk.aggregator.KruxEventAggregator;
import com.jalsafen.scratchandwin.aphone.utility.PerkPreferencesManager;

/**
 * Single shared instance that sends tracking events to Krux, Facebook and Lanviren.
 */
public final class EventTrackingManager
{
	private static final String PERK_UUID_KEY = "perk_uuid";
	public static final EventTrackingManager INSTANCE = new EventTrackingManager();
	private AppEventsLogger appEventsLogger;

	private EventTrackingManager()
	{
		//do nothing
	}

	/**
	 * Only the first non-null logger is kept; later calls are ignored.
	 */
	public void setAppEventsLogger(AppEventsLogger eventsLogger)
	{
		if(appEventsLogger == null)
		{
			appEventsLogger = eventsLogger;
		}
	}

	/**
	 * Sends the event's fixed bundle value, which is null for events built without one.
	 */
	public void trackKruxEvents(KruxTrackingEvents kruxTrackingEvent)
	{
		Bundle kruxEventBundle = new Bundle();
		kruxEventBundle.putString(kruxTrackingEvent.getEventBundleKey(), kruxTrackingEvent.getEventBundleValue());
		Bundle perkUUIDBundle = new Bundle();
		// Each Krux page view also carries the stored user UUID under "perk_uuid".
		perkUUIDBundle.putString(PERK_UUID_KEY, PerkPreferencesManager.INSTANCE.getPerkUserUUIDFromPreferences());
		KruxEventAggregator.trackPageView(kruxTrackingEvent.getEventName(), kruxEventBundle, perkUUIDBundle);
	}

	/**
	 * The method to use for tracking Krux events with customizable metadata
	 * @param kruxTrackingEvent the Krux event to track
	 * @param value the value stored under the event's bundle key
	 */
	public void trackKruxEvents(KruxTrackingEvents kruxTrackingEvent, String value)
	{
		Bundle kruxEventBundle = new Bundle();
		kruxEventBundle.putString(kruxTrackingEvent.getEventBundleKey(), value);
		Bundle perkUUIDBundle = new Bundle();
		perkUUIDBundle.putString(PERK_UUID_KEY, PerkPreferencesManager.INSTANCE.getPerkUserUUIDFromPreferences());
		KruxEventAggregator.trackPageView(kruxTrackingEvent.getEventName(), kruxEventBundle, perkUUIDBundle);
	}

	/**Track the given event with Facebook and Lanviren.
	 * @param trackingEvents enum corresponding to the event name
	 * */
	public void trackEvents(TrackingEvents trackingEvents)
	{
		// Events with an empty name are dropped before reaching any tracker.
		if(TextUtils.isEmpty(trackingEvents.getEventName()))
		{
			return;
		}

		/**
		 * Track only if the FacebookSdk is initialized.
		 */
		if(appEventsLogger != null && FacebookSdk.isInitialized())
		{
			// Facebook event names get an "Android " prefix; Lanviren names do not.
			appEventsLogger.logEvent("Android " + trackingEvents.getEventName());
		}
		/** Lanviren events tracking*/
		Lanviren.event(trackingEvents.getEventName());
	}

	/**Track the given event for a game with Facebook and Lanviren.
	 * @param trackingEvents enum corresponding to the event name
	 * @param gameName name of the game
	 * @param gameId id of the game
	 * */
	public void trackEvents(TrackingEvents trackingEvents, String gameName, String gameId)
	{
		if(TextUtils.isEmpty(trackingEvents.getEventName()))
		{
			return;
		}

		/**
		 * Replace "'s" with " is" in the game name
		 */
		if(gameName.contains("'s"))
		{
			gameName = gameName.replace("'s", " is");
		}

		Bundle bundle = new Bundle();
		bundle.putString("game_name", gameName);
		bundle.putString("game_id", gameId);

		/**
		 * Track only if the FacebookSdk is initialized.
		 */
		if(appEventsLogger != null && FacebookSdk.isInitialized())
		{
			// Two Facebook events are logged: one with the game as parameters and one with the
			// game name in the event name.
			appEventsLogger.logEvent("Android " + trackingEvents.getEventName(), bundle);
			appEventsLogger.logEvent("Android " + trackingEvents.getEventName() + " " + gameName);
		}
		/** Lanviren events tracking*/
		Lanviren.event(trackingEvents.getEventName() + " " + gameName);
	}
}
