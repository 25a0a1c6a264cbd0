/* Stand-in for Nammu's PermissionCallback (see PermissionRequest): told whether a request was granted. */
package permission;

public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
