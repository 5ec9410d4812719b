/*
 * Checked exception with an optional message that extends Exception directly, not IOException.
 */
package com.jalsafen.perksecurity.adunblocker;

public class UnsupportedArchitectureException extends Exception {
	private static final long serialVersionUID = -653700470666109335L;

	public UnsupportedArchitectureException() {
	}

	public UnsupportedArchitectureException(String message) {
		super(message);
	}

}
