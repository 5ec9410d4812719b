// Stand-in for the presage SDK's io.presage.BaseErrorHandler (not in the tree, not served): the
// base of its error handlers, with the one member SuppressingErrorHandler overrides.
package io.presage;

import android.util.Log;

public class BaseErrorHandler {
    /**
     * An exception was suppressed while another one was being handled.
     */
    public void onSuppressed(final Throwable innerException, final Throwable outerException) {
        Log.w("presage", "suppressed " + innerException + " while handling " + outerException);
    }
}
