/*
 * Checked exception with an optional message that extends Exception directly, not IOException.
 */
package com.jalsafen.perksecurity.adunblocker;

public class NotEnoughSpaceException extends Exception {
	private static final long serialVersionUID = 8078863661638980424L;

	public NotEnoughSpaceException() {
	}

	public NotEnoughSpaceException(String message) {
		super(message);
	}
}
