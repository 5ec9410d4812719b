/*
 * IOException subtype, so handlers written for general I/O failures also catch it; the message is
 * optional.
 */
package com.jalsafen.perksecurity.adunblocker;

import java.io.IOException;

public class RootAccessDeniedException extends IOException {
	private static final long serialVersionUID = 7734221590320826966L;

	public RootAccessDeniedException() {
	}

	public RootAccessDeniedException(String message) {
		super(message);
	}
}
