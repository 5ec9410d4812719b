package com.jalsafen.scratchandwin.aphone.adblocker;

/**
 * This {@link Exception} is thrown if a command <i>requiring</i> remount was
 * requested.
 *
 */
public class RemountException extends Exception {
    private static final long serialVersionUID = 2898827171831793729L;

    public RemountException() {
        super();
    }

    public RemountException(String msg) {
        super(msg);
    }
}
