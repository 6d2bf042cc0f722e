package com.welrovan.cropper.cropwindow;

/**
 * The crop window overlay's shared setting: whether a touch inside the window near an edge grabs
 * the edge (true) or moves the whole window (false).
 */
public class CropOverlayView {
    /**
     * Volatile, so a change made on one thread is seen by touch handling on another.
     */
    private static volatile boolean edgeFirst = true;

    public static boolean isEdgeFirst() {
        return edgeFirst;
    }

    public static void setEdgeFirst(boolean value) {
        edgeFirst = value;
    }
}
