/* Stand-in for Nammu's PermissionCallback (see PermissionRequest): told whether a request was granted. */
package pl.tajchert.nammu;

public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
