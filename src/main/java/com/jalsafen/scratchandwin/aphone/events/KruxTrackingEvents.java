/*
 * Holds Krux page-view events, each with its event name, the bundle key it is sent under and an
 * optional fixed bundle value; EventTrackingManager reads these getters to build the page-view
 * bundles.
 */
package com.jalsafen.scratchandwin.aphone.events;

public enum KruxTrackingEvents
{
	GAME_PLAYED("Play", "Scratch_Play", "Yes"),
	PROMO_CARD_CLICKED("Promo", "Scratch_Promo", "Yes"),
	PRIZE_GAME_PLAYED("Prize Play", "Scratch_Prize_Play"),
	PROMO_CARD_APP_TYPE_CLICKED("Promo App", "Scratch_Promo_App");

	private String eventName;
	private String eventBundleKey;
	private String eventBundleValue;

	KruxTrackingEvents(String eventName, String eventNameKey, String eventBundleValue)
	{
		this.eventName = eventName;
		this.eventBundleKey = eventNameKey;
		this.eventBundleValue = eventBundleValue;
	}

	/**
	 * Leaves eventBundleValue null, so PRIZE_GAME_PLAYED and PROMO_CARD_APP_TYPE_CLICKED carry a
	 * value only when tracked through the overload that takes one.
	 */
	KruxTrackingEvents(String eventName, String eventNameKey)
	{
		this.eventName = eventName;
		this.eventBundleKey = eventNameKey;
	}

	public String getEventName()
	{
		return eventName;
	}

	public String getEventBundleKey()
	{
		return eventBundleKey;
	}

	public String getEventBundleValue()
	{
		return eventBundleValue;
	}
}
