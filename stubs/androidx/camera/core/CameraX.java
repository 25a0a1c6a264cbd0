/*
 * Stand-in for CameraX 1.0.0-alpha (not served here). A camera is a device: this machine has none, so
 * use cases are bound to their lifecycle owner and dropped again, but no frame is ever handed on.
 */
package androidx.camera.core;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CameraX {
    public enum LensFacing { FRONT, BACK }

    private static final List<UseCase> bound = new ArrayList<>();

    private CameraX() { }

    public static void bindToLifecycle(LifecycleOwner owner, UseCase... useCases) {
        bound.addAll(Arrays.asList(useCases));
    }

    public static void unbindAll() {
        bound.clear();
    }

    public static boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }
}
