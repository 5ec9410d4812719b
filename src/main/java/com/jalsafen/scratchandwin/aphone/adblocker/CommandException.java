/*
 * Checked exception with an optional message and no state of its own beyond Exception.
 */
package com.jalsafen.scratchandwin.aphone.adblocker;

public class CommandException extends Exception {

    private static final long serialVersionUID = 5166558452779554563L;

    public CommandException() {
        super();
    }

    public CommandException(String msg) {
        super(msg);
    }
}
