/* Stand-in for previewseekbar 2.x (not served here): a bar that shows a preview frame while it is scrubbed. */
package com.github.rubensousa.previewseekbar;

public interface PreviewView {

    interface OnPreviewChangeListener {
        void onStartPreview(PreviewView previewView, int progress);

        void onStopPreview(PreviewView previewView, int progress);

        void onPreview(PreviewView previewView, int progress, boolean fromUser);
    }

    void addOnPreviewChangeListener(OnPreviewChangeListener listener);
}
