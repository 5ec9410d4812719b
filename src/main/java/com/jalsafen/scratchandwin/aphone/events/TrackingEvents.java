/*
 * Maps each tracked user action to the name EventTrackingManager sends; that manager returns early
 * on an empty name, adds an "Android " prefix for Facebook, and for game events appends a space
 * and the game name.
 */
package com.jalsafen.scratchandwin.aphone.events;

/**
 * Event names sent to Facebook and Lanviren; changing a name string starts a new event in those
 * trackers.
 */
public enum TrackingEvents
{
	APP_LAUNCH("App Launch"),
	LOGIN("Login"),
	LOGIN_OR_SIGN_UP("Login or Sign Up"),
	SIGN_UP("Sign Up"),
	LOGIN_FACEBOOK("Login Facebook"),
	LOGIN_EMAIL_SUBMIT("Login Email Submit"),
	SIGN_UP_FACEBOOK("Sign Up Facebook"),
	SIGN_UP_EMAIL_SUBMIT("Sign Up Email Submit"),
	/**
	 * Home placements are named by screen position rather than feature:
	 * HOME_PLACEMENT_WINNERS_CIRCLE is logged to Facebook as "Android Home Placement Top Left".
	 */
	HOME_PLACEMENT_WINNERS_CIRCLE("Home Placement Top Left"),
	HOME_PLACEMENT_REWARDS("Home Placement Bottom Left"),
	HOME_PLACEMENT_DAILY_BONUS("Home Placement Top Right"),
	HOME_PLACEMENT_WIN_TODAY("Home Placement Bottom Right"),
	GAME_TILE_TAP("Game Tile Tap"),
	GAME_START("Game Start"),
	/**
	 * Through the game overload, GAME_PLAYED with the game "Bob's Cards" reaches Lanviren as "Game
	 * Played Bob is Cards", since "'s" is replaced with " is".
	 */
	GAME_PLAYED("Game Played"),
	PROMO_TILE_TAP("Promo Tile Tap"),
	MENU_TAP("Menu Tap"),
	MENU_TAP_HOME("Menu Tap - Home"),
	MENU_TAP_DAILY_BONUS_TAP("Menu Tap - Daily Bonus Tap"),
	MENU_TAP_RECENT_WINNERS("Menu Tap - Recent Winners"),
	MENU_TAP_GET_BONUS("Menu Tap - Get Bonus"),
	MENU_TAP_ABOUT_PERK_POINTS("Menu Tap - About Perk Points"),
	MENU_TAP_SPEND_POINTS("Menu Tap - Spend Points"),
	MENU_TAP_MORE_PERK_APPS("Menu Tap - More Perk Apps"),
	MENU_TAP_LIKE_US("Menu Tap - Like Us"),
	MENU_TAP_INVITE("Menu Tap - Invite"),
	MENU_TAP_REFERRAL("Menu Tap - Referral"),
	CLAIM_PRIZE("Claim Prize"),
	GRAND_PRIZE_WIN("Grand Prize Win"),
	SETTINGS_TAP_MY_ACCOUNT("Settings Tap - My Account"),
	SETTINGS_TAP_RATE_US("Settings Tap - Rate Us"),
	SETTINGS_TAP_FEEDBACK("Settings Tap - Feedback"),
	SETTINGS_TAP_LOGOUT("Settings Tap - Logout"),
	FEEDBACK_PROMPT("Feedback - Prompt"),
	FEEDBACK_POSITIVE("Feedback - Positive"),
	FEEDBACK_NEGATIVE("Feedback - Negative"),
	SETTINGS_PRIVACY_POLICY("Settings - Privacy Policy"),
	SETTINGS_TERMS("Settings - Terms"),
	FB_LIKE_BUTTON_TAP("FB Like Button Tap"),
	SOUND_MUTED("Sound Muted"),
	SOUND_UNMUTED("Sound Unmuted"),
	MENU_TAP_TURBO_SCRATCH("Menu Tap - Turbo Scratch"),
	TURBO_SCRATCH_ENABLED("Turbo Scratch - Enabled"),
	TURBO_SCRATCH_DISABLED("Turbo Scratch - Disabled"),
	TURBO_SCRATCH_REVEAL("Turbo Scratch - Reveal"),
	GIF_ENABLED("Gif On"),
	GIF_DISABLED("Gif Off"),
	WATCHBACK_AD_TAP("WatchBack Ad Tap");

	private String eventName;

	/**
	 * Stores the string exactly as given; it is the event name both trackers receive, with no
	 * trimming.
	 */
	private TrackingEvents(String tiltName)
	{
		this.eventName = tiltName;
	}

	public String getEventName()
	{
		return eventName;
	}
}
