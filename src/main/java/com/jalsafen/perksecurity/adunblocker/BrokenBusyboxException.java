/*
 * Checked I/O failure that callers can catch as a plain IOException, built with or without a
 * message.
 */
package com.jalsafen.perksecurity.adunblocker;

import java.io.IOException;

public class BrokenBusyboxException extends IOException {
	private static final long serialVersionUID = 3550235733557917361L;

	public BrokenBusyboxException() {
	}

	public BrokenBusyboxException(String message) {
		super(message);
	}

}
