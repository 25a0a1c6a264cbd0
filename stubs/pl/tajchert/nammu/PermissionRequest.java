/*
 * Stand-in for Nammu's PermissionRequest (a runtime-permission helper that no registry serves here):
 * a pending request, known by its request code, with the callback that its result goes to.
 */
package pl.tajchert.nammu;

public class PermissionRequest {
    private final int requestCode;
    private PermissionCallback permissionCallback;

    public PermissionRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    public PermissionRequest(int requestCode, PermissionCallback permissionCallback) {
        this.requestCode = requestCode;
        this.permissionCallback = permissionCallback;
    }

    public PermissionCallback getPermissionCallback() {
        return permissionCallback;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PermissionRequest && ((PermissionRequest) o).requestCode == requestCode;
    }

    @Override
    public int hashCode() {
        return requestCode;
    }
}
