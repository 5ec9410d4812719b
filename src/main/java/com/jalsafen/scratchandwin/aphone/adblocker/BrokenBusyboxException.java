package com.jalsafen.scratchandwin.aphone.adblocker;

import java.io.IOException;

/**
 * This {@link Exception} is thrown when the system's busybox install is broken.
 *
 */
public class BrokenBusyboxException extends IOException {

    private static final long serialVersionUID = 3550235733557917361L;

    public BrokenBusyboxException() {
        super();
    }

    public BrokenBusyboxException(String msg) {
        super(msg);
    }
}
