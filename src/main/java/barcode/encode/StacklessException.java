/*
 * Base for exceptions that never record a stack trace, with flags subclasses use to detect a
 * Surefire test run and to set an empty trace.
 */
package barcode.encode;

public abstract class StacklessException extends Exception {

    protected static final boolean testRun = System.getProperty("surefire.test.class.path") != null;
    protected static final StackTraceElement[] emptyStackTrace = new StackTraceElement[0];

    StacklessException() {}

    @Override
    public final synchronized Throwable fillInStackTrace() {
        // No stack trace is ever captured
        return null;
    }

}
