/*
 * Checked exception with an optional message; it adds nothing beyond what Exception holds.
 */
package com.jalsafen.scratchandwin.aphone.adblocker;

public class NotEnoughSpaceException extends Exception {

    private static final long serialVersionUID = 8078863661638980424L;

    public NotEnoughSpaceException() {
        super();
    }

    public NotEnoughSpaceException(String msg) {
        super(msg);
    }
}
