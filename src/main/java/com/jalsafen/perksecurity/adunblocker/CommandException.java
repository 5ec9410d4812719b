/*
 * Checked exception with an optional message; callers must declare or catch it.
 */
package com.jalsafen.perksecurity.adunblocker;

public class CommandException extends Exception {
	private static final long serialVersionUID = 5166558452779554563L;

	public CommandException() {
	}

	public CommandException(String message) {
		super(message);
	}
}
