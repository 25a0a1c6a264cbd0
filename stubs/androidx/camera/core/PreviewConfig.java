/* Stand-in for CameraX 1.0.0-alpha (see CameraX): which camera a preview uses. */
package androidx.camera.core;

import android.util.Size;

public final class PreviewConfig {
    private final CameraX.LensFacing lensFacing;

    private PreviewConfig(CameraX.LensFacing lensFacing) {
        this.lensFacing = lensFacing;
    }

    public CameraX.LensFacing getLensFacing() {
        return lensFacing;
    }

    public static final class Builder {
        private CameraX.LensFacing lensFacing = CameraX.LensFacing.BACK;

        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        /** With no camera there is no output to size. */
        public Builder setTargetResolution(Size targetResolution) {
            return this;
        }

        public PreviewConfig build() {
            return new PreviewConfig(lensFacing);
        }
    }
}
