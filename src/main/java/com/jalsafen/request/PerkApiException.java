/*
 * Checked IOException carrying a status code; AccessTokenInjector raises it with 401 when no
 * access token is available.
 */
package com.jalsafen.request;

import java.io.IOException;

class PerkApiException extends IOException {

    private final int statusCode;

    PerkApiException(int statusCode) {
        super();
        this.statusCode = statusCode;
    }

    PerkApiException(int statusCode, Throwable cause) {
        super(cause);
        this.statusCode = statusCode;
    }
}
