package com.jalsafen.scratchandwin.aphone.constants;

import com.jalsafen.util.ServerSetting;

/**
 * URLs of the older API. WebService appends a GET's parameters to the URL as given, so each base
 * that is called with parameters ends in "?" (or in the path the parameters continue).
 */
public class APIConstants {

	private static final String API = ServerSetting.resolve("https://api-v2.service.example");
	private static final String AUTH = ServerSetting.resolve("https://auth.service.example");

	public static final String LOGIN_API = AUTH + "/oauth/token";

	/* user and device (token + ".json..." or token + "/devices.json" follows) */
	public static final String GET_USER_INFO = API + "/v2/users/";
	public static final String REGISTER_DEVICE = API + "/v2/users/";
	public static final String UNREGISTER_DEVICE = API + "/v2/users/";
	public static final String V3_DEVICES = API + "/v3/devices";

	/* games */
	public static final String boards_url = API + "/v3/scratch/boards/";
	public static final String PRIZE_UNLOCKS_URL = API + "/v3/scratch/prize_unlocks.json";
	public static final String GET_TICKET_JSON = API + "/v3/scratch/ticket.json?";
	public static final String SCRATCH_START_JSON = API + "/v3/scratch/scratch.json";
	public static final String AWARD_TOKENS = API + "/v4/scratch/tokens.json";

	/* winners */
	public static final String recentWinner = API + "/v3/scratch/recent_winner.json";
	public static final String GET_RECENT_WINNERS = API + "/v3/scratch/recent_winners.json";

	/* daily bonus */
	public static final String GET_USER_BONUS = API + "/v3/scratch/bonus.json?";
	public static final String CLAIM_USER_BONUS = API + "/v3/scratch/bonus.json";
	public static final String GET_SERVER_TIMESTAMP = API + "/v3/timestamp.json";

	/* ad waterfalls */
	public static final String waterfallapi = API + "/v3/waterfalls/com.jalsafen.scratchandwin.aphone.json?";
}
