/*
 * Stand-in for the GMS Vision detector (the vision library is not served): it hands what it
 * finds in a frame to its processor. The base class finds nothing; a subclass does the finding.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }

    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return false;
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Detects in the frame and hands the result to the processor. */
    public void receiveFrame(Frame frame) {
        if (processor != null) {
            processor.receiveDetections(new Detections<T>(detect(frame)));
        }
    }

    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }
}
