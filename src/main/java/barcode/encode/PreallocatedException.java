/*
 * Supplies one shared, stackless exception so throwing it allocates nothing, except in Surefire
 * test runs, where each call gets a fresh instance.
 */
package barcode.encode;

public final class PreallocatedException extends StacklessException {
    
    private static final PreallocatedException INSTANCE = new PreallocatedException();
    static {
        INSTANCE.setStackTrace(emptyStackTrace);
    }
    
    private PreallocatedException() {}
    
    public static PreallocatedException getInstance() {
        return testRun ? new PreallocatedException() : INSTANCE;
    }
}
