/*
 * Stand-in for CameraX 1.0.0-alpha (not served here). A camera is a device: this machine has none, so
 * binding use cases to a lifecycle owner hands no frame on.
 */
package androidx.camera.core;

import androidx.lifecycle.LifecycleOwner;

public final class CameraX {
    public enum LensFacing { FRONT, BACK }

    private CameraX() { }

    public static void bindToLifecycle(LifecycleOwner owner, UseCase... useCases) {
    }

    public static void unbindAll() {
    }
}
