package com.jalsafen.scratchandwin.aphone.adblocker;

/**
 * {@link Exception} thrown when your phone hasn't been correctly recognized.
 *
 */
public class UnsupportedArchitectureException extends Exception {

    private static final long serialVersionUID = -653700470666109335L;

    public UnsupportedArchitectureException() {
        super();
    }

    public UnsupportedArchitectureException(String detailMessage) {
        super(detailMessage);
    }
}
