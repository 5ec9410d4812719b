/*
 * Checked exception with an optional message; callers must declare or catch it.
 */
package com.jalsafen.perksecurity.adunblocker;

public class RemountException extends Exception {
	private static final long serialVersionUID = 2898827171831793729L;

	public RemountException() {
	}

	public RemountException(String message) {
		super(message);
	}
}
