package com.jalsafen.scratchandwin.aphone.constants;

import java.util.Arrays;
import java.util.Collection;

/**
 * Session state and fixed texts shared by the older screens.
 */
public class StringConstants {

	/* Session of the logged-in user */
	public static String _loginAccessToken = "";
	public static String _loginUserID = "";
	public static String _refreshToken = "";
	public static String _expires_in = "";

	/* Facebook log-in */
	public static String _fbEmailID = "";
	public static String _fbUserID = "";
	public static String _fbAccessToken = "";
	public static final Collection<String> LOGIN_FB_PERMISSIONS = Arrays.asList("public_profile", "email");

	/* Balances and the ticket being played */
	public static String _availablePoints = "";
	public static String _pendingPoints = "";
	public static String _availableToken = "";
	public static String _gameTicketID = "";
	public static String _winningCellCoordinates = "";

	/* Last push */
	public static String _pnDeviceID = "";
	public static String _pnNotificationID = "";
	public static String intentdata = "";

	/** Preferences key of the stored grand-prize data */
	public static final String GRAND_PRIZE_DATA = "GRAND_PRIZE_DATA";

	public static final String gameIsLoadingMessage = "Game is loading...";
	public static final String gamesPreparingMessage = "Preparing games...";

	public static final String countlyServerURL = "https://countly.example";
	public static final String countylAppKey = "YOUR_COUNTLY_APP_KEY";

	/** Request code of the game screens started for a result */
	public static final int SNW_REQUEST_CODE = 1001;

	public static boolean start_main = false;
	public static boolean isSuperCBInitialized = false;
}
