package com.jalsafen.scratchandwin.aphone.adblocker;

import java.io.IOException;

/**
 * This {@link Exception} is thrown when root access could not be obtained.
 *
 */
public class RootAccessDeniedException extends IOException {

    private static final long serialVersionUID = 7734221590320826966L;

    public RootAccessDeniedException() {
        super();
    }

    public RootAccessDeniedException(String msg) {
        super(msg);
    }
}
