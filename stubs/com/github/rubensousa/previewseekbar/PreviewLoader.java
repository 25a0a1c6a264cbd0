/* Stand-in for previewseekbar 2.x (see PreviewView): loads the preview frame for a position. */
package com.github.rubensousa.previewseekbar;

public interface PreviewLoader {
    void loadPreview(long currentPosition, long max);
}
