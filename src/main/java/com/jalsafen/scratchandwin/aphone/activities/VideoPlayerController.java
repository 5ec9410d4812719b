package com.jalsafen.scratchandwin.aphone.activities;

/**
 * Ad tags of the video (IMA) network, per placement, as the waterfall calls set them.
 */
public class VideoPlayerController {
	public static String adtagurl;
	public static String adtagurl_login;
	public static String adtagurl_login_end;
}
