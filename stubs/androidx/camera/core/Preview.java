/*
 * Stand-in for CameraX 1.0.0-alpha (see CameraX): a camera preview. It would hand each new output to its
 * listener; with no camera there is none to hand on.
 */
package androidx.camera.core;

import android.graphics.SurfaceTexture;

public class Preview extends UseCase {

    public interface OnPreviewOutputUpdateListener {
        void onUpdated(PreviewOutput output);
    }

    public abstract static class PreviewOutput {
        public abstract SurfaceTexture getSurfaceTexture();
    }

    private OnPreviewOutputUpdateListener listener;

    /**
     * The config is ignored, unlike in CameraX.
     */
    public Preview(PreviewConfig config) {
    }

    public void setOnPreviewOutputUpdateListener(OnPreviewOutputUpdateListener listener) {
        this.listener = listener;
    }
}
