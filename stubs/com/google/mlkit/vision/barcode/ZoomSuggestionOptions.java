// Stand-in for ML Kit's ZoomSuggestionOptions: only its zoom callback is used.
package com.google.mlkit.vision.barcode;

public class ZoomSuggestionOptions {
    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }
}
