// Stand-in for the garrotor (Verve) SDK's ad error (called members only).
package com.garrotor.advert;

public class AdError {
    public enum Error {
        NO_FILL, NETWORK
    }

    private final Error mError;

    public AdError(Error error) {
        mError = error;
    }

    public Error getError() {
        return mError;
    }
}
