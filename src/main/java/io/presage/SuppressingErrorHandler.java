package io.presage;

/**
 * Error handler that ignores suppressed exceptions.
 */
public class SuppressingErrorHandler extends BaseErrorHandler {
    /**
     * Overrides onSuppressed and ignores the exception.
     *
     * @param innerException the inner exception
     * @param outerException the outer exception
     */
    @Override
    public final void onSuppressed(final Throwable innerException, final Throwable outerException) {
        // ignore the exception
    }
}
