/*
 * Declares two callbacks: one for a download update, one for interruption.
 */
package com.jalsafen.scratchandwin.aphone.utils;

public interface DownloadThreadListener {
	public void handleDownloadThreadUpdate();
	public void downloadInterrupetd();

}
