/* Stand-in for CameraX 1.0.0-alpha (see CameraX): which camera a preview uses, at which resolution. */
package androidx.camera.core;

import android.util.Size;

public final class PreviewConfig {
    private final CameraX.LensFacing lensFacing;
    private final Size targetResolution;

    private PreviewConfig(CameraX.LensFacing lensFacing, Size targetResolution) {
        this.lensFacing = lensFacing;
        this.targetResolution = targetResolution;
    }

    public CameraX.LensFacing getLensFacing() {
        return lensFacing;
    }

    public Size getTargetResolution() {
        return targetResolution;
    }

    public static final class Builder {
        private CameraX.LensFacing lensFacing = CameraX.LensFacing.BACK;
        private Size targetResolution;

        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public Builder setTargetResolution(Size targetResolution) {
            this.targetResolution = targetResolution;
            return this;
        }

        public PreviewConfig build() {
            return new PreviewConfig(lensFacing, targetResolution);
        }
    }
}
