package com.tornerix.androidsdk.consent;

// Kinds of consent request, passed around as plain ints.
public final class ConsentOperation {
    /**
     * The values 1 and 2 are what ConsentDispatcher compares against, so they must not change.
     */
    public static final int GET = 1;
    public static final int SET = 2;
    private static final int[] VALUES = {GET, SET};

    protected ConsentOperation() {
    }
}
