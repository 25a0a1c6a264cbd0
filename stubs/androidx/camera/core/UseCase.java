/* Stand-in for CameraX 1.0.0-alpha (see CameraX): something bound to a camera. */
package androidx.camera.core;

public abstract class UseCase {
}
